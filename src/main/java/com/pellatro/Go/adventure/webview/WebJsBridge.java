/*
 * Groups the methods the H5 page calls through @JavascriptInterface and answers them in three
 * ways. Fire-and-forget calls build a Message with a MessageConstants code and pass it to c.f().c.
 * Calls that take a CompletionHandler return a string through handler.complete. The rest call app
 * classes directly, such as CallCocos, LightRouter and ShareManager. The class keeps no fields, so
 * calls share state only through the static helpers they touch, such as Global.shareLocation.
 */
package com.pellatro.Go.adventure.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.q1;
import com.blankj.utilcode.util.t0;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.Global;
import com.pellatro.Go.adventure.bean.SelfAdapterJsBridgeBean;
import com.pellatro.Go.adventure.bean.event.MiniProgramEvent;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.event.ClickEventDispatcher;
import com.pellatro.Go.adventure.permission.PermissionManager;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.share.ShareBean;
import com.pellatro.Go.adventure.share.ShareManager;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.ui.dialog.GetPictureDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.GetPickUtil;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.webview.dsBridge.CompletionHandler;
import com.sl.utakephoto.b.a;
import com.sl.utakephoto.c.b;
import com.sl.utakephoto.crop.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.c;

/**
 * 供 H5 调用的 JsBridge 方法
 */
public class WebJsBridge {

    /**
     * 返回
     */
    @JavascriptInterface
    public void onBack(Object object) {
        l0.b("进入OnBack" + object);
        // Only what is set; the page's argument is logged but not attached.
        Message backMessage = Message.obtain();
        backMessage.what = MessageConstants.WEB_VIEW_BACK;
        c.f().c(backMessage);
    }


    /**
     * h5内部前进，关闭当前页面，也就是告知cocos进行下一步
     */
    @JavascriptInterface
    public void callCocosNextStep(Object object) {
        l0.b("callCocosNextStep" + object);
        // The finish message is passed on before CallCocos.goNext runs, so one call requests both
        // the page close and the next step.
        Message backMessage = Message.obtain();
        backMessage.what = MessageConstants.WEB_VIEW_FINISH;
        c.f().c(backMessage);
        CallCocos.goNext();
    }


    /**
     * 启动 cocos 游戏
     */
    @JavascriptInterface
    public void goGame(Object obj) {
        // toString lets any argument type through, and it reaches startCocos as text.
        CallCocos.startCocos(obj.toString());
    }


    /**
     * h5 告知native可以关掉loading圈圈
     */
    @JavascriptInterface
    public void loadFinish(Object obj) {
        l0.b("h5LoadFinish" + obj.toString());
        Message loadFinishMsg = Message.obtain();
        loadFinishMsg.what = MessageConstants.WEB_VIEW_LOAD_FINISH;
        c.f().c(loadFinishMsg);
    }


    @JavascriptInterface
    public void showTitle(Object obj) {
        l0.b("showTitle" + obj.toString());
        Message phoneMessage = Message.obtain();
        // Defaults to true. A Boolean is used as is, and a String goes through
        // Boolean.parseBoolean, so "TRUE" shows the title and "yes" hides it. Any other type keeps
        // the title shown.
        boolean showTitle = true;
        if (obj instanceof Boolean) {
            showTitle = (Boolean) obj;
        } else if (obj instanceof String) {
            showTitle = Boolean.parseBoolean((String) obj);
        }
        phoneMessage.what = showTitle ? MessageConstants.WEB_VIEW_SHOW_TITLE : MessageConstants.WEB_VIEW_HIDDEN_TITLE;
        c.f().c(phoneMessage);
    }



    @JavascriptInterface
    public void navigation(Object obj) {
        l0.b("进入jsBridge-navigation" + obj);
        // The argument must be a String route; any other type makes the cast throw
        // ClassCastException.
        LightRouter.navigation((String)obj);
    }

