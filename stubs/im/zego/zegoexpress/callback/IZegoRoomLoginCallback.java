package im.zego.zegoexpress.callback;

import org.json.JSONObject;

/**
 * Stand-in for the Zego video SDK's room login result callback.
 */
public interface IZegoRoomLoginCallback {
    void onRoomLoginResult(int errorCode, JSONObject extendedData);
}
