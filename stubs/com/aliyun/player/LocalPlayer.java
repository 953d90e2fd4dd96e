/*
 * Simulates playback on a timer instead of decoding media. State moves from idle through prepared,
 * started, paused, stopped, completion or error by way of changeState, which tells the state
 * listener only when the state really changes. A generation counter, bumped by a new source, stop
 * or release, makes posted prepare, error and seek work from an earlier run drop itself.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The AliPlayer that AliPlayerFactory hands out: a plain stand-in for the video renderer. It
 * decodes no picture; a source "plays" for its length on the main thread's clock (so under
 * Robolectric the position advances as the main looper's clock runs). The length is read as the
 * real player reads it from the media's metadata: for a VidAuth, the play auth's VideoMeta.Duration
 * (seconds; the play auth is base64 JSON); for an http(s) UrlSource, the X-Content-Duration header
 * (seconds) of its answer, made off the main thread; else DURATION_MS. prepare()
 * answers onPrepared (posted; with auto-play, or a start() asked for while preparing, playback
 * starts just before it), start() runs the clock, reporting the position as
 * InfoCode.CurrentPosition every TICK_MS and calling onCompletion at the end; pause, stop, seek,
 * speed and release act on that clock. After stop, start plays the prepared source from the start.
 */
class LocalPlayer implements AliPlayer {
    static final long DURATION_MS = 3000;
    private static final long TICK_MS = 500;
    private static final int ERROR_NO_SOURCE = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    private PlayerConfig config = new PlayerConfig();
    private Object source;
    private int state = idle;
    private boolean autoPlay;
    private boolean startWhenPrepared;
    private boolean released;
    private float speed = 1f;
    private long duration;
    /** Position at anchorUptime; while started the position runs on from there. */
    private long position;
    private long anchorUptime;
    /** Bumped whenever posted work from an earlier source or run must be dropped. */
    private int generation;

    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnStateChangedListener stateListener;
    private OnLoadingStatusListener loadingListener;

    @Override
    public PlayerConfig getConfig() {
        PlayerConfig copy = new PlayerConfig();
        copy.mReferrer = config.mReferrer;
        return copy;
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * The trace id is ignored here, while the real player tags its tracking with it.
     */
    @Override
    public void setTraceId(String traceId) {
    }

    /**
     * Surface, display, surfaceChanged and scale mode are all ignored, as no picture is drawn; the
     * real player renders into the given surface with that scale mode.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setMute(boolean mute) {
        // no sound is made, so there is nothing to silence
    }

    @Override
    public void setDataSource(UrlSource source) {
        newSource(source);
    }

    @Override
    public void setDataSource(VidAuth source) {
        newSource(source);
    }

    private void newSource(Object newSource) {
        main.removeCallbacks(tick);
        generation++;
        source = newSource;
        duration = 0;
        position = 0;
        startWhenPrepared = false;
        changeState(idle);
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        final int run = generation;
        if (source == null) {
            main.post(() -> {
                if (run == generation && !released) {
                    changeState(error);
                    if (errorListener != null) {
                        errorListener.onError(new ErrorInfo(ERROR_NO_SOURCE, "no data source", ""));
                    }
                }
            });
            return;
        }
        final Object preparing = source;
        new Thread(() -> {
            long length = mediaDuration(preparing);
            main.post(() -> prepared(run, length));
        }, "LocalPlayer-prepare").start();
    }

    private void prepared(int run, long length) {
        if (run != generation || released) {
            return;
        }
        duration = length;
        position = 0;
        changeState(prepared);
        // The whole length counts as buffered at once; the real player reports the buffered
        // position growing as it downloads.
        info(InfoCode.BufferedPosition, duration);
        if (autoPlay || startWhenPrepared) {
            startWhenPrepared = false;
            start();
        }
        if (preparedListener != null) {
            preparedListener.onPrepared();
        }
    }

    /** The source's length in ms, from its metadata (see the class comment); off the main thread. */
    private static long mediaDuration(Object source) {
        try {
            if (source instanceof VidAuth) {
                String auth = ((VidAuth) source).getPlayAuth();
                JSONObject meta = new JSONObject(new String(Base64.getDecoder().decode(auth), StandardCharsets.UTF_8))
                        .optJSONObject("VideoMeta");
                if (meta != null && meta.has("Duration")) {
                    return (long) (meta.getDouble("Duration") * 1000);
                }
            } else if (source instanceof UrlSource) {
                String uri = ((UrlSource) source).getUri();
                if (uri != null && uri.startsWith("http")) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                                        connection.setConnectTimeout(2000);
                    connection.setReadTimeout(2000);
                    try {
                        String seconds = connection.getHeaderField("X-Content-Duration");
                        if (seconds != null) {
                            return (long) (Double.parseDouble(seconds.trim()) * 1000);
                        }
                    } finally {
                        connection.disconnect();
                    }
                }
            }
        } catch (Exception e) {
            // no readable metadata: the default length
        }
        return DURATION_MS;
    }

