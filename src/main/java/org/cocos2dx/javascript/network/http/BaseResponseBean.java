/*
 * Holds the envelope of a server answer: a status code, a message and a timestamp beside a payload
 * of the caller's type T, with a getter and setter for each.
 */
package org.cocos2dx.javascript.network.http;

/**
 * The common fields of a server answer.
 */
public class BaseResponseBean<T> {
    private int code;
    private String message;
    private long timestamp;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