    @JavascriptInterface
    public void Share(Object object){
        l0.b("进入分享jsBridge" + object);
        // f0.a gets the raw string and the ShareBean class. The result is shared first, and only
        // then is its shareLocation stored in Global.shareLocation.
        ShareBean showBean = f0.a((String)object, ShareBean.class);
        ShareManager.share(showBean);
        Global.shareLocation = showBean.getShareLocation();
    }


    /**
     *  监听到登录失效后跳转到登录界面
     */
    @JavascriptInterface
    public void tokenExpired(Object obj) {
        // Runs in this order: every activity is finished, CallCocos.finish runs and the login
        // route opens. The stored user is cleared only after that navigation is issued.
        ToastUtils.d("用户登录信息失效");
        ActivityManager.getInstance().finishAllActivity();
        CallCocos.finish();
        LightRouter.navigation("/app/other_login");
        UserManager.getInstance().clear();
    }

    @JavascriptInterface
    public void getToken(Object obj,CompletionHandler<String> handler) {
        handler.complete(UserManager.getToken());
    }

    /**
     * 获取用户Id
     */
    @JavascriptInterface
    public void getUserId(Object obj,CompletionHandler<String> handler) {
        // Concatenating with an empty string turns whatever getId returns into text; for example,
        // an id of 42 reaches the page as "42".
        handler.complete(""+UserManager.getInstance().getId());
    }

    /**
     * 获取apk版本号
     */
    @JavascriptInterface
    public void getVersion(Object obj,CompletionHandler<String> handler) {
        String versionName = d_2.p();
        handler.complete(versionName);
    }

    @JavascriptInterface
    public void saveImage(Object obj, CompletionHandler<String> handler) {
        l0.b("保存图片"+obj);
        // obj must be the Base64 image text as a String.
        String base64 = (String) obj;
        Bitmap bitmap = ShareManager.base64ToBitmap(base64);
        // A null File from g0.a is the only case reported as failure. The "true" given to the
        // constructor is always overwritten by one of the two branches.
        File tempFile = g0.a(bitmap, Bitmap.CompressFormat.PNG);
        JsBridgeResultBean jsBridgeResultBean  = new JsBridgeResultBean("true");
        if (tempFile != null ){
            jsBridgeResultBean.setSuccess("true");
            l0.b("保存图片成功");
        }else {
            jsBridgeResultBean.setSuccess("false");
            l0.b("保存图片失败");
        }
        handler.complete(f0.a(jsBridgeResultBean));
    }

    /**
     * 获取是否安装了微信/支付宝
     */
    @JavascriptInterface
    public void getPayChannel(Object obj,CompletionHandler<String> handler) {
        boolean wechatApp = d_2.s("com.tencent.mm");
        boolean alipayApp = d_2.s("com.eg.android.AlipayGphone");
        // Each key holds the boolean d_2.s returned for one package name. The map goes through
        // f0.a before reaching the handler.
        Map<String, Boolean> map = new HashMap<>();
        map.put("wechatPay",wechatApp);
        map.put("aliPay",alipayApp);
        handler.complete(f0.a(map));
    }


