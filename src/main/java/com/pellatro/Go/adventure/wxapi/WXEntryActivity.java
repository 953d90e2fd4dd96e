/*
 * Receives WeChat's replies to sign-in and share requests: onCreate hands the launching intent to
 * the WeChat SDK, which calls onResp back with the result, and onResp forwards it as an app
 * Message and then closes the screen.
 */
package com.pellatro.Go.adventure.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers to: a granted sign-in's code goes out as a 90008 Message, a share's
 * result as a 60007 (shared) or 60008 (not shared) Message.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APID);
        // An intent the SDK cannot handle brings no callback, so the screen closes here instead of
        // staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A refused or cancelled sign-in matches neither branch and sends nothing; only an
        // approved one's code goes out, carried in obj.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Message message = Message.obtain();
            message.what = MessageConstants.WECHAT_LOGIN;
            message.obj = ((SendAuth.Resp) resp).code;
            org.greenrobot.eventbus.c.f().c(message);
        } else if (resp instanceof SendMessageToWX.Resp) {
            MessageConstants.sendMessage(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? MessageConstants.SHARE_SUCCESS : MessageConstants.SHARE_FAIL);
        }
        finish();
    }
}
