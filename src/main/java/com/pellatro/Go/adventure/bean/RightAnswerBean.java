/*
 * Holds an index and text as strings, a float key and a boolean answer flag, each with a plain
 * getter and setter.
 */
package com.pellatro.Go.adventure.bean;

public class RightAnswerBean {

    private String index;
    private String text;
    /**
     * A float, unlike index, so it reads 0.0 until set and keeps only about seven significant
     * decimal digits.
     */
    private float key;
    private boolean answer;

    public String getIndex() {
        return index;
    }

    public float getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isAnswer() {
        return answer;
    }

    public void setAnswer(boolean answer) {
        this.answer = answer;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setKey(float key) {
        this.key = key;
    }

    public void setText(String text) {
        this.text = text;
    }
}
