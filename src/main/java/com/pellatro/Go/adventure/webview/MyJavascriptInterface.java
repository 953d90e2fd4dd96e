/*
 * Exposes one script-callable method, showServiceContent. It takes no data from the page and only
 * passes the KEY_SHOW_SERVICE_POP code on in a Message through c.f().c.
 */
package com.pellatro.Go.adventure.webview;

import android.app.Activity;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.pellatro.Go.adventure.constant.MessageConstants;
import org.greenrobot.eventbus.c;

/**
 * DESC  WebView  javascript 接口
 */
public class MyJavascriptInterface {

    private Activity context;

    public MyJavascriptInterface(Activity context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showServiceContent() {
        // Message.obtain gives a pooled Message; only what is set, so obj stays empty.
        Message phoneMessage = Message.obtain();
        phoneMessage.what = MessageConstants.KEY_SHOW_SERVICE_POP;
        c.f().c(phoneMessage);
    }

}
