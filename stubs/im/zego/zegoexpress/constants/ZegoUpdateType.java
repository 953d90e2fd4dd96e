package im.zego.zegoexpress.constants;

/**
 * Stand-in for the Zego video SDK's constant ZegoUpdateType: the values the app names.
 */
public enum ZegoUpdateType {
    ADD, DELETE
}
