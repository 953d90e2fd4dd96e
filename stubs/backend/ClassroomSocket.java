// The classroom web socket's replacement: a small working server on loopback (the served
// Java-WebSocket package does the socket work) that speaks the opCodes the app's WebSocketManager sends
// and reads, in binary UTF-8 JSON frames. Its teacher's side (push, otherDeviceLogin) is reached
// through the Live area.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Runs a WebSocket server on a free loopback port, and the constructor blocks until onStart has
 * signalled, so url() has a real port. Only the /websocket path stays open. Binary frames are
 * decoded as UTF-8 JSON and handled by receive under the backend lock; each reply goes out in an
 * envelope whose messageId is "s" plus one counter shared by all clients. CONNECT looks the token
 * up in usersByToken, SUBSCRIBE binds a classroom and activity when uid matches that user, and
 * SEND passes content to Live.answered only for the subscribed classroom. A push stays in
 * unconfirmed until a CONFIRM names its id, which moves it to confirmed.
 */
final class ClassroomSocket {
    static final int CONNECT = 10, ACK = 11, OTHER_DEVICE_LOGIN = 13, SUBSCRIBE = 20, SEND = 31, PUSH = 40, CONFIRM = 50;

    /** One connected client: its user (by token) and the classroom it subscribed to. */
    static final class Client {
        final WebSocket socket;
        Backend.User user;
        String classroomId;
        String activityId;

        Client(WebSocket socket) {
            this.socket = socket;
        }
    }

    private final Backend backend;
    private final Live live;
    private final Gson gson = new Gson();
    private final Server server;
    private final List<Client> clients = new ArrayList<>();
    /** Pushes not yet confirmed, by the envelope's messageId. */
    private final Map<String, String> unconfirmed = new LinkedHashMap<>();
    private final List<String> confirmed = new ArrayList<>();
    private long nextMessageId = 1;

    ClassroomSocket(Backend backend, Live live) {
        this.backend = backend;
        this.live = live;
        server = new Server();
        server.setReuseAddr(true);
        server.setDaemon(true);
        server.start();
        synchronized (server) {
            while (!server.started) {
                try {
                    server.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/websocket";
    }

    private final class Server extends WebSocketServer {
        boolean started;

        Server() {
            super(new InetSocketAddress("127.0.0.1", 0));
        }

        @Override
        public void onStart() {
            synchronized (this) {
                started = true;
                notifyAll();
            }
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!"/websocket".equals(handshake.getResourceDescriptor())) {
                conn.close(1008, "no such path");
                return;
            }
            Client client = new Client(conn);
            conn.setAttachment(client);
            synchronized (backend) {
                clients.add(client);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (backend) {
                backend.log.add("socket in text frame (ignored)");
            }
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            String json = StandardCharsets.UTF_8.decode(bytes).toString();
            synchronized (backend) {
                receive(conn.getAttachment(), gson.fromJson(json, JsonObject.class));
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (backend) {
                clients.remove(conn.<Client>getAttachment());
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            synchronized (backend) {
                backend.log.add("socket error " + ex);
            }
        }
    }

    private void receive(Client client, JsonObject frame) {
        int opCode = frame.get("opCode").getAsInt();
        String messageId = frame.has("messageId") ? frame.get("messageId").getAsString() : "";
        JsonObject data = frame.has("data") ? frame.getAsJsonObject("data") : new JsonObject();
        backend.log.add("socket in op=" + opCode + (frame.has("data") ? " data=" + data : ""));
        switch (opCode) {
            case CONNECT: {
                String token = frame.has("token") && !frame.get("token").isJsonNull() ? frame.get("token").getAsString() : null;
                client.user = token == null ? null : backend.usersByToken.get(token);
                Map<String, Object> result = new HashMap<>();
                result.put("passAuth", client.user != null);
                reply(client, CONNECT, client.user != null ? "ok" : "auth_failed", result);
                break;
            }
            case SUBSCRIBE: {
                boolean ok = client.user != null && data.has("cid") && String.valueOf(client.user.userId).equals(data.get("uid").getAsString());
                if (ok) {
                    client.classroomId = data.get("cid").getAsString();
                    client.activityId = data.get("gid").getAsString();
                }
                reply(client, SUBSCRIBE, ok ? "ok" : "not_subscribed", new HashMap<>());
                break;
            }
            case ACK: {
                Map<String, Object> result = new HashMap<>();
                result.put("time", System.currentTimeMillis());
                reply(client, ACK, "ok", result);
                break;
            }
            case SEND: {
                boolean ok = client.classroomId != null && client.classroomId.equals(data.get("cid").getAsString());
                if (ok) live.answered(client.user, client.classroomId, data.get("content").getAsString());
                Map<String, Object> result = new HashMap<>();
                result.put("msg_id", messageId);
                reply(client, SEND, ok ? "ok" : "not_subscribed", result);
                break;
            }
            case CONFIRM:
                if (data.has("msg_id") && unconfirmed.remove(data.get("msg_id").getAsString()) != null) {
                    confirmed.add(data.get("msg_id").getAsString());
                }
                break;
            default:
                reply(client, opCode, "unknown_op", new HashMap<>());
        }
    }

    private String reply(Client client, int opCode, String code, Map<String, Object> result) {
        String messageId = "s" + (nextMessageId++);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("result", result);
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("messageId", messageId);
        frame.put("opCode", opCode);
        frame.put("version", 1);
        frame.put("data", data);
        String json = gson.toJson(frame);
        backend.log.add("socket out op=" + opCode + " code=" + code);
        client.socket.send(json.getBytes(StandardCharsets.UTF_8));
        return messageId;
    }

    /** Pushes content (a SocketMessageBean as JSON) to each client subscribed to the classroom. */
    int push(String classroomId, String activityId, String content) {
        int sent = 0;
        for (Client client : new ArrayList<>(clients)) {
            if (!classroomId.equals(client.classroomId)) continue;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("passAuth", true);
            result.put("content", content);
            result.put("from_uid", 0);
            result.put("gid", Integer.parseInt(activityId));
            result.put("msg_id", nextMessageId);
            result.put("time", System.currentTimeMillis());
            unconfirmed.put(reply(client, PUSH, "ok", result), content);
            sent++;
        }
        return sent;
    }

    /** Tells each client of the user that the account logged in on another device. */
    int otherDeviceLogin(int userId) {
        int sent = 0;
        for (Client client : new ArrayList<>(clients)) {
            if (client.user == null || client.user.userId != userId) continue;
            reply(client, OTHER_DEVICE_LOGIN, "ok", new HashMap<>());
            sent++;
        }
        return sent;
    }

    /** Closes each client subscribed to the classroom normally (1000), as a server going down does. */
    int close(String classroomId) {
        int closed = 0;
        for (Client client : new ArrayList<>(clients)) {
            if (!classroomId.equals(client.classroomId)) continue;
            client.socket.close(1000, "going down");
            closed++;
        }
        return closed;
    }

    /** How many clients are subscribed to the classroom now. */
    int subscribers(String classroomId) {
        int n = 0;
        for (Client client : clients) if (classroomId.equals(client.classroomId)) n++;
        return n;
    }

    /** The messageIds of pushes the clients confirmed, oldest first. */
    List<String> confirmed() {
        return new ArrayList<>(confirmed);
    }
}
