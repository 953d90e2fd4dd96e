package cn.jpush.android.api;

/**
 * Plain stand-in for the push service's alias/tag operation result: the app only prints it.
 */
public class JPushMessage {
}
