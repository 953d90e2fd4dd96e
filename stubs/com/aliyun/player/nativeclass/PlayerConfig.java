package com.aliyun.player.nativeclass;

/**
 * Stand-in for the video player's network options: the referrer the app sets.
 */
public class PlayerConfig {
    public String mReferrer;
}
