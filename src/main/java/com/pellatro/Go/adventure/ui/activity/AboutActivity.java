/*
 * Shows the about screen, reached through the /app/about route or through start(Context). onCreate
 * sets the layout and title, then initView wires the click targets and fills in the version text.
 * Tapping the help number opens a "make a call" confirm dialog through call(), and the two
 * protocol rows open the privacy policy and the user agreement in WebViewActivity. A long press on
 * the app icon only shows a toast saying whether the X5 web core is in use.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.u0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.tencent.smtt.sdk.QbSdk;

@Route(path = "/app/about")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    TextView tvVersion;
    private String userPolicy = "https://static.example/app/static_web/userpolicy.html";
    private String userAgreement = "https://static.example/app/static_web/useragreement.html";

    /**
     * The message and the positive action read the same string resource, so the number shown
     * always matches the one passed to u0.b. The negative button has a null listener, so it only
     * closes the dialog.
     */
    private void call() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage("呼叫" + k1.a(R.string.help_num_str));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                u0.b(k1.a(R.string.help_num_str));
            }
        });
        builder.setNegativeButton("取消", (DialogInterface.OnClickListener) null);
        builder.show();
    }

    private void initView() {
        findViewById(R.id.tv_help_num).setOnClickListener(this);
        findViewById(R.id.tv_privacy_protocol).setOnClickListener(this);
        findViewById(R.id.tv_register_protocol).setOnClickListener(this);
        this.tvVersion = (TextView) findViewById(R.id.tv_version);
        this.tvVersion.setText(com.blankj.utilcode.util.d_2.p());
        findViewById(R.id.ivApp).setOnLongClickListener(new View.OnLongClickListener() {
            // Both branches return false, so the long press is reported as not consumed and its
            // only effect is the toast.
            public boolean onLongClick(View view) {
                if (QbSdk.isX5Core()) {
                    ToastUtils.d("使用x5内核");
                    return false;
                }
                ToastUtils.d("未使用x5内核");
                return false;
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    /**
     * Handles only the three ids registered in initView; any other id does nothing. Both protocol
     * pages are opened with the same false flag.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_help_num) {
            call();
        } else if (id == R.id.tv_privacy_protocol) {
            WebViewActivity.start(this, this.userPolicy, "用户隐私协议",false);
        } else if (id == R.id.tv_register_protocol) {
            WebViewActivity.start(this, this.userAgreement, "用户协议",false);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        // setContentView must come first, because initTitle and initView look up views that exist
        // only after the layout is set.
        initTitle(getString(R.string.about_pellatro));
        initView();
    }
}
