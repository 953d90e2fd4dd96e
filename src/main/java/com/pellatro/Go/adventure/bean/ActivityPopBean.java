package com.pellatro.Go.adventure.bean;

/**
 * 首页活动弹窗: its picture, button picture, click event and the activity it belongs to.
 */
public class ActivityPopBean {
    private String id;
    private String url;
    private String buttonUrl;
    private String clickEvent;
    private String jumpUrl;
    private String activityId;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getActivityId() {
        return activityId;
    }
}
