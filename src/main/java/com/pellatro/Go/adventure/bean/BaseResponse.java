package com.pellatro.Go.adventure.bean;

/**
 * 旧接口的返回: Status, Message, Data
 */
public class BaseResponse<T> {
    private T Data;

    public T getData() {
        return Data;
    }
}
