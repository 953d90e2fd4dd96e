package com.hyphenate.chat;

/**
 * Stand-in for the chat service's group.
 */
public class EMGroup {
    private final String groupId;

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
