/*
 * Holds one classroom video's details as a serializable value: names, URLs and timing strings, two
 * integer ids, a skin code and a list of QuizBean entries. Every accessor passes its field through
 * unchanged; duration and seeTime stay strings, so no arithmetic or format check happens here.
 */
package com.pellatro.Go.adventure.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes quiz_list too; QuizBean is Serializable, but the list
 * implementation held here must be serializable as well.
 */
public class VideoDetailBean implements Serializable{

    private String classroomName;
    private String board_content;
    private int classroomId;
    private String duration;
    private String videoUrl;
    private String seeTime;
    private String imageUrl;
    private String skin_code;
    private int interaction_id;
    /**
     * Kept by reference from setQuiz_list, so the caller shares the same list; nothing here orders
     * the entries by their start_time.
     */
    private List<QuizBean> quiz_list;

    public String getBoard_content() {
        return board_content;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInteraction_id() {
        return interaction_id;
    }

    public List<QuizBean> getQuiz_list() {
        return quiz_list;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public String getSkin_code() {
        return skin_code;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBoard_content(String board_content) {
        this.board_content = board_content;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInteraction_id(int interaction_id) {
        this.interaction_id = interaction_id;
    }

    public void setQuiz_list(List<QuizBean> quiz_list) {
        this.quiz_list = quiz_list;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public void setSkin_code(String skin_code) {
        this.skin_code = skin_code;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
