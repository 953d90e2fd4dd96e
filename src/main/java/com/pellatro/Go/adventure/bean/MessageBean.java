package com.pellatro.Go.adventure.bean;

/**
 * One message of a group: its id (to delete it), title, content, send time in milliseconds, read
 * flag, and the click event a tap dispatches (empty when it opens nothing).
 */
public class MessageBean {
    private String id;
    private String title;
    private String content;
    private long createTime;
    private int isRead;
    private String clickEvent;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getClickEvent() {
        return clickEvent;
    }
}
