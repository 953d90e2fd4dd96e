/*
 * Receives the outcome of one message sent from a ChatRoom and routes it back to that room. On
 * success, it posts AddSentMessageTask to the UI thread and passes EnableSendTask, which ends the
 * cooldown, to v1.a with 5000L. On failure, error codes 215, 507 and 506 show the muted tip, and
 * any other code shows the code and error text.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class MessageSendCallback implements EMCallBack {
    final ChatRoom chatRoom;
    final EMMessage message;

    MessageSendCallback(ChatRoom chatRoom, EMMessage emMessage) {
        this.chatRoom = chatRoom;
        message = emMessage;
    }

    @Override
    public void onSuccess() {
        l0.b("发送消息成功");
        chatRoom.mContext.runOnUiThread(new AddSentMessageTask(this));
        v1.a(new EnableSendTask(this), 5000L);
    }

    @Override
    public void onError(int i, String error) {
        l0.b("发送消息失败" + "--code--" + i + "--error---" + error);
        // 这些错误码提示被禁言
        if (i == 215 || i == 507 || i == 506) {
            chatRoom.mContext.runOnUiThread(new MutedTipTask(this));
        } else {
            chatRoom.showTip("发送消息失败-code-" + i + "-error-" + error);
        }
    }

    @Override
    public void onProgress(int i, String s) {
        l0.b("发送消息onProgress" + "--progress--" + i + "--status---" + s);
    }
}
