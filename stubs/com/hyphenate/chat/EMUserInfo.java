package com.hyphenate.chat;

/**
 * Stand-in for the chat service's public profile of a user: members called by the app only.
 */
public class EMUserInfo {
    private String userId;
    private String nickName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    String getNickName() {
        return nickName;
    }
}
