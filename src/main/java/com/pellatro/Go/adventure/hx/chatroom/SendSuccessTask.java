/*
 * Runs on the UI thread after a successful send: appends the sent message to the list, tells the
 * listener, then blocks sends until ResetSendFlagTask runs.
 */
package com.pellatro.Go.adventure.hx.chatroom;

class SendSuccessTask implements Runnable {

    final SendCallback callback;

    SendSuccessTask(SendCallback sendCallback) {
        this.callback = sendCallback;
    }

    @Override
    public void run() {
        callback.chatRoom.addEmMessage(callback.message);
        if (callback.chatRoom.onSendMessageListener != null) {
            callback.chatRoom.onSendMessageListener.sendSuccess();
        }
        callback.chatRoom.canSendMsg = false;
    }
}
