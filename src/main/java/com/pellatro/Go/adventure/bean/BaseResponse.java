/*
 * Generic holder of an older reply: an int status, a message text and a payload of type T, read
 * through getters only.
 */
package com.pellatro.Go.adventure.bean;

/**
 * 旧接口的返回: Status, Message, Data
 */
public class BaseResponse<T> {
    private int Status;
    private String Message;
    private T Data;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }
}
