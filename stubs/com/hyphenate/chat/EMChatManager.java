package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat service's message manager, in process: members called by the app only.
 * Conversations are kept on the phone per group while the app runs; sending goes to EMChatService.
 */
public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Loads the conversations kept on the device: none are kept, they live in memory. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    private synchronized EMConversation conversation(String id) {
        return conversations.computeIfAbsent(id, k -> new EMConversation());
    }

    /** Sends as the signed-in user; the message's status callback hears the outcome. */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.statusCallback;
        int code;
        if (client.getCurrentUser() == null) {
            code = EMClient.USER_NOT_LOGIN;
        } else {
            code = EMChatService.post(message);
        }
        if (code == 0) {
            conversation(message.getTo()).add(message);
            if (callback != null) callback.onSuccess();
        } else if (callback != null) {
            callback.onError(code, code == EMChatService.USER_MUTED ? "user is muted" : "no user is signed in");
        }
    }

    /** A message of another member reaches the phone while a user is signed in. */
    void deliver(EMMessage message) {
        if (client.getCurrentUser() == null) return;
        conversation(message.getTo()).add(message);
        for (EMMessageListener l : listeners) {
            l.onMessageReceived(Collections.singletonList(message));
        }
    }
}
