/*
 * Holds one report module: a star count, a name, a type number, the list of ReportQuizBean items,
 * and a public switch field.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class ReportModuleBean {

    private int star;
    private String name;
    private int type;
    private List<ReportQuizBean> quizs;

    /**
     * 该字段用于控制图片的开关
     */
    public boolean isclose = false;

    /**
     * This is the only constructor, so there is no no-argument constructor; the list is kept by
     * reference and may be null, since nothing checks it.
     */
    public ReportModuleBean(List<ReportQuizBean> quizs) {
        this.quizs = quizs;
    }

    public String getName() {
        return name;
    }

    public List<ReportQuizBean> getQuizs() {
        return quizs;
    }

    public int getStar() {
        return star;
    }

    public int getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuizs(List<ReportQuizBean> quizs) {
        this.quizs = quizs;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setType(int type) {
        this.type = type;
    }
}
