package com.pellatro.Go.adventure.socket.bean;

/**
 * The data part of a socket envelope: a result code ("ok" on success) and the result itself.
 */
public class BaseSocketMessage {
    private String code;
    private SocketMessage result;

    public String getCode() {
        return code;
    }

    public SocketMessage getResult() {
        return result;
    }
}
