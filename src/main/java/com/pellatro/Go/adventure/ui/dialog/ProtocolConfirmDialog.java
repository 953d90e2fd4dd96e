/*
 * Consent dialog that shows a sentence with clickable user-agreement and privacy-policy titles,
 * each opening WebViewActivity on its page. Everything is built in the constructor. Agreeing
 * forwards the click to the caller's listener and then dismisses; refusing dismisses and then
 * calls d_2.a. onCreate makes the window background transparent and sets it to full screen.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.j0;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.j1;
import com.blankj.utilcode.util.u;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.ui.activity.WebViewActivity;

public class ProtocolConfirmDialog extends Dialog {

    /**
     * Called with the agree button's view when the user agrees; must be non-null.
     */
    private View.OnClickListener onClickListener;
    private Context context;
    private TextView tvContent;
    private ClickableSpan privacySpan;
    private ClickableSpan userSpan;


    public ProtocolConfirmDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.dialog_loading);
        this.context = context;
        this.onClickListener = onClickListener;
        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        userSpan = new ClickableSpan() {
            @Override
            public void onClick(@j0 View widget) {
                WebViewActivity.start(context, "https://oss.example/app/static_web/useragreement.html", "用户协议",false);
            }
        };
        privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@j0 View widget) {
                WebViewActivity.start(context, "https://oss.example/app/static_web/userpolicy.html", "用户隐私协议",false);
            }
        };
        // Touches outside the dialog don't cancel it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_protocal_confirm);
        tvContent = findViewById(R.id.tv_content);
        // The span and the blue_title color are passed right after each bracketed title, in the
        // same order for both titles.
        j1.a(tvContent).a((CharSequence) "您需要同意").a((CharSequence) "《用户协议》").a(userSpan).i(u.a(R.color.blue_title))
                .a((CharSequence) "与").a((CharSequence) "《隐私协议》").a(privacySpan).i(u.a(R.color.blue_title))
                .b((CharSequence) "，我们才能继为您提供服务")
                .b();
        findViewById(R.id.tvRefuse).setOnClickListener(v->{
            dismiss();
            d_2.a();
        });
        findViewById(R.id.tvAgree).setOnClickListener(v->{
            onClickListener.onClick(v);
            dismiss();
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0x00000000 is fully transparent ARGB, so only the layout itself is drawn. These window
        // settings apply when onCreate runs on first show, after the constructor has set the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
