package im.zego.zegoexpress.callback;

/**
 * Stand-in for the Zego video SDK's engine destroyed callback.
 */
public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
