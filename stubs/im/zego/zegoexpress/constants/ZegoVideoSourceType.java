package im.zego.zegoexpress.constants;

/**
 * Stand-in for the Zego video SDK's constant ZegoVideoSourceType: the values the app names.
 */
public enum ZegoVideoSourceType {
    NONE, CAMERA
}
