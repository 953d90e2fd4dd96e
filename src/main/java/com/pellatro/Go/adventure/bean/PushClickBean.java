/*
 * Holds four strings, each moved through its own getter and setter with no parsing, checks or
 * defaults, so any that are unset stay null.
 */
package com.pellatro.Go.adventure.bean;

public class PushClickBean {

    private String operation_type;
    private String msg_type;
    private String msg_url;
    /**
     * Kept as raw text; any structure inside it is left for the caller to read.
     */
    private String data;

    public String getData() {
        return data;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getMsg_url() {
        return msg_url;
    }

    public String getOperation_type() {
        return operation_type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg_url(String msg_url) {
        this.msg_url = msg_url;
    }

    public void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }
}
