package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chat service's conversation kept on the device: the messages the signed-in
 * user sent to or received from one group, oldest first.
 */
public class EMConversation {
    /** How many of the latest messages the conversation holds in memory; older ones stay "on disk". */
    private final List<EMMessage> stored = new ArrayList<>();

    synchronized void add(EMMessage message) {
        stored.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(stored);
    }

    /** Up to pageSize stored messages older than the one with startMsgId, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = stored.size();
        for (int i = 0; i < stored.size(); i++) {
            if (stored.get(i).getMsgId().equals(startMsgId)) end = i;
        }
        return new ArrayList<>(stored.subList(Math.max(0, end - pageSize), end));
    }
}
