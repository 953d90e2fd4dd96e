package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat service's group manager, in process: members called by the app only.
 * No group exists yet in this in-process service.
 */
public class EMGroupManager {
    private final EMClient client;
    private final List<EMGroup> joinedGroups = new ArrayList<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Loads the groups kept on the device: none are kept, the list lives in memory. */
    public void loadAllGroups() {
    }

    public synchronized List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        client.checkLoggedIn();
        return new ArrayList<>(joinedGroups);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    List<EMGroupChangeListener> listeners() {
        return listeners;
    }
}
