/*
 * Gathers one report's data: teacher and user text and icons, three integers, an encouragement
 * string, and lists of ReportPropertyBean and ReportModuleBean entries. Each field has a plain
 * getter and setter; none checks ranges, copies lists or fills defaults, so unset strings and
 * lists are null and unset integers are 0.
 */
package com.pellatro.Go.adventure.bean;

import java.util.List;

public class ReportDetailBean {

    private String userIcon;
    private String teacherMessage;
    private String teacherName;
    /**
     * defeat, lessonIndex and star accept any int, including negatives; no bound is enforced here.
     */
    private int defeat;
    private String teacherIcon;
    private int lessonIndex;
    private int star;
    private String encourage;
    /**
     * Both lists are kept by reference as passed to their setters, so the caller and this bean
     * share one list object.
     */
    private List<ReportPropertyBean> property;
    private List<ReportModuleBean> module;

    public int getDefeat() {
        return defeat;
    }

    public String getEncourage() {
        return encourage;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    public List<ReportModuleBean> getModule() {
        return module;
    }

    public List<ReportPropertyBean> getProperty() {
        return property;
    }

    public int getStar() {
        return star;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getTeacherMessage() {
        return teacherMessage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setDefeat(int defeat) {
        this.defeat = defeat;
    }

    public void setEncourage(String encourage) {
        this.encourage = encourage;
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public void setModule(List<ReportModuleBean> module) {
        this.module = module;
    }

    public void setProperty(List<ReportPropertyBean> property) {
        this.property = property;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public void setTeacherMessage(String teacherMessage) {
        this.teacherMessage = teacherMessage;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
