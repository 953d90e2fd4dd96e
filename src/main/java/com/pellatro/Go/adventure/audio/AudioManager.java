package com.pellatro.Go.adventure.audio;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.r1;

/**
 * Plays the short sound effects kept in assets. One sound plays at a time: a new one stops the
 * one before.
 */
public class AudioManager {

    private static volatile AudioManager instance;

    private final MediaPlayer player = new MediaPlayer();

    private AudioManager() {
    }

    public static AudioManager getInstance() {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * Plays the asset file with this name, for example "back.mp3". A sound that can't be played
     * is logged and skipped.
     */
    public synchronized void openAssetMusics(String assetName) {
        try (AssetFileDescriptor fd = r1.a().getAssets().openFd(assetName)) {
            player.reset();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            player.start();
        } catch (Exception e) {
            l0.c("播放音效失败 " + assetName, e);
        }
    }
}
