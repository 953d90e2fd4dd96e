/*
 * Shows the write-off screen, where tapping the help number opens a confirm dialog. Confirming
 * passes the help_num_str string to u0.b, and cancelling just dismisses the dialog.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.u0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;

public class WriteOffActivity extends BaseActivity {
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writeoff);
        initTitle(getString(R.string.writeoff));

        findViewById(R.id.tv_help_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call();
            }
        });
    }

    /**
     * The dialog message and the confirm action both read help_num_str, so changing that one
     * resource changes both the number shown and the number passed on.
     */
    private void call() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("拨打电话");
        builder.setMessage("呼叫"+StringUtils.getString(R.string.help_num_str));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                u0.b(StringUtils.getString(R.string.help_num_str));
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();

    }

    /**
     * Launches with no extras or flags, because the screen reads none.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context,WriteOffActivity.class);
        context.startActivity(intent);
    }
}
