package io.agora.rtc;

/**
 * Stand-in for the live-video SDK's event handler: the callbacks the app overrides.
 */
public abstract class IRtcEngineEventHandler {
    /** Statistics of a call, as handed to onLeaveChannel. */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
