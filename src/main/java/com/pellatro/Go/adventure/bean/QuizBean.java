/*
 * Holds one quiz entry as a serializable value: a time range as two floats, an integer id, and the
 * right answer and content as strings.
 */
package com.pellatro.Go.adventure.bean;

import java.io.Serializable;

public class QuizBean implements Serializable{

    /**
     * Nothing here keeps start_time at or below end_time, and both read 0.0 until set.
     */
    private float start_time;
    private float end_time;
    /**
     * Stored exactly as given; no format is imposed on it here.
     */
    private String right_answer;
    private int broadcast_id;
    private String content;

    public int getBroadcast_id() {
        return broadcast_id;
    }

    public String getContent() {
        return content;
    }

    public float getEnd_time() {
        return end_time;
    }

    public String getRight_answer() {
        return right_answer;
    }

    public float getStart_time() {
        return start_time;
    }

    public void setBroadcast_id(int broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(float end_time) {
        this.end_time = end_time;
    }

    public void setRight_answer(String right_answer) {
        this.right_answer = right_answer;
    }

    public void setStart_time(float start_time) {
        this.start_time = start_time;
    }
}
