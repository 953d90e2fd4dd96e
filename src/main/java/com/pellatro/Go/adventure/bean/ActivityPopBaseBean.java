package com.pellatro.Go.adventure.bean;

/**
 * Envelope of the activity service replies: the payload sits in result, which is null when the
 * reply carries none.
 */
public class ActivityPopBaseBean<T> {

    private T result;

    public T getResult() {
        return result;
    }
}
