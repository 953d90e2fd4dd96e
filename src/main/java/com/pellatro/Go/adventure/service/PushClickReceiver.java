/*
 * Receives JPush broadcasts and acts only when the user opens a notification. In that case the raw
 * extra string is passed to c1.c().b under AppConstants.KEY_PUSH_BEAN, converted by f0.a into a
 * PushClickBean, and handed to PushClickExecute for navigation. The other actions only write to
 * the log.
 */
package com.pellatro.Go.adventure.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.f0;
import com.pellatro.Go.adventure.bean.PushClickBean;
import com.pellatro.Go.adventure.constant.AppConstants;

public class PushClickReceiver extends BroadcastReceiver {
    private String TAG = "PushClickReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String notificationTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");//推送内容标题
        String alert = bundle.getString("cn.jpush.android.ALERT");//推送内容
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String htmlPath = bundle.getString("cn.jpush.android.HTML_PATH");;


        // Each action is compared with the constant on the left, so a null action matches no
        // branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" +
                    bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // The raw string reaches c1 before conversion, so this call happens whatever f0.a
            // returns.
            c1.c().b(AppConstants.KEY_PUSH_BEAN, extra);
            PushClickBean extraBean = f0.a(extra,PushClickBean.class);
            // execute accepts a null bean and then opens the home screen for a logged-in user.
            PushClickExecute.getinstace().execute(context,extraBean);
        }
    }


}
