/*
 * Receives the result of one text message created in ChatRoomThreePart.sendMessage. On success it
 * posts SendSuccessTask to the UI thread and hands ResetSendFlagTask to v1.a with a 5000 ms delay.
 * On error it shows a tip and notifies the listener on the UI thread.
 */
package com.pellatro.Go.adventure.hx.chatroom;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;

class SendCallback implements EMCallBack {

    final ChatRoomThreePart chatRoom;
    final EMMessage message;

    SendCallback(ChatRoomThreePart chatRoomThreePart, EMMessage textSendMessage) {
        this.chatRoom = chatRoomThreePart;
        this.message = textSendMessage;
    }

    //发送成功
    @Override
    public void onSuccess() {
        l0.b("发送消息成功");
        chatRoom.mContext.runOnUiThread(new SendSuccessTask(SendCallback.this));
        // 发送成功以后重置状态
        v1.a(new ResetSendFlagTask(SendCallback.this), 5 * 1000);
    }

    //发送失败
    @Override
    public void onError(int i, String s) {
        l0.b("发送消息失败--code--" + i + "--error---" + s);
        chatRoom.mContext.runOnUiThread(() -> {
            // Codes 215, 507 and 506 show the muted tip; any other code is shown as the number
            // joined directly to the error text, with no separator.
            if (i == 215 || i == 507 || i == 506) {
                chatRoom.showTip("被禁言了，不能发送信息啦");
            } else {
                chatRoom.showTip(i + s);
            }
            if (chatRoom.onSendMessageListener != null) {
                chatRoom.onSendMessageListener.sendFail();
            }
        });
    }

    @Override
    public void onProgress(int i, String s) {
        l0.b("发送消息onProgress--progress--" + i + "--status---" + s);
    }
}
