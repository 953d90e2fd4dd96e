package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat service itself, in process (no network): its groups with their message history, muted
 * members and the whole-group mute. EMClient is one member signed in to it on the phone; the
 * static methods below are the other members' side (the teacher's console and classmates) that a
 * test or a run step acts through. Messages reach the phone's listeners on the calling thread.
 */
public final class EMChatService {
    /** The service's error for a send by a muted member or into a muted group. */
    static final int USER_MUTED = 215;

    private static final Map<String, List<EMMessage>> HISTORY = new HashMap<>();
    private static final Map<String, Set<String>> MUTED = new HashMap<>();
    private static final Set<String> MUTED_GROUPS = new HashSet<>();

    private EMChatService() {
    }

    /** Stores a message the phone's user sent to a group; the error code, or 0 when it is sent. */
    static synchronized int post(EMMessage message) {
        String group = message.getTo();
        if (MUTED_GROUPS.contains(group) || MUTED.getOrDefault(group, Collections.emptySet()).contains(message.getFrom())) {
            return USER_MUTED;
        }
        HISTORY.computeIfAbsent(group, g -> new ArrayList<>()).add(message.asReceived());
        return 0;
    }

    /** What was said in a group so far, as its members received it, oldest first. */
    public static synchronized List<EMMessage> history(String groupId) {
        return new ArrayList<>(HISTORY.getOrDefault(groupId, Collections.emptyList()));
    }

    /** The texts said in a group so far, each as "from:text", oldest first. */
    public static List<String> texts(String groupId) {
        List<String> texts = new ArrayList<>();
        for (EMMessage m : history(groupId)) {
            texts.add(m.getFrom() + ":" + ((EMTextMessageBody) m.getBody()).getMessage());
        }
        return texts;
    }

    /**
     * Another member says text in the group: ext carries what its client sets (userType 1 for the
     * teacher, nickName, or a cmdType for a command).
     */
    public static void say(String groupId, String from, String text, Map<String, Object> ext) {
        EMMessage message = EMMessage.received(from, groupId, text, ext);
        synchronized (EMChatService.class) {
            HISTORY.computeIfAbsent(groupId, g -> new ArrayList<>()).add(message);
        }
        EMClient.getInstance().chatManager().deliver(message);
    }

    /** The teacher mutes (or frees) every member of the group. */
    public static void muteAll(String groupId, boolean muted) {
        synchronized (EMChatService.class) {
            if (muted) MUTED_GROUPS.add(groupId);
            else MUTED_GROUPS.remove(groupId);
        }
        for (EMGroupChangeListener l : EMClient.getInstance().groupManager().listeners()) {
            l.onAllMemberMuteStateChanged(groupId, muted);
        }
    }

    /** The teacher mutes (minutes &gt; 0) or frees (0) one member of the group. */
    public static void mute(String groupId, String member, int minutes) {
        synchronized (EMChatService.class) {
            if (minutes > 0) MUTED.computeIfAbsent(groupId, g -> new HashSet<>()).add(member);
            else MUTED.getOrDefault(groupId, new HashSet<>()).remove(member);
        }
        for (EMGroupChangeListener l : EMClient.getInstance().groupManager().listeners()) {
            if (minutes > 0) l.onMuteListAdded(groupId, Collections.singletonList(member), minutes * 60_000L);
            else l.onMuteListRemoved(groupId, Collections.singletonList(member));
        }
    }
}
