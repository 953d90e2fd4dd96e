package com.aliyun.player.bean;

/**
 * Stand-in for the video player's info kinds: the two it reports while playing.
 */
public enum InfoCode {
    BufferedPosition,
    CurrentPosition
}
