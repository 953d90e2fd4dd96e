package im.zego.zegoexpress.entity;

/**
 * Stand-in for the Zego video SDK's room login options.
 */
public class ZegoRoomConfig {
    public String token = "";
    public boolean isUserStatusNotify;
}
