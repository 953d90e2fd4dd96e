/*
 * Holds one wechatNickName string with a plain getter and setter; until set, it reads as null.
 */
package com.pellatro.Go.adventure.bean;

public class WechatBindBean {

    private String wechatNickName;

    public String getWechatNickName() {
        return wechatNickName;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }
}
