package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The IWXAPI that WXAPIFactory hands out. Without a test auth code the chat app is absent:
 * isWXAppInstalled is false and sendReq sends nothing. With one, it is present: a sign-in is
 * granted with that code, a payment is answered as cancelled (unpaid), shares are recorded for
 * WXAPIFactory.sentShares and answered with the test's share result when it set one
 * (WXAPIFactory.setTestShareResult), and mini program launches are recorded for
 * WXAPIFactory.launchedMiniPrograms without an answer. Answers go, as
 * the chat app sends them, to the
 * app's entry activity ({package}.wxapi.WXEntryActivity, or WXPayEntryActivity for payments),
 * which reads them with handleIntent; with no such activity an answer is dropped.
 */
class LocalWXAPI implements IWXAPI {
    private static final String TAG = "WXAPI";
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private final Context context;
    private String appId;

    LocalWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return WXAPIFactory.testAuthCode() != null;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        String authCode = WXAPIFactory.testAuthCode();
        if (authCode == null || req == null) {
            return false;
        }
        Intent answer = new Intent();
        answer.putExtra(EXTRA_TYPE, req.getType());
        answer.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_AUTH_CODE, authCode);
            answer.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
            deliver(answer, "WXEntryActivity");
        } else if (req instanceof PayReq) {
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            answer.putExtra(EXTRA_ERR_STR, "payment cancelled");
            answer.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            deliver(answer, "WXPayEntryActivity");
        } else if (req instanceof SendMessageToWX.Req) {
            WXAPIFactory.recordShare((SendMessageToWX.Req) req);
            Integer result = WXAPIFactory.testShareResult();
            if (result != null) {
                answer.putExtra(EXTRA_ERR_CODE, result.intValue());
                deliver(answer, "WXEntryActivity");
            }
        } else if (req instanceof WXLaunchMiniProgram.Req) {
            WXAPIFactory.recordMiniProgram((WXLaunchMiniProgram.Req) req);
        }
        return true;
    }

    private void deliver(Intent answer, String activityName) {
        String pkg = context.getPackageName();
        answer.setComponent(new ComponentName(pkg, pkg + ".wxapi." + activityName));
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(answer, 0) == null) {
            Log.w(TAG, "no " + activityName + " in the app; answer dropped");
            return;
        }
        context.startActivity(answer);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
            auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
            resp = auth;
        } else if (type == PayReq.TYPE) {
            PayResp pay = new PayResp();
            pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp = pay;
        } else if (type == 2) {
            resp = new SendMessageToWX.Resp();
        } else {
            return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
