/*
 * Shows a static protocol screen. onCreate inflates activity_offline_leave_protocol and sets its
 * title, and start opens the screen from any Context with a plain intent that carries no extras.
 */
package com.pellatro.Go.adventure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.base.BaseActivity;

/**
 * @Description 线下课程协议页
 */
public class OfflineLeaveProtocolActivity extends BaseActivity {

    /**
     * 跳转本界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfflineLeaveProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_leave_protocol);
        initTitle("线下课程");
    }
}
