/*
 * Generic envelope that pairs a payload of type T with a broadcast id, a classroom id, an index, a
 * status, a type and a whoPlay value. Each field is set and read through its own accessor with no
 * validation.
 */
package com.pellatro.Go.adventure.socket.bean;

public class SocketMessageBean<T> {
    private String broadcastId;
    private int classroomId;
    /**
     * The type argument fixes what getData returns, so a SocketMessageBean<RedPacketBean> hands
     * back a RedPacketBean without a cast. The value stays null until setData is called.
     */
    private T data;
    private int index;
    private int status;
    private int type;
    private int whoPlay;

    public String getBroadcastId() {
        return this.broadcastId;
    }

    public int getClassroomId() {
        return this.classroomId;
    }

    public T getData() {
        return this.data;
    }

    public int getIndex() {
        return this.index;
    }

    public int getStatus() {
        return this.status;
    }

    public int getType() {
        return this.type;
    }

    public int getWhoPlay() {
        return this.whoPlay;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWhoPlay(int whoPlay) {
        this.whoPlay = whoPlay;
    }
}
