package com.hyphenate.chat;

/**
 * Stand-in for the chat service's group shared file: only named by a listener the app implements.
 */
public class EMMucSharedFile {
}
