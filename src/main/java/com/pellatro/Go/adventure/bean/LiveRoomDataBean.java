/*
 * Holds the data for entering a live room: provider app id and token, window and camera uids, chat
 * group and status, classroom id and status, a nested ZEGODataBean and private-message fields.
 * Construction needs an appId because the only constructor takes one; every other field starts at
 * null or 0 and is filled through its setter. Several fields repeat names and types from
 * ClassroomBean, but nothing here copies values between the two.
 */
package com.pellatro.Go.adventure.bean;

/**
 * <H2></H2>
 * 直播间 data 实体类
 * <H2></H2>
 */
public class LiveRoomDataBean {
    //此app在zego平台id
    private String appId;
    //直播间ID,进入直播间时候获取
    private int camera_uid;
    //直播相关
    private String channel;
    //直播课默认皮肤编码 直播课皮肤 标准版 standard
    private String skin_code;
    //从zego后台申请的token
    private String token;
    //老师窗口ID
    private int window_uid;
    private String hx_group_id;
    private String chat_room_status;
    private String classroomId;
    /**
     * Provider name kept as free text with no fixed set of values in this class; nothing here
     * checks it against zego_live_info.
     */
    private String live_provider;
    private int classroomStatus;
    /**
     * Nested bean held as given; it stays null unless setZego_live_info runs, even when the other
     * zego-related fields such as token are set.
     */
    private ZEGODataBean zego_live_info;
    private String item_name;
    //私信活动ID
    private String activity_id;
    //私信：班级等级
    private String level;

    public String getActivity_id() {
        return activity_id;
    }

    /**
     * Declaring this constructor removes Java's implicit no-argument one, so any code creating the
     * bean with new must pass appId; setAppId can still replace it later.
     */
    public LiveRoomDataBean(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public int getCamera_uid() {
        return camera_uid;
    }

    public String getChannel() {
        return channel;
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

    public String getHx_group_id() {
        return hx_group_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getLevel() {
        return level;
    }

    public String getLive_provider() {
        return live_provider;
    }

    public String getSkin_code() {
        return skin_code;
    }

    public String getToken() {
        return token;
    }

    public int getWindow_uid() {
        return window_uid;
    }

    public ZEGODataBean getZego_live_info() {
        return zego_live_info;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCamera_uid(int camera_uid) {
        this.camera_uid = camera_uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setHx_group_id(String hx_group_id) {
        this.hx_group_id = hx_group_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLive_provider(String live_provider) {
        this.live_provider = live_provider;
    }

    public void setSkin_code(String skin_code) {
        this.skin_code = skin_code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWindow_uid(int window_uid) {
        this.window_uid = window_uid;
    }

    public void setZego_live_info(ZEGODataBean zego_live_info) {
        this.zego_live_info = zego_live_info;
    }

}
