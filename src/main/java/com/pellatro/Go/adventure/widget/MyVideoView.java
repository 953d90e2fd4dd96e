/*
 * Wraps a player and a full-size SurfaceView that is created in the constructor. The surface
 * callbacks attach the display to the player and detach it as the surface comes and goes. setUrl
 * sets the source, turns autoplay off and prepares the player. start, pause, seekTo, setMute and
 * release pass straight to the player. currentPosition is filled from the player's info events
 * rather than by querying the player.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;

/**
 * A video surface with its own player: setUrl, then start plays the url once it is prepared.
 */
public class MyVideoView extends FrameLayout {
    private final AliPlayer player;
    /**
     * getScaleMode returns this field. The player gets a mode only through setScaleMode; the
     * initial value is never passed to it.
     */
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    /**
     * Stays 0 until the first CurrentPosition info event arrives, and keeps the last reported
     * value after a pause.
     */
    private long currentPosition;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The player is built from the application context.
        player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Frames can only be drawn while a surface exists, so the display is attached here
                // and cleared again in surfaceDestroyed.
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                player.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnInfoListener(info -> {
            if (info.getCode() == InfoCode.CurrentPosition) {
                // Only CurrentPosition events are kept; every other info code is ignored.
                currentPosition = info.getExtraValue();
            }
        });
    }

    /** The position the player last reported, in ms. */
    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setUrl(String url) {
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        // With autoplay off, prepare only readies the source, and playback waits for start, which
        // must come after setUrl.
        player.setAutoPlay(false);
        player.prepare();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void release() {
        player.release();
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        player.setScaleMode(scaleMode);
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        player.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }
}
