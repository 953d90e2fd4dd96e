package com.pellatro.Go.adventure.socket.bean;

/**
 * One choice of a quiz question; answer marks the right one.
 */
public class Option {

    private String text;
    private boolean answer;

    public String getText() {
        return text;
    }

    public boolean isAnswer() {
        return answer;
    }
}
