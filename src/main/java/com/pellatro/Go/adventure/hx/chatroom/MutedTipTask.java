/*
 * Shows the "muted" tip on the owning chat room; MessageSendCallback posts it to the UI thread for
 * the mute error codes.
 */
package com.pellatro.Go.adventure.hx.chatroom;

class MutedTipTask implements Runnable {
    final MessageSendCallback callback;

    MutedTipTask(MessageSendCallback messageSendCallback) {
        callback = messageSendCallback;
    }

    @Override
    public void run() {
        callback.chatRoom.showTip("被禁言了，不能发送信息啦");
    }
}
