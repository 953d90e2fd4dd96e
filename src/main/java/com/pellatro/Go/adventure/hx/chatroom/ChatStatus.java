/*
 * Holds a chat room status value and a classroom id as plain ints.
 */
package com.pellatro.Go.adventure.hx.chatroom;

public class ChatStatus {
    private int chat_room_status;
    private int classroom_id;

    public int getChat_room_status() {
        return chat_room_status;
    }

    public int getClassroom_id() {
        return classroom_id;
    }

    public void setChat_room_status(int chat_room_status) {
        this.chat_room_status = chat_room_status;
    }

    public void setClassroom_id(int classroom_id) {
        this.classroom_id = classroom_id;
    }
}
