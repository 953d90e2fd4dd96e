/*
 * Holds one classroom record as plain data: every field is an int or a String reached only through
 * a matching getter and setter, and no method checks, converts or derives a value. Implementing
 * Serializable lets an instance pass through Java object serialization, which works here because
 * every field type is itself serializable. Codes such as classroomStatus and recordStatus stay raw
 * ints, so readers compare them against the listed numbers themselves.
 */
package com.pellatro.Go.adventure.bean;

import java.io.Serializable;

/**
 * <H2></H2>
 * 根据课程信息获取直播间接口 的实体类
 * <H2></H2>
 */
public class ClassroomBean implements Serializable {
    //课程分类（直播课）
    private int classroomType;
    //获取课程ID
    private String classroomId;
    //polyv的直播间ID
    private String polyv_id;
    //课堂状态 (1：直播中 2：暂停 + 未开始 3：结束) ==[暂时用不到，如果直播间一直是新打开后页面不会自动更新，详情页来源其他页面时都去调用这个接口获取新的状态]
    private int classroomStatus;
    //班级名称
    private String name;
    //开始时间
    private String startTime;
    //时长 秒
    private int duration;
    //课程归属，public 公开课 or private  我的课程
    private String belong;
    //课堂回放状态  1:回放暂生成中   2：可以看回放   3:不予生成回放
    private int recordStatus;
    //课堂回访的URL地址，recordStatus == 2 时，点击回放按钮可跳转到这个地址页面进行学习
    private String recordUrl;
    //课对应的默认视频id 是 整形
    private int video_id;
    //课堂回放状态：0是不享回放（手动设置），1是享受回放
    private int video_status;
    //是否提交学习报告：1是已提交，0是未提交
    private int reportStatus;
    //直播间房间id
    private String hx_group_id;
    //聊天室状态 ACTIVE：聊天室活跃，FORBIDDEN：聊天室禁言 INACTIVE：聊天室不活跃
    private String chat_room_status;

    /**
     * Address string with no format check; it is null until setWebsocketUrl runs, like every other
     * String field here.
     */
    private String websocketUrl;

    public String getBelong() {
        return belong;
    }

    public String getChat_room_status() {
        return chat_room_status;
    }

    public String getClassroomId() {
        return classroomId;
    }

    public int getClassroomStatus() {
        return classroomStatus;
    }

    public int getClassroomType() {
        return classroomType;
    }

    /**
     * Returns the stored seconds unchanged, so a 90-minute class reads 5400; no unit conversion
     * happens in this class.
     */
    public int getDuration() {
        return duration;
    }

    public String getHx_group_id() {
        return hx_group_id;
    }

    public String getName() {
        return name;
    }

    public String getPolyv_id() {
        return polyv_id;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * Returns the URL whatever recordStatus holds; nothing here checks for status 2 before handing
     * it out.
     */
    public String getRecordUrl() {
        return recordUrl;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    /**
     * The start time is kept as the raw string and never parsed, so any ordering or formatting
     * needs parsing by the reader.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Unlike the String polyv_id, the video id is an int, so an absent value reads as 0 rather
     * than null.
     */
    public int getVideo_id() {
        return video_id;
    }

    public int getVideo_status() {
        return video_status;
    }

    public String getWebsocketUrl() {
        return websocketUrl;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public void setChat_room_status(String chat_room_status) {
        this.chat_room_status = chat_room_status;
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public void setClassroomStatus(int classroomStatus) {
        this.classroomStatus = classroomStatus;
    }

    public void setClassroomType(int classroomType) {
        this.classroomType = classroomType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHx_group_id(String hx_group_id) {
        this.hx_group_id = hx_group_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPolyv_id(String polyv_id) {
        this.polyv_id = polyv_id;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }
}
