/*
 * Plain holder for one message record: text content, a sender uid, a gid, a long message id, a
 * long time value and a passAuth flag. Each field starts at null, 0 or false and changes only
 * through its matching setter.
 */
package com.pellatro.Go.adventure.socket.bean;

public class SocketMessage {
    private String content;
    private int from_uid;
    private int gid;
    private long msg_id;
    /**
     * The boolean follows the JavaBean form, so its getter is isPassAuth rather than getPassAuth.
     */
    private boolean passAuth;
    private long time;

    public String getContent() {
        return this.content;
    }

    public int getFrom_uid() {
        return this.from_uid;
    }

    public int getGid() {
        return this.gid;
    }

    public long getMsg_id() {
        return this.msg_id;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isPassAuth() {
        return this.passAuth;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public void setPassAuth(boolean passAuth) {
        this.passAuth = passAuth;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
