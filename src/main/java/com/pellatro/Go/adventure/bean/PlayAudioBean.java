package com.pellatro.Go.adventure.bean;

/** The answer of getVideoPlayAuth: the play auth the player needs for a hosted video id. */
public class PlayAudioBean {
    private String playAuth;

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
