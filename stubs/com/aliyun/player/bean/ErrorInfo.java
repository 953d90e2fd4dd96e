package com.aliyun.player.bean;

/**
 * Stand-in for the video player's error event: a code, a message and extra text.
 */
public class ErrorInfo {
    private int code;
    private String msg;
    private String extra;

    public ErrorInfo(int code, String msg, String extra) {
        this.code = code;
        this.msg = msg;
        this.extra = extra;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
