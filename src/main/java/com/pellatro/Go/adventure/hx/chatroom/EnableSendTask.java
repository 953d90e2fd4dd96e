/*
 * Ends the send cooldown by setting the owning chat room's canSendMsg back to true, so sendMessage
 * accepts text again.
 */
package com.pellatro.Go.adventure.hx.chatroom;

class EnableSendTask implements Runnable {
    final MessageSendCallback callback;

    EnableSendTask(MessageSendCallback messageSendCallback) {
        callback = messageSendCallback;
    }

    @Override
    public void run() {
        callback.chatRoom.canSendMsg = true;
    }
}
