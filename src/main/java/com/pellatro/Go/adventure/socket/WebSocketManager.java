/*
 * Keeps one WebSocket to the class server per shared instance, and drives a fixed handshake over
 * binary frames. createWebSocket opens the socket; onOpen sends CONNECT; a passing CONNECT reply
 * triggers a subscription; a successful SUBSCRIPTION reply starts a 20-second heartbeat loop on
 * the handler. After that, each RECEIVER_MESSAGE is confirmed and its content is passed to
 * dealData. On failure, or when the server closes the socket, reConnect tears the socket down,
 * rotates to the next configured host and schedules a new createWebSocket after 1500 ms, using the
 * saved roomId and activityId. It does this only while a live class screen is on top.
 */
package com.pellatro.Go.adventure.socket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.socket.bean.BaseMessage;
import com.pellatro.Go.adventure.ui.activity.ClassOnLiveActivity;
import com.pellatro.Go.adventure.ui.activity.view.ThreePartClassLivingActivity;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.ConfigUtils;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.cocos2dx.javascript.network.NetUtils;
import org.greenrobot.eventbus.c;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketManager {

    /**
     * Values for the "client_type" field of outgoing text messages; they are public static but not
     * final.
     */
    public static int MSG_TYPE_STAND = 0;
    public static int MSG_TYPE_THREE_PART = 1;

    /**
     * Sent as client_type in every text message; it keeps the last value passed to
     * sendTextMessage(String, int).
     */
    private int MSG_TYPE = MSG_TYPE_STAND;
    /**
     * Heartbeat period: 10 * 2000 = 20000 ms.
     */
    private final int ACK_TIME = 10 * 2000;

    // 是否鉴权
    private boolean isAuth = false;

    /**
     * The socket in use; it is null before the first createWebSocket and after close(), and the
     * listener compares callbacks against it.
     */
    private WebSocket websocket;

    /**
     * Starts at the default NetUtils.SOCKETURL and is replaced only by changeSocketUrl.
     */
    private String socketUrl  = NetUtils.SOCKETURL;
    /**
     * Backup hosts from the comma-separated config value; stays null if reading the config throws.
     */
    private String[] socketUrls;



    /**
     * Stays "-1" until createWebSocket is called; reused by reconnects, subscriptions and text
     * messages.
     */
    private String roomId = "-1";
    private String activityId = "-1";

    /**
     * The holder class creates the instance on the first getInstance call; the constructor is
     * still public, so other instances can be made.
     */
    private static class SingletonHolder {
        public static WebSocketManager instance = new WebSocketManager();
    }

    public static WebSocketManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Any exception while reading the config is swallowed, which leaves socketUrls null and turns
     * URL rotation into a no-op.
     */
    public WebSocketManager() {
        try {
            socketUrls = ConfigUtils.getConfig().getWebsocket_ip_list().split(",");
        }catch (Exception e){
        }
    }

    /**
     * Protocol operations, written as the "opCode" number of each envelope and read back from
     * incoming messages.
     */
    public enum OperateType {
        CONNECT(10),// 连接
        ACK(11),// ACK
        OTHER_DEVICE_LOGIN(13),// 其他设备登录
        SUBSCRIPTION(20),// 订阅
        SEND_MESSAGE(31),// 发送消息
        RECEIVER_MESSAGE(40),
        MESSAGE_CONFIRM(50);
        private final int operateType;

        OperateType(int operateType) {
            this.operateType = operateType;
        }

        /**
         * Linear search over the constants; an unknown code throws IllegalArgumentException, and
         * processMessage does not catch it.
         */
        static OperateType fromInt(int opeType) {
            for (OperateType ot : OperateType.values()) {
                if (ot.operateType == opeType) {
                    return ot;
                }
            }
            throw new IllegalArgumentException("Invalid message type string");
        }
    }
    /**
     * Content type codes; dealData switches on the raw integers, and this mapping is not used
     * there.
     */
    public enum MESSAGE_TYPE {
        PRIZE(1),//发奖品
        MARKER(2),
        SELECT_SGF(4),//上下键打开/关闭云端sgf
        SELECT_IMG(5),//上下键打开/关闭云端图片
        RESPONSIVE(6),
        SINGLE_MARK(7),//半盘标点步数
        MULTI_MARK(8),//全盘标点步数
        BLACK_BOARD(20),//显示黑板
        MVP(21),//显示MVP
        START_COURSE(100),
        END_COURSE(101),
        END_STREAM(102);  //结束推流，退待机页
        private final int messageType;

        MESSAGE_TYPE(int μέτρο) {
            this.messageType = μέτρο;
        }

        static MESSAGE_TYPE fromInt(int msgType) {
            for (MESSAGE_TYPE ot : MESSAGE_TYPE.values()) {
                if (ot.messageType == msgType) {
                    return ot;
                }
            }
            throw new IllegalArgumentException("Invalid message type string");
        }

    }
    /**
     * Index of the next backup host to try; it wraps to 0 when the default URL is restored.
     */
    private int lastUrlIndex = 0;

    // 轮换备用地址，全部用完后回到默认地址
    private void changeSocketUrl(){
        if( socketUrls == null || socketUrls.length<=0 ){
            return;
        }
        if( lastUrlIndex == socketUrls.length){
            lastUrlIndex = 0;
            socketUrl =NetUtils.SOCKETURL;
            return;
        }
        // An empty entry, such as one from a trailing comma, leaves both socketUrl and the index
        // unchanged.
        if( socketUrls[lastUrlIndex].isEmpty()){
            return;
        }
        socketUrl = String.format("wss://%s:443/websocket",socketUrls[lastUrlIndex]);
        lastUrlIndex++;

    }

    /**
     * User id followed by the current millis, with no separator; for example, id 42 at 1000 ms
     * gives "421000".
     */
    private String createMessageId() {
        return "" + UserManager.getInstance().getId() + System.currentTimeMillis();
    }

    /**
     * SOCKET_ACK sends a heartbeat, and SOCKET_RECONNECT reopens the socket with the last saved
     * room and activity ids.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MessageConstants.SOCKET_ACK) {
                sendACK();
            }
            if (msg.what == MessageConstants.SOCKET_RECONNECT) {
                createWebSocket(roomId, activityId);
            }
        }
    };
    private WebSocketListener webSocketListener = new WebSocketListener() {
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            l0.b("websocket","onClosed");
            TrackManager.track("webSocket-onClosed");
        }

        @Override
        public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
            l0.b("websocket","onClosing");
            TrackManager.track("webSocket-onClosing");
            // The server closed the socket still in use; one that close() dropped is no longer held.
            if (webSocket == websocket) {
                reConnect();
            }
        }


        @Override
        public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, Response response) {
            // The response can be null on failure, so it is only included when present.
            if( response != null) {
                l0.b("websocket", "onFailure" + t.toString(),"response"+response.toString());
            }
            Map<String,String> map = new HashMap<>();
            if(t != null){
                l0.b("websocket", "onFailure" + t.toString());
                map.put("reason",t.toString());
            }
            // Records which URL failed, so rotated hosts can be told apart in tracking.
            map.put("url",socketUrl);
            TrackManager.track("webSocket-onFailure",map);
            reConnect();
        }

        @Override
        public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
            // Text frames are only passed to l0.b; the protocol runs over binary frames.
            l0.b("websocket", "onMessage-String", text);
        }
        @Override
        public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {

            l0.b("websocket", "open");
            TrackManager.track("webSocket-onOpen","url",socketUrl);
            // The handshake starts here: the server's CONNECT reply decides authentication.
            sendConnectionInit();
        }
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

            l0.b("收到消息", "onMessage-ByteString", bytes.utf8());
            // Binary frames are decoded as UTF-8 JSON envelopes.
            processMessage(bytes.utf8());
            super.onMessage(webSocket, bytes);
        }
    };

    private void processMessage(String message) {

        BaseMessage baseMessage = GsonUtils.fromJson(
                message, BaseMessage.class
        );
        // Envelopes that fail to parse, or have no data, are dropped silently.
        if( baseMessage == null || baseMessage.getData()==null )
            return;
        // A non-"ok" code is tracked, but the message is still dispatched below.
        if(!baseMessage.getData().getCode().equals("ok")){
            TrackManager.track("socketCodeNotOk","socketMessage",message);
        }
        switch (OperateType.fromInt(baseMessage.getOpCode())) {
            case CONNECT:
                // A passing auth moves straight on to subscribing with the current room and
                // activity ids.
                if (baseMessage.getData().getResult().isPassAuth()) {
                    l0.b("鉴权通过");
                    isAuth = true;
                    sendSubscribe();
                } else {
                    isAuth = false;
                    l0.b("鉴权失败");
                }
                break;
            case SUBSCRIPTION:
                if (baseMessage.getData().getCode().equals("ok")) {
                    l0.b("加组成功");
                    // The heartbeat loop starts only after a successful subscription; sendACK then
                    // reschedules itself.
                    handler.sendEmptyMessageDelayed(MessageConstants.SOCKET_ACK, ACK_TIME);
                    MessageConstants.sendMessage(MessageConstants.GET_LAST_QUESTION);
                } else {
                    l0.b("加组失败");
                }
                break;
            case RECEIVER_MESSAGE:
                // Receipt is confirmed before the content is handled, so a failure in dealData
                // does not stop the confirmation.
                sendMessageConfirm(baseMessage.getMessageId());
                dealData(baseMessage.getData().getResult().getContent());
                break;
            case OTHER_DEVICE_LOGIN:
                sendMessageConfirm(baseMessage.getMessageId());
                // close() nulls websocket first, so the onClosing callback for this socket fails
                // the equality check and does not trigger a reconnect.
                close();
                Message mgs = Message.obtain();
                mgs.what = MessageConstants.MSG_OTHER_DEVICE_LOGIN;
                c.f().c(mgs);
                break;
            default:
                break;
        }
    }

    // 确认收到消息
    private void sendMessageConfirm(String messageId) {
        Map<String, Object> data = new HashMap<>();
        // Echoes the server's messageId back under "msg_id".
        data.put("msg_id", messageId);
        sendMessage(data, OperateType.MESSAGE_CONFIRM);
    }

    // 发送ACK
    private void sendACK() {
        l0.b("发送心跳消息");
        Map<String, Object> data = new HashMap<>();
        data.put("time", System.currentTimeMillis());
        sendMessage(data, OperateType.ACK);
        // Self-rescheduling keeps one heartbeat every 20000 ms until close() removes the pending
        // message.
        handler.sendEmptyMessageDelayed(MessageConstants.SOCKET_ACK, ACK_TIME);
    }

    // 初始化鉴权
    private void sendConnectionInit() {
        l0.b("发送鉴权消息");
        // Null data means the CONNECT envelope carries no "data" field, only the id, version,
        // token and opCode.
        sendMessage(null, OperateType.CONNECT);
    }

    // 订阅分组
    private void sendSubscribe() {
        l0.b("发送订阅分组消息");
        Map<String, Object> data = new HashMap<>();
        // gid carries activityId and cid carries roomId, matching the fields in sendTextMessage.
        data.put("gid", activityId);
        data.put("cid", roomId);
        data.put("uid", UserManager.getInstance().getId());
        sendMessage(data, OperateType.SUBSCRIPTION);
    }

    // 发送消息
    private void sendTextMessage(String msg) {
        Map<String, Object> data = new HashMap<>();
        data.put("cid", roomId);
        data.put("gid", activityId);
        data.put("sender_id", UserManager.getInstance().getId());
        data.put("time", System.currentTimeMillis());
        data.put("content", msg);
        data.put("client_type", MSG_TYPE);
        sendMessage(data, OperateType.SEND_MESSAGE);
    }


    public void close() {
        if (websocket == null) {
            return;
        }
        // Code 1000 is a normal closure. Nulling the field makes later callbacks from this socket
        // distinguishable, and makes sendMessage drop frames until a new socket exists. Pending
        // reconnects are not removed here.
        websocket.close(1000, "No active subscriptions");
        websocket = null;
        handler.removeMessages(MessageConstants.SOCKET_ACK);

    }

    /**
     * The ids are updated on every call, but a new socket is built only when none exists. Each
     * build uses a fresh OkHttpClient and the current socketUrl.
     */
    public void createWebSocket(String roomId, String gId) {
        this.roomId = roomId;
        this.activityId = gId;
        if (websocket == null) {
            // Asks for the "graphql-ws" subprotocol through the Sec-WebSocket-Protocol header.
            Request request = new Request.Builder().url(socketUrl).addHeader("Sec-WebSocket-Protocol", "graphql-ws").build();
            l0.b("socketUrl",socketUrl);
            OkHttpClient client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .build();
            websocket = client.newWebSocket(request, webSocketListener);
        }
        websocket.request();
    }

    public void dealData(String content) {
        if (k1.a((CharSequence) content))
            return;
        // If the JSON is invalid, contentJson stays null and the method returns. If only "type" is
        // missing, contentJson is already set, so contentType stays 0 and the message goes out
        // with the default what.
        JSONObject contentJson = null;
        int contentType = 0;
        try {
            contentJson = new JSONObject(content);
            contentType = contentJson.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (contentJson == null)
            return;
        Message messageFromServer = Message.obtain();
        // Types not listed here, including 0, leave what at 0, but the message is still posted
        // below.
        switch (contentType) {
            case 1://抽中
                messageFromServer.what = MessageConstants.MSG_RED_PACKET;
                break;
            case 2://打标开始
                messageFromServer.what = MessageConstants.MSG_CHOOSE;
                break;
            case 4://打开sgf
                messageFromServer.what = MessageConstants.MSG_GO_CHOOSE;
                break;
            case 5://打开图片
                messageFromServer.what = MessageConstants.MSG_IMAGE_CHOOSE;
                break;
            case 6://响应codemvp
                messageFromServer.what = MessageConstants.MSG_SGF_AUTO_PLAY;
                break;
            case 9://无标线
                messageFromServer.what = MessageConstants.LIVING_END;
                break;
            case 14://上下课打标完毕
                messageFromServer.what = MessageConstants.MSG_BEANS_RED_PACKET;
                break;
            case 20:
                messageFromServer.what = MessageConstants.BLACK_BOARD;
                break;
            case 21:
                messageFromServer.what = MessageConstants.MVP;
                break;
            case 100://开始上课
                messageFromServer.what = MessageConstants.START_COURSE;
                break;
            case 101://下课
                messageFromServer.what = MessageConstants.END_COURSE;
                break;
            case 102://结束推流
                messageFromServer.what = MessageConstants.END_STREAM;
                break;
            default:
                break;
        }
        // The raw type in arg1 and the JSON text in obj let receivers handle types that have no
        // constant of their own.
        messageFromServer.obj = contentJson.toString();
        messageFromServer.arg1 = contentType;
        c.f().c(messageFromServer);
    }

    public void reConnect() {
        // Closing first nulls the socket, so the delayed createWebSocket builds a new one.
        // Clearing pending reconnects means repeated failures leave only one scheduled reconnect.
        close();
        handler.removeMessages(MessageConstants.SOCKET_RECONNECT);
        // Only live class screens reconnect; on the standby screen the socket stays closed.
        if (ActivityManager.getInstance().getTopActivity() instanceof ClassOnLiveActivity
        || ActivityManager.getInstance().getTopActivity() instanceof ThreePartClassLivingActivity){
            // 只有在上课界面才重连
            // 待机界面不重连
            changeSocketUrl();
            l0.b("changeSocketUrl",socketUrl);

            // Reconnects after 1500 ms through the handler, using the URL just chosen by
            // changeSocketUrl.
            handler.sendEmptyMessageDelayed(MessageConstants.SOCKET_RECONNECT, 1500);
            l0.b("发送重连消息");

        }

    }

    public  void sendMessage( Map<String, Object> data,OperateType operateType ){
        Map<String, Object> dataContainer = new HashMap<>();
        // Each envelope carries a fresh id, protocol version 1, the user token and the numeric
        // opCode.
        dataContainer.put("messageId", createMessageId());
        dataContainer.put("version", 1);
        dataContainer.put("token", UserManager.getToken());
        dataContainer.put("opCode", operateType.operateType);
        // A null or empty map leaves out the "data" key entirely.
        if (data != null && data.size() > 0) {
            dataContainer.put("data", data);
        }
        String json = GsonUtils.toJson(dataContainer);
        byte[] messageBytes = json.getBytes();
        // 日志中不输出token
        l0.b("发送消息体", operateType.operateType, data);
        // The envelope is built and passed to l0.b even when no socket exists; it is then dropped
        // without being sent.
        if (websocket == null) {
            return;
        }
        websocket.send(ByteString.of(messageBytes, 0, messageBytes.length));
    }

    public void sendTextMessage(String text, int msgType) {
        // The type persists in MSG_TYPE, so later messages reuse it until it is changed here
        // again.
        MSG_TYPE = msgType;
        sendTextMessage(text);
    }

}
