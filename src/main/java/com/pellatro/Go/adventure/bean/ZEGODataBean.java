package com.pellatro.Go.adventure.bean;

/**
 * The Zego video room of a classroom: the app id, the room and the viewer's token.
 */
public class ZEGODataBean {
    private long appId;
    private String room_id;
    private String token;

    public long getAppId() {
        return appId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getToken() {
        return token;
    }
}