    @JavascriptInterface
    public void getImage(Object obj, CompletionHandler<String> handler) {
        // Only the granted path receives the handler. On denial the page gets a toast and a
        // settings dialog, but no value through handler.
        PermissionManager.request("选择图片需要储存权限", new t0.f_2() {
            @Override
            public void onGranted() {
                showSelectDialog(handler);
            }

            @Override
            public void onDenied() {
                ToastUtils.d("您已经拒绝了储存权限，请前往设置打开储存权限");
                CommonDialog dialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
                dialog.setTitle("提示").setContent("是否打开设置界面去打开储存权限").setTvLeftBtn("取消").setTvRightBtn("去设置").setRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t0.h();
                    }
                });
                dialog.show();
            }
        }, "STORAGE");
    }


    /**
     * Shows GetPictureDialog on the top activity and completes handler with one of three answers:
     * Base64 text on success, an empty string on failure, or "cancel" on cancel.
     */
    private void showSelectDialog(CompletionHandler<String> handler){
        f_2 crop = new f_2.b().a();
        crop.a(1);
            crop.b(1);
            crop.c(300);
            crop.d(300);
        crop.a(false);

        new GetPictureDialog(ActivityManager.getInstance().getTopActivity(), new b() {
            @Override
            public void takeSuccess(List<Uri> list) {
                // The media store is updated for temp.jpg under external storage before the first
                // returned Uri is read. list must hold at least one Uri, or get(0) throws.
                GetPickUtil.updateMediaStore(ActivityManager.getInstance().getTopActivity(), Environment.getExternalStorageDirectory()+"/temp.jpg");
                File cropImage = q1.c(list.get(0));
                // encodeBase64File also returns an empty string on a read error, so an empty
                // answer can mean either that or takeFailure.
                String imageBase64 = encodeBase64File(cropImage);
                l0.b("返回的文件base64", imageBase64);
                handler.complete(imageBase64);

            }

            @Override
            public void takeFailure(a takeException) {
                handler.complete("");
            }

            @Override
            public void takeCancel() {
                handler.complete("cancel");
            }
        },null);
    }

    /**
     * 调用微信小程序
     */
    @JavascriptInterface
    public void openMiniProgram(Object obj) {
        // obj must be a String; f0.a with MiniProgramEvent.class produces the event handed to
        // ClickEventDispatcher.
        MiniProgramEvent miniProgramEvent = f0.a((String) obj, MiniProgramEvent.class);
        ClickEventDispatcher.openMiniProgram(miniProgramEvent);
    }


    @JavascriptInterface
    public void playVideo(Object obj) {
        l0.b("playVideo"+obj.toString());
        SelfAdapterJsBridgeBean selfAdapterJsBridgeBean = f0.a((String) obj, SelfAdapterJsBridgeBean.class);
        Message message = Message.obtain();
        message.what = MessageConstants.WEB_VIEW_PLAY_AUDIO;
        message.obj = selfAdapterJsBridgeBean;
        c.f().c(message);
    }

    /**
     * h5关闭当前页面
     */
    @JavascriptInterface
    public void finish(Object obj) {
        l0.b("进入finish"+obj);
        // Sends the same WEB_VIEW_FINISH code as callCocosNextStep, but without calling
        // CallCocos.goNext.
        Message backMessage = Message.obtain();
        backMessage.what = MessageConstants.WEB_VIEW_FINISH;
        c.f().c(backMessage);
    }


    /**
     * 设置屏幕方向
     */
    @JavascriptInterface
    public void setOrientation(Object obj) {
        Message phoneMessage = Message.obtain();
        phoneMessage.what = MessageConstants.WEB_VIEW_ORIENTATION;
        // obj is forwarded untouched, whatever type the page sent, so the receiver must interpret
        // it.
        phoneMessage.obj = obj;
        c.f().c(phoneMessage);
    }


    /**
     * 设置页面的分享内容
     */
    @JavascriptInterface
    public void setShareContent(Object obj) {
        l0.b("进入setShareContent"+obj);
        // Unlike Share, ShareManager is not called here; the ShareBean only travels in message.obj
        // under WEB_SHARE_CONTENT.
        ShareBean shareBean = f0.a((String) obj, ShareBean.class);
        Message phoneMessage = Message.obtain();
        phoneMessage.what = MessageConstants.WEB_SHARE_CONTENT;
        phoneMessage.obj = shareBean;
        c.f().c(phoneMessage);
    }

    /**
     * 将文件内容编码为base64字符串，失败时返回空串
     */
    public String encodeBase64File(File file) {
        try {
            FileInputStream inputFile = new FileInputStream(file);
            // The buffer is sized from file.length(), and the whole file is read into it in one
            // call. For example, a 3-byte file becomes 4 Base64 characters.
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            // Flag 0 is Base64.DEFAULT, which adds line breaks to the output. Any exception above
            // yields an empty string instead.
            return Base64.encodeToString(buffer,0);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
