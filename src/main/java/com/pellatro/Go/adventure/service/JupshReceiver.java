/*
 * Receives JPush message callbacks by extending JPushMessageService. Custom messages and tag
 * results go straight to the base class, while alias results are first passed as text to l0.b.
 */
package com.pellatro.Go.adventure.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageService;

import com.blankj.utilcode.util.l0;

public class JupshReceiver extends JPushMessageService {
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Hands a label and the result's toString to l0.b before the base class handles the
        // result.
        l0.b("别名",jPushMessage.toString());
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