    @Override
    public void start() {
        if (released) {
            return;
        }
        switch (state) {
            case idle:
                startWhenPrepared = true;
                return;
            case prepared:
            case paused:
            case completion:
            case stopped:
                if (duration == 0) {
                    return;
                }
                if (position >= duration) {
                    position = 0;
                }
                anchorUptime = SystemClock.uptimeMillis();
                changeState(started);
                scheduleTick();
                return;
            default:
                // started already, or error (which needs prepare again)
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (state != started) {
            return;
        }
        position = currentPosition();
        main.removeCallbacks(tick);
        changeState(paused);
    }

    @Override
    public void stop() {
        if (released || state == idle || state == stopped) {
            return;
        }
        main.removeCallbacks(tick);
        generation++;
        position = 0;
        startWhenPrepared = false;
        changeState(stopped);
    }

    @Override
    public void release() {
        main.removeCallbacks(tick);
        generation++;
        released = true;
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        infoListener = null;
        stateListener = null;
        loadingListener = null;
    }

    @Override
    public void seekTo(long target) {
        seekTo(target, SeekMode.Inaccurate);
    }

    /**
     * The mode is ignored, so both seeks land exactly on the clamped target, where the real
     * player's inaccurate seek may land on a nearby key frame.
     */
    @Override
    public void seekTo(long target, SeekMode mode) {
        if (released || duration == 0) {
            return;
        }
        position = Math.max(0, Math.min(target, duration));
        anchorUptime = SystemClock.uptimeMillis();
        if (state == started) {
            main.removeCallbacks(tick);
            scheduleTick();
        }
        final int run = generation;
        final long reported = position;
        main.post(() -> {
            if (run == generation && !released) {
                info(InfoCode.CurrentPosition, reported);
            }
        });
    }

    @Override
    public void setSpeed(float newSpeed) {
        if (newSpeed <= 0) {
            return;
        }
        if (state == started) {
            position = currentPosition();
            anchorUptime = SystemClock.uptimeMillis();
            speed = newSpeed;
            main.removeCallbacks(tick);
            scheduleTick();
        } else {
            speed = newSpeed;
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    private long currentPosition() {
        if (state != started) {
            return position;
        }
        long run = (long) ((SystemClock.uptimeMillis() - anchorUptime) * speed);
        return Math.min(duration, position + run);
    }

    private void scheduleTick() {
        long remaining = (long) Math.ceil((duration - currentPosition()) / speed);
        main.postDelayed(tick, Math.max(0, Math.min(TICK_MS, remaining)));
    }

    private void tick() {
        if (released || state != started) {
            return;
        }
        long now = currentPosition();
        info(InfoCode.CurrentPosition, now);
        if (now < duration) {
            scheduleTick();
            return;
        }
        position = duration;
        changeState(completion);
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void info(InfoCode code, long value) {
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(code, value));
        }
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    /**
     * The loading listener is stored but never called, as nothing buffers here; the real player
     * reports loading begin, progress and end while buffering.
     */
    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingListener = listener;
    }
}
