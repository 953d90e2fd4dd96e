package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat app SDK's factory. The chat app is a sign-in and billing service that is
 * not on this device: see LocalWXAPI for what each request answers.
 */
public class WXAPIFactory {
    private static String testAuthCode;
    private static final List<SendMessageToWX.Req> shares = new ArrayList<>();
    private static Integer testShareResult;
    private static final List<WXLaunchMiniProgram.Req> miniPrograms = new ArrayList<>();

    /**
     * For tests only: an auth code the chat app would grant for a sign-in. Non-null makes the chat
     * app count as installed; null (the default) makes it absent.
     */
    public static synchronized void setTestAuthCode(String code) {
        testAuthCode = code;
    }

    static synchronized String testAuthCode() {
        return testAuthCode;
    }

    static synchronized void recordShare(SendMessageToWX.Req req) {
        shares.add(req);
    }

    /** For tests only: the shares the chat app has taken, oldest first. */
    public static synchronized List<SendMessageToWX.Req> sentShares() {
        return new ArrayList<>(shares);
    }

    /**
     * For tests only: the error code the chat app answers each share with (BaseResp.ErrCode), as
     * the user comes back from it; null (the default) sends no answer.
     */
    public static synchronized void setTestShareResult(Integer errCode) {
        testShareResult = errCode;
    }

    static synchronized Integer testShareResult() {
        return testShareResult;
    }

    static synchronized void recordMiniProgram(WXLaunchMiniProgram.Req req) {
        miniPrograms.add(req);
    }

    /** For tests only: the mini programs the chat app was asked to open, oldest first. */
    public static synchronized List<WXLaunchMiniProgram.Req> launchedMiniPrograms() {
        return new ArrayList<>(miniPrograms);
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(context.getApplicationContext(), appId);
    }
}
