package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the one-tap sign-in service's click callback of a custom view on its auth page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
