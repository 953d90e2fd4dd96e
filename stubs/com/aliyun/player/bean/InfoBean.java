package com.aliyun.player.bean;

/**
 * Stand-in for the video player's info event: a kind and its value (a position in ms).
 */
public class InfoBean {
    private InfoCode code;
    private long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
