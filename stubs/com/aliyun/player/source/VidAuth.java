package com.aliyun.player.source;

import com.aliyun.player.VidPlayerConfigGen;

/**
 * Stand-in for the video player's source given by hosted video id and play permit.
 */
public class VidAuth {
    private String vid;
    private String playAuth;
    private VidPlayerConfigGen playConfig;

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayConfig(VidPlayerConfigGen playConfig) {
        this.playConfig = playConfig;
    }
}
