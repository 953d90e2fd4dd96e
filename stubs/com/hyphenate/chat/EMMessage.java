/*
 * Builds text messages: public ones sent by the signed-in user, and package-private ones for a
 * received group message or the received copy of a sent one, each copy with its own ext map.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the chat service's message: a text body, its sender and receiver (a user or a
 * group), extension attributes, and the direction seen from the signed-in user.
 */
public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String msgId;
    private final EMMessageBody body;
    private final Map<String, Object> ext;
    private final Direct direct;
    private String from;
    private String to;
    private ChatType chatType = ChatType.Chat;
    EMCallBack statusCallback;

    private EMMessage(String msgId, EMMessageBody body, Map<String, Object> ext, Direct direct) {
        this.msgId = msgId;
        this.body = body;
        this.ext = ext;
        this.direct = direct;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        // Ids here are counter values "1", "2" and so on, shared by sent and received messages,
        // unlike the real SDK's generated unique ids.
        EMMessage message = new EMMessage(String.valueOf(NEXT_ID.getAndIncrement()), new EMTextMessageBody(content),
                new HashMap<>(), Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        return message;
    }

    /** A message from another member (the teacher's side or a classmate), as received. */
    static EMMessage received(String from, String to, String content, Map<String, Object> ext) {
        EMMessage message = new EMMessage(String.valueOf(NEXT_ID.getAndIncrement()), new EMTextMessageBody(content),
                new HashMap<>(ext), Direct.RECEIVE);
        message.from = from;
        message.to = to;
        message.chatType = ChatType.GroupChat;
        return message;
    }

    /** This sent message as the other members receive it. */
    EMMessage asReceived() {
        EMMessage copy = new EMMessage(msgId, body, new HashMap<>(ext), Direct.RECEIVE);
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        return copy;
    }

    public void setAttribute(String name, int value) {
        ext.put(name, value);
    }

    public void setAttribute(String name, String value) {
        ext.put(name, value);
    }

    public Map<String, Object> ext() {
        return ext;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }
}
