package cn.jiguang.verifysdk.api;

/**
 * Plain stand-in for the one-tap sign-in service's auth page event callback
 * (1: page closed, 2: page opened).
 */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
