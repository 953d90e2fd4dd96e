/*
 * Callback pair for reporting whether a chat message send succeeded.
 */
package com.pellatro.Go.adventure.hx.chatroom;

public interface OnSendMessageListener {

    void sendSuccess();

    void sendFail();

}
