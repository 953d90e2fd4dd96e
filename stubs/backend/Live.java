// The backend replacement's live class area: each classroom's room parameters (video provider,
// chat group, socket activity), its status, chat switch, the quiz being broadcast, and each user's
// answers, stars and gold there, all computed from what the teacher's side pushed and what the
// children answered over the classroom socket (ClassroomSocket). Tests act as the teacher through
// backend.area(Live.class).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Live implements Backend.Area {
    /** A classroom of the live class. */
    static final class Room {
        final String id;
        String provider = "agora";
        /** 0 waiting, 1 on live, 3 ended. */
        int status;
        /** The chat switch, set by the teacher's chat command. */
        boolean chat = true;
        /** The quiz pushed with status 1 and not yet closed (SocketMessageBean JSON), or null. */
        String broadcast;
        int pushes;
        /** Answers sent by each user, as the SEND content JSON, oldest first. */
        final Map<Integer, List<JsonObject>> answers = new LinkedHashMap<>();

        Room(String id) {
            this.id = id;
        }

        String activityId() {
            return String.valueOf(5000 + Integer.parseInt(id));
        }

        String groupId() {
            return "hx-class-" + id;
        }
    }

    private final Backend backend;
    private final Gson gson = new Gson();
    private final Map<String, Room> rooms = new HashMap<>();
    /** Gold by userId, as the red and bean packets and right answers bring it. */
    private final Map<Integer, Integer> gold = new HashMap<>();
    private ClassroomSocket socket;

    Live(Backend backend) {
        this.backend = backend;
    }

    /** The classroom socket's address; the server starts on first use. */
    public synchronized String socketUrl() {
        if (socket == null) socket = new ClassroomSocket(backend, this);
        return socket.url();
    }

    private Room room(String id) {
        return rooms.computeIfAbsent(id == null ? "0" : id, Room::new);
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case "/api/web/live/classroom_param":
                return classroomParam(me, room(p.get("classroom_id")), p.get("step_id"));
            case "/api/web/user/classroom_status":
                return classroomStatus(room(p.get("classroomId")), p.get("uid"));
            case "/api/web/classroom/star_info":
                return Backend.ok(stars(room(p.get("classroomId")), p.get("uid")));
            case "/api/web/classroom/quiz/broadcast": {
                Room room = room(p.get("classroom_id"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("has_broadcasting_quiz", room.broadcast != null);
                r.put("quiz", room.broadcast == null ? "" : room.broadcast);
                return Backend.ok(r);
            }
            case "/api/web/classroom/mvp/list":
                return mvp(me, room(p.get("classroom_id")));
            case "/api/web/classroom/chat/status": {
                Room room = room(p.get("classroomId"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("chat_room_status", room.chat ? 1 : 0);
                r.put("classroom_id", Integer.parseInt(room.id));
                return Backend.ok(r);
            }
            default:
                return null;
        }
    }

    private Backend.Answer classroomParam(Backend.User me, Room room, String stepId) {
        if (me == null) return Backend.fail("请先登录");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("appId", "rtc-app-" + room.id);
        r.put("channel", "classroom-" + room.id);
        r.put("token", "rtc-" + me.userId + "-" + room.id);
        r.put("camera_uid", 9000 + Integer.parseInt(room.id));
        r.put("window_uid", 9500 + Integer.parseInt(room.id));
        r.put("hx_group_id", room.groupId());
        r.put("chat_room_status", room.chat ? "1" : "0");
        r.put("classroomId", room.id);
        r.put("live_provider", room.provider);
        r.put("classroomStatus", room.status);
        Map<String, Object> zego = new LinkedHashMap<>();
        zego.put("appId", 7000L + Integer.parseInt(room.id));
        zego.put("room_id", "room-" + room.id);
        zego.put("token", "zego-" + me.userId + "-" + room.id);
        r.put("zego_live_info", zego);
        r.put("item_name", "直播课 第" + (stepId == null ? "1" : stepId) + "讲");
        r.put("activity_id", room.activityId());
        r.put("level", "1");
        r.put("skin_code", "");
        return Backend.ok(r);
    }

    /** The class's ranking by right answers (then by fewer answers sent), and the asking user's place. */
    private Backend.Answer mvp(Backend.User me, Room room) {
        if (me == null) return Backend.fail("请先登录");
        List<Integer> users = new ArrayList<>(room.answers.keySet());
        users.sort((a, b) -> rights(room, b) != rights(room, a) ? rights(room, b) - rights(room, a)
                : room.answers.get(a).size() - room.answers.get(b).size());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int userId : users) {
            Backend.User u = null;
            for (Backend.User x : backend.usersByMobile.values()) if (x.userId == userId) u = x;
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("userId", userId);
            line.put("userPhotoUrl", u == null ? "" : u.icon);
            line.put("nickName", u == null || u.nickName.isEmpty() ? "小棋手" + userId : u.nickName);
            line.put("answerRightNum", rights(room, userId));
            line.put("answerTimeStr", room.answers.get(userId).size() + "题用时");
            list.add(line);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("myUserId", me.userId);
        r.put("classroomId", Integer.parseInt(room.id));
        r.put("myPhotoUrl", me.icon);
        r.put("myNickName", me.nickName.isEmpty() ? "小棋手" + me.userId : me.nickName);
        r.put("myAnswerRightNum", rights(room, me.userId));
        r.put("myRanking", users.indexOf(me.userId) + 1);
        r.put("myAnswerTime", 0);
        r.put("myAnswerTimeFormat", "");
        r.put("shareBgImgUrl", "");
        r.put("classroomUserAnswerVOList", list);
        return Backend.ok(r);
    }

    private int rights(Room room, int userId) {
        int n = 0;
        for (JsonObject a : room.answers.getOrDefault(userId, Collections.emptyList())) if (isRight(a)) n++;
        return n;
    }

    private Backend.Answer classroomStatus(Room room, String uid) {
        int userId = parse(uid);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("star", stars(room, uid).size());
        r.put("gold", gold.getOrDefault(userId, 0));
        return Backend.ok(r);
    }

    /** A star for each right answer in the room: its type by the kind of quiz, gold 10 a type. */
    private List<Map<String, Object>> stars(Room room, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject a : room.answers.getOrDefault(parse(uid), Collections.emptyList())) {
            if (!isRight(a)) continue;
            int type = starType(Integer.parseInt(a.get("type").getAsString()));
            Map<String, Object> star = new LinkedHashMap<>();
            star.put("type", type);
            star.put("gold", 10 * type);
            list.add(star);
        }
        return list;
    }

    private static int starType(int quizType) {
        switch (quizType) {
            case 4:
                return 2;
            case 6:
                return 3;
            default:
                return 1;
        }
    }

    private static boolean isRight(JsonObject answer) {
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : null;
        return data != null && data.has("isright") && "1".equals(data.get("isright").getAsString());
    }

    private static int parse(String n) {
        try {
            return n == null ? -1 : Integer.parseInt(n);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** An answer (SEND content) of a subscribed user; called by the socket under the backend's lock. */
    void answered(Backend.User user, String classroomId, String content) {
        JsonObject answer = gson.fromJson(content, JsonObject.class);
        room(classroomId).answers.computeIfAbsent(user.userId, u -> new ArrayList<>()).add(answer);
        JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
        int got = 0;
        if (data.has("envValue")) got += Integer.parseInt(data.get("envValue").getAsString());
        if (isRight(answer)) got += 10 * starType(Integer.parseInt(answer.get("type").getAsString()));
        gold.merge(user.userId, got, Integer::sum);
        backend.log.add("live answer uid=" + user.userId + " classroom=" + classroomId + " " + content);
    }

    // ---- the teacher's side ----

    /** Sets how a classroom is run: its video provider ("agora" or "zego") and status (0, 1, 3). */
    public void setRoom(String classroomId, String provider, int status) {
        synchronized (backend) {
            Room room = room(classroomId);
            room.provider = provider;
            room.status = status;
        }
    }

    /** The chat group of a classroom, as the chat service knows it. */
    public String groupId(String classroomId) {
        synchronized (backend) {
            return room(classroomId).groupId();
        }
    }

    /** The teacher turns the classroom's chat on or off: the switch is kept and the command goes to its chat group. */
    public void chat(String classroomId, boolean on) {
        String group;
        synchronized (backend) {
            Room room = room(classroomId);
            room.chat = on;
            group = room.groupId();
        }
        Map<String, Object> command = new HashMap<>();
        command.put("cmdType", on ? 3 : 2);
        EMChatService.say(group, "teacher" + classroomId, "", command);
    }

    /** A classroom's video provider. */
    public String provider(String classroomId) {
        synchronized (backend) {
            return room(classroomId).provider;
        }
    }

    /**
     * The teacher pushes a socket message to the classroom: type (1 red packet, 2 choice, 4 SGF
     * choice, 5 image choice, 6 Go problem, 9 end, 14 beans…), status 1 to show, 0 to close, and
     * its data as JSON. A quiz shown stays the broadcast one until closed. Returns its broadcastId.
     */
    public String push(String classroomId, int type, int status, int whoPlay, String dataJson) {
        synchronized (backend) {
            Room room = room(classroomId);
            room.pushes++;
            String broadcastId = room.id + "-" + room.pushes;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("type", type);
            content.put("status", status);
            content.put("broadcastId", broadcastId);
            content.put("classroomId", Integer.parseInt(room.id));
            content.put("index", room.pushes);
            content.put("whoPlay", whoPlay);
            content.put("data", gson.fromJson(dataJson, Object.class));
            String json = gson.toJson(content);
            if (type == 2 || type == 4 || type == 5 || type == 6) room.broadcast = status == 1 ? json : null;
            if (type == 9 || type == 101) room.status = 3;
            if (type == 100) room.status = 1;
            socketUrl();
            int sent = socket.push(room.id, room.activityId(), json);
            backend.log.add("live push classroom=" + room.id + " type=" + type + " status=" + status + " to " + sent);
            return broadcastId;
        }
    }

    /** The same account logged in on another device: its socket clients are told (opCode 13). */
    public int otherDeviceLogin(int userId) {
        synchronized (backend) {
            socketUrl();
            return socket.otherDeviceLogin(userId);
        }
    }

    /** The socket server closes the classroom's clients normally (1000). */
    public int closeSockets(String classroomId) {
        synchronized (backend) {
            socketUrl();
            return socket.close(classroomId);
        }
    }

    /** How many clients are subscribed to the classroom's socket group now. */
    public int subscribers(String classroomId) {
        synchronized (backend) {
            socketUrl();
            return socket.subscribers(classroomId);
        }
    }

    /** The answers (SEND contents) a user sent in the classroom, oldest first. */
    public List<String> answers(String classroomId, int userId) {
        synchronized (backend) {
            List<String> list = new ArrayList<>();
            for (JsonObject a : room(classroomId).answers.getOrDefault(userId, Collections.emptyList())) list.add(a.toString());
            return list;
        }
    }

    /** The messageIds of pushes the clients confirmed (opCode 50), oldest first. */
    public List<String> confirmed() {
        synchronized (backend) {
            socketUrl();
            return socket.confirmed();
        }
    }

    /** A user's gold as the backend counts it. */
    public int gold(int userId) {
        synchronized (backend) {
            return gold.getOrDefault(userId, 0);
        }
    }
}
