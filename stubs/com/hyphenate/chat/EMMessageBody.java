package com.hyphenate.chat;

/**
 * Stand-in for the chat service's message body.
 */
public abstract class EMMessageBody {
}
