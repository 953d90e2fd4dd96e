package io.agora.rtc.models;

/**
 * Stand-in for the live-video SDK's audience options.
 */
public class ClientRoleOptions {
    public int audienceLatencyLevel;
}
