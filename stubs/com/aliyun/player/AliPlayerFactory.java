package com.aliyun.player;

import android.content.Context;

/**
 * Stand-in for the video player's factory: hands out a LocalPlayer.
 */
public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new LocalPlayer();
    }
}
