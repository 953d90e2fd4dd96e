/*
 * Runs on the UI thread after a send succeeds: it appends the sent message to the chat list,
 * empties the input box and clears the send flag to start the cooldown.
 */
package com.pellatro.Go.adventure.hx.chatroom;

class AddSentMessageTask implements Runnable {
    final MessageSendCallback callback;

    AddSentMessageTask(MessageSendCallback messageSendCallback) {
        callback = messageSendCallback;
    }

    @Override
    public void run() {
        callback.chatRoom.addEmMessage(callback.message);
        callback.chatRoom.etMessage.setText("");
        callback.chatRoom.canSendMsg = false;
    }
}
