package im.zego.zegoexpress.constants;

/**
 * Stand-in for the Zego video SDK's constant ZegoStreamResourceMode: the values the app names.
 */
public enum ZegoStreamResourceMode {
    DEFAULT, ONLY_CDN, ONLY_L3, ONLY_RTC
}
