package im.zego.zegoexpress.constants;

/**
 * Stand-in for the Zego video SDK's constant ZegoScenario: the values the app names.
 */
public enum ZegoScenario {
    DEFAULT, GENERAL, COMMUNICATION, LIVE
}
