package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for the Zego video SDK's event handler: the callbacks the app overrides.
 */
public abstract class IZegoEventHandler {
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
    }
}
