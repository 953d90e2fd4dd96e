package cn.jpush.android.api;

/**
 * Plain stand-in for the push service's custom (in-app) message. The app only passes it on to
 * its base class, so it carries nothing here.
 */
public class CustomMessage {
}
