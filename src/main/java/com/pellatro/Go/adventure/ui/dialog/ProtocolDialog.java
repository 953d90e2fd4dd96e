/*
 * Shows a consent dialog whose text links to the user agreement and the privacy policy, each
 * opened in WebViewActivity. Agreeing runs the caller's listener and then dismisses the dialog.
 * Refusing exits the whole app through AppUtils.exitApp. Nothing is built in the constructor:
 * onCreate first makes the window transparent and fullscreen and then calls initView, so the
 * layout, span text and button listeners exist only once the dialog is first shown. Outside
 * touches and the back key are both disabled, so the two buttons are the user's only way out.
 */
package com.pellatro.Go.adventure.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.ui.activity.WebViewActivity;

public class ProtocolDialog extends Dialog {

    /**
     * Kept so the link click handlers can start WebViewActivity from inside the dialog.
     */
    private Context context;
    /**
     * Caller's agree callback, given the agree button view, run just before dismiss.
     */
    private View.OnClickListener onClickListener;
    private TextView tvContent;
    private ClickableSpan userSpan;
    private ClickableSpan privacySpan;

    /**
     * Only stores its arguments; views are created later, in onCreate.
     */
    public ProtocolDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    private void initView() {
        userSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(context, "https://static.app-vendor.example/app/static_web/useragreement.html", "用户协议", false);
            }
        };
        privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.start(context, "https://static.app-vendor.example/app/static_web/userpolicy.html", "用户隐私协议", false);
            }
        };
        setCanceledOnTouchOutside(false);
        // Must come before the findViewById calls below, or they would return null.
        setContentView(R.layout.dialog_protocal);
        tvContent = findViewById(R.id.tvContent);
        // SpanUtils builds the text piece by piece: the two bracketed titles get blue click spans
        // that open the matching web page, and the final create() writes the result into
        // tvContent.
        SpanUtils.with(tvContent).append("请您仔细阅读星弈围棋").append("《用户协议》").setClickSpan(ColorUtils.getColor(R.color.text_blue), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(context, "https://static.app-vendor.example/app/static_web/useragreement.html", "用户协议", false);

            }
        }).append("与").append("《隐私协议》")
                .setClickSpan(ColorUtils.getColor(R.color.text_blue), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(context, "https://static.app-vendor.example/app/static_web/userpolicy.html", "用户隐私协议", false);
                    }
                })
                .appendLine("，我们将严格按照政策内容保护好您的个人信息，感谢您的信任。")
                .appendLine("")
                .appendLine("1、为帮助您注册验证、浏览推荐、发布信息、课程购买，我们会收集您的部分必要信息；")
                .appendLine("2、为提供上述服务，我们可能会收集手机号码、交易信息等敏感信息，您有权拒绝或撤回授权；")
                .appendLine("3.SDK存在在静默状态下或在后台运行时可能收集您的个人信息：Mac地址、唯一设备识别码（IMEI/android ID/DEVICEID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，保证APP正常运行以及功能的正常使用；")
                .create();
        // Refusing closes the entire app, not just this dialog, so the app cannot be used without
        // consent.
        findViewById(R.id.tvRefuse).setOnClickListener(v -> {
            AppUtils.exitApp();
        });
        // The callback fires before dismiss, so the caller's handler runs while the dialog is
        // still showing.
        findViewById(R.id.tvAgree).setOnClickListener(v -> {
            onClickListener.onClick(v);
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
        setCanceledOnTouchOutside(false);
    }

    /**
     * Empty on purpose: the back key does nothing, so the dialog can only be closed from its
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
