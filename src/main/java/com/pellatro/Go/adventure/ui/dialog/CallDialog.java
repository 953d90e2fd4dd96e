/*
 * A call dialog with a transparent, fullscreen window; its content and click handlers are set up
 * in onCreate through initView. The recharge button passes the help_num_str text to u0.b only when
 * y.t() is false, and it closes the dialog in either case. The confirm button only closes the
 * dialog.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.u0;
import com.blankj.utilcode.util.y;
import com.pellatro.Go.adventure.R;

/**
 * 拨打电话弹窗
 */


public class CallDialog extends Dialog {

    public CallDialog( Context context) {
        super(context,R.style.CustomDialog);
    }




    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_call);
        //充值开通
        findViewById(R.id.clRechargeOpen).setOnClickListener(v -> {
            if (!y.t()){
                u0.b(k1.a(R.string.help_num_str));
            }
            dismiss();
        });
        //确认
        findViewById(R.id.tvSure).setOnClickListener(v -> dismiss());
    }


    @Override
    public void onBackPressed() {
        // Back press keeps the default Dialog behaviour, so it dismisses the dialog even though
        // outside touches do not.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A colour of 0 is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        setCanceledOnTouchOutside(false);
    }

}
