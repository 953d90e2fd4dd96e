package com.aliyun.player;

/**
 * Stand-in for the video player's extra play options of a hosted video; the app sets none.
 */
public class VidPlayerConfigGen {
}
