package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.models.ClientRoleOptions;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the live-video SDK (a renderer): one engine at a time joins and leaves
 * channels in process and is told who broadcasts there; no video is decoded. The teacher's side
 * is the static broadcast, which a test or a run step calls. Events reach the
 * handler on the calling thread.
 */
public class RtcEngine {
    private static final Map<String, Integer> BROADCASTERS = new HashMap<>();
    private static final List<String> LOG = new ArrayList<>();
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        current = new RtcEngine(handler);
        LOG.add("create " + appId);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            LOG.add("destroy");
        }
        current = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role, ClientRoleOptions options) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        Integer broadcaster;
        synchronized (RtcEngine.class) {
            channel = channelName;
            LOG.add("join " + channelName + " as " + uid);
            broadcaster = BROADCASTERS.get(channelName);
        }
        handler.onJoinChannelSuccess(channelName, uid, 0);
        if (broadcaster != null) handler.onUserJoined(broadcaster, 0);
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            LOG.add("leave " + channel);
            channel = null;
        }
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode) {
        return 0;
    }

    /** The teacher starts broadcasting in a channel as uid; an engine in it sees the user join. */
    public static void broadcast(String channelName, int uid) {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            BROADCASTERS.put(channelName, uid);
            engine = current != null && channelName.equals(current.channel) ? current : null;
        }
        if (engine != null) engine.handler.onUserJoined(uid, 0);
    }

    /** What engines did (create, join, leave, destroy), oldest first. */
    public static synchronized List<String> log() {
        return new ArrayList<>(LOG);
    }
}
