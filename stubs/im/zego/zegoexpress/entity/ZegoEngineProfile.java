package im.zego.zegoexpress.entity;

import android.app.Application;

import im.zego.zegoexpress.constants.ZegoScenario;

/**
 * Stand-in for the Zego video SDK's engine profile.
 */
public class ZegoEngineProfile {
    public long appID;
    public ZegoScenario scenario;
    public Application application;
}
