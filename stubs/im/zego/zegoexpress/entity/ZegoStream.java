package im.zego.zegoexpress.entity;

/**
 * Stand-in for the Zego video SDK's stream of a room.
 */
public class ZegoStream {
    public String streamID;

    public ZegoStream(String streamID) {
        this.streamID = streamID;
    }
}
