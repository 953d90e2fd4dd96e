/*
 * Wraps one chat row for the adapter: either a chat message or a system line made of room text, a
 * winner name and a prize id. The item type is derived on each call from the wrapped message's
 * direction.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import com.chad.library.c.a.x.b;
import com.hyphenate.chat.EMMessage;

public class MessageBean implements b {

    public static final int TYPE_SEND = 0;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_SYS_MESSAGE = 2;

    private EMMessage emMessage;

    private String name;

    private String prize;

    private String roomMessage;

    public MessageBean(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public EMMessage getEmMessage() {
        return emMessage;
    }

    /**
     * A SEND direction gives 0 and RECEIVE gives 1. A null message or any other direction gives 2,
     * the system-row type.
     */
    @Override
    public int getItemType() {

        if(emMessage!=null){

            if(emMessage.direct()== EMMessage.Direct.SEND){
                return TYPE_SEND;
            }else if(emMessage.direct()== EMMessage.Direct.RECEIVE){
                return TYPE_RECEIVE;
            }
        }
        return TYPE_SYS_MESSAGE;
    }

    public String getName() {
        return name;
    }

    public String getPrize() {
        return prize;
    }

    public String getRoomMessage() {
        return roomMessage;
    }

    public void setEmMessage(EMMessage emMessage) {
        this.emMessage = emMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public void setRoomMessage(String roomMessage) {
        this.roomMessage = roomMessage;
    }

    /**
     * This constructor leaves emMessage null, so such items always report TYPE_SYS_MESSAGE.
     */
    public MessageBean(String roomMessage) {
        this.roomMessage = roomMessage;
    }
}
