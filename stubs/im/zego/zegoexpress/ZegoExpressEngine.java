package im.zego.zegoexpress;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the Zego video SDK (a renderer): one engine at a time logs in to rooms in
 * process and is told the streams published there; no video is decoded. The teacher's side is the
 * static publish, which a test or a run step calls. Events reach the handler on
 * the calling thread.
 */
public class ZegoExpressEngine {
    private static final Map<String, String> STREAMS = new HashMap<>();
    private static final List<String> LOG = new ArrayList<>();
    private static ZegoExpressEngine current;

    private IZegoEventHandler handler;
    private String room;

    public static synchronized ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler handler) {
        current = new ZegoExpressEngine();
        current.handler = handler;
        LOG.add("create " + profile.appID);
        return current;
    }

    public static synchronized void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (current != null) {
            current.logoutRoom();
            LOG.add("destroy");
        }
        current = null;
        if (callback != null) callback.onDestroyCompletion();
    }

    public void setVideoSource(ZegoVideoSourceType source) {
    }

    public void setEventHandler(IZegoEventHandler handler) {
        this.handler = handler;
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback callback) {
        String stream;
        synchronized (ZegoExpressEngine.class) {
            room = roomID;
            LOG.add("login " + roomID + " as " + user.userID);
            stream = STREAMS.get(roomID);
        }
        if (callback != null) callback.onRoomLoginResult(0, new JSONObject());
        if (stream != null) update(roomID, ZegoUpdateType.ADD, stream);
    }

    public void logoutRoom() {
        synchronized (ZegoExpressEngine.class) {
            if (room != null) LOG.add("logout " + room);
            room = null;
        }
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        synchronized (ZegoExpressEngine.class) {
            LOG.add("play " + streamID);
        }
    }

    private void update(String roomID, ZegoUpdateType type, String stream) {
        ArrayList<ZegoStream> list = new ArrayList<>();
        list.add(new ZegoStream(stream));
        if (handler != null) handler.onRoomStreamUpdate(roomID, type, list, new JSONObject());
    }

    /** The teacher publishes a stream in a room; an engine in it sees the stream added. */
    public static void publish(String roomID, String streamID) {
        ZegoExpressEngine engine;
        synchronized (ZegoExpressEngine.class) {
            STREAMS.put(roomID, streamID);
            engine = current != null && roomID.equals(current.room) ? current : null;
        }
        if (engine != null) engine.update(roomID, ZegoUpdateType.ADD, streamID);
    }

    /** What engines did (create, login, play, logout, destroy), oldest first. */
    public static synchronized List<String> log() {
        return new ArrayList<>(LOG);
    }
}
