/*
 * Holds one homework entry: an int id, a name, a flag for whether the lesson was studied, and its
 * TestBean questions, all through plain accessors.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class HomeworkBean {

    /**
     * id : 3
     * name :
     * tests : []
     */

    private int id;
    private String name;
    //标识本节主线课是否已学过。注意这个接口是单节作业详情的接口而不是课程级别作业列表接口，该字段是学过就是true，没学过就是false。
    private boolean studyFinished;
    //作业中的题目
    private List<TestBean> tests;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list reference, not a copy; it is null if setTests was never called, so
     * readers check before iterating.
     */
    public List<TestBean> getTests() {
        return tests;
    }

    public boolean isStudyFinished() {
        return studyFinished;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudyFinished(boolean studyFinished) {
        this.studyFinished = studyFinished;
    }

    public void setTests(List<TestBean> tests) {
        this.tests = tests;
    }
}
