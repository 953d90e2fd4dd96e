package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the chat app SDK's answer base: error code, text and the request's transaction id.
 */
public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;
}
