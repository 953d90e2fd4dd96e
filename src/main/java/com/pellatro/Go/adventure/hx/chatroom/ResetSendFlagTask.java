/*
 * Sets the owning chat room's canSendMsg back to true; SendCallback.onSuccess hands it to v1.a
 * together with 5 * 1000.
 */
package com.pellatro.Go.adventure.hx.chatroom;

class ResetSendFlagTask implements Runnable {

    final SendCallback callback;

    ResetSendFlagTask(SendCallback sendCallback) {
        this.callback = sendCallback;
    }

    @Override
    public void run() {
        callback.chatRoom.canSendMsg = true;
    }
}
