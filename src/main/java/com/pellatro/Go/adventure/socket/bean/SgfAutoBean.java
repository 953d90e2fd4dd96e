package com.pellatro.Go.adventure.socket.bean;

/**
 * Data of a Go problem (type 6): the question and the problem as SGF, its answer tree with the
 * wrong lines marked C[1].
 */
public class SgfAutoBean {
    private String name;
    private String sgf;

    public String getName() {
        return this.name;
    }

    public String getSgf() {
        return this.sgf;
    }
}
