/*
 * Holds one socket message envelope: an operation code, a version number, a message id and a
 * BaseSocketMessage payload, each read and written through a plain getter and setter with no
 * checks. Unset ints stay 0 and the references stay null.
 */
package com.pellatro.Go.adventure.socket.bean;

public class BaseMessage {
    private BaseSocketMessage data;
    private String messageId;
    private int opCode;
    private int version;

    public BaseSocketMessage getData() {
        return this.data;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getOpCode() {
        return this.opCode;
    }

    public int getVersion() {
        return this.version;
    }

    public void setData(BaseSocketMessage data) {
        this.data = data;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
