package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * One page of a group's messages (getMessageDetailList): its records and the total count of the
 * group.
 */
public class MessageResult {
    private List<MessageBean> records;
    private int total;

    public List<MessageBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
