package com.hyphenate.chat;

/**
 * Stand-in for the chat service's message manager, in process: members called by the app only.
 */
public class EMChatManager {
    EMChatManager() {
    }

    /** Loads the conversations kept on the device: none are kept, they live in memory. */
    public void loadAllConversations() {
    }
}
