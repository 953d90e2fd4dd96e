package com.pellatro.Go.adventure.socket.bean;

import java.util.List;

/**
 * Data of a Go-move choice quiz (type 4): the question, the position as SGF (its labels name the
 * points to choose from) and the options, the right one marked.
 */
public class SgfChooseBean {
    private String name;
    private String sgf;
    private List<Option> options;

    public String getName() {
        return this.name;
    }

    public String getSgf() {
        return this.sgf;
    }

    public List<Option> getOptions() {
        return this.options;
    }
}
