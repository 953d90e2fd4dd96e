package com.pellatro.Go.adventure.socket.bean;

import java.util.List;

/**
 * Data of a choice quiz (type 2): its options and, in the closing message, the right answer's
 * text.
 */
public class ChooseBean {
    private List<Option> options;
    private String answer;

    public List<Option> getOptions() {
        return this.options;
    }

    public String getAnswer() {
        return this.answer;
    }
}
