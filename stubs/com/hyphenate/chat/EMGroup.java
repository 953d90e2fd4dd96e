package com.hyphenate.chat;

/**
 * Stand-in for the chat service's group.
 */
public class EMGroup {
}
