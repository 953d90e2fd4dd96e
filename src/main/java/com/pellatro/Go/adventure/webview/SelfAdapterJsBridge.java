/*
 * Offers three script-callable methods that behave like their WebJsBridge counterparts. Share
 * hands the page's string to f0.a with ShareBean.class, shares the result and records its
 * shareLocation in Global. getToken answers through the CompletionHandler. playVideo wraps a
 * SelfAdapterJsBridgeBean in a Message under WEB_VIEW_PLAY_AUDIO and passes it to c.f().c.
 */
package com.pellatro.Go.adventure.webview;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.bean.SelfAdapterJsBridgeBean;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.share.ShareBean;
import com.pellatro.Go.adventure.share.ShareManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.webview.dsBridge.CompletionHandler;

import org.greenrobot.eventbus.c;

/**
 * @Description 用于适应当前项目的JsBridge
 * 一些特殊化的操作
 */
public class SelfAdapterJsBridge
{
    @JavascriptInterface
    public void Share(Object object){
        l0.b("进入分享jsBridge");
        // The cast requires a String argument; shareLocation is stored only after
        // ShareManager.share returns.
        ShareBean showBean = f0.a((String)object, ShareBean.class);
        ShareManager.share(showBean);
        Global.shareLocation = showBean.getShareLocation();
    }


    @JavascriptInterface
    public void getToken(Object obj,CompletionHandler<String> handler) {
        // Answers at once with the current token; obj is ignored.
        handler.complete(UserManager.getToken());
    }


    @JavascriptInterface
    public void playVideo(Object obj) {
        // obj.toString() runs in the log before the cast, so the argument must be non-null and a
        // String.
        l0.b("playVideo"+obj.toString());
        SelfAdapterJsBridgeBean selfAdapterJsBridge = f0.a((String) obj, SelfAdapterJsBridgeBean.class);
        Message message = Message.obtain();
        message.what = MessageConstants.WEB_VIEW_PLAY_AUDIO;
        message.obj = selfAdapterJsBridge;
        c.f().c(message);
    }
}
