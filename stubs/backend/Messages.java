// The backend replacement's message system (/api/activity/web/v3/message/*): each user's messages in
// groups, kept in memory by userId, so what a user reads or deletes stays read or deleted. A user's
// box opens with a welcome message in each group; tests deliver more through deliver().
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Messages implements Backend.Area {
    private static final String BASE = "/api/activity/web/v3/message/";
    /** The groups: type and name. */
    private static final String[][] GROUPS = {{"1", "系统通知"}, {"2", "课程提醒"}, {"3", "活动消息"}};

    private final Backend backend;
    /** Each user's messages by userId, oldest first; deleted ones are removed. */
    private final Map<Integer, List<Message>> boxes = new HashMap<>();
    private int nextId = 1;

    Messages(Backend backend) {
        this.backend = backend;
    }

    private static final class Message {
        String id;
        String type;
        String title;
        String content;
        long createTime;
        int isRead;
        String clickEvent;
    }

    /** A message sent to the user of that mobile, as the message system sends one; its id. */
    public String deliver(String mobile, String type, String title, String content, String clickEvent) {
        synchronized (backend) {
            Backend.User user = backend.usersByMobile.get(mobile);
            if (user == null) throw new IllegalArgumentException("no user " + mobile);
            return add(box(user), type, title, content, clickEvent).id;
        }
    }

    /** The user's box, opened with a welcome message in each group the first time. */
    private List<Message> box(Backend.User user) {
        List<Message> box = boxes.get(user.userId);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(user.userId, box);
            for (String[] group : GROUPS) {
                add(box, group[0], "欢迎来到" + group[1], "这里会收到" + group[1] + "，记得常来看看哦", "");
            }
        }
        return box;
    }

    private Message add(List<Message> box, String type, String title, String content, String clickEvent) {
        Message m = new Message();
        m.id = String.valueOf(nextId++);
        m.type = type;
        m.title = title;
        m.content = content;
        m.clickEvent = clickEvent == null ? "" : clickEvent;
        // Later messages are never older than earlier ones.
        long last = box.isEmpty() ? 0 : box.get(box.size() - 1).createTime;
        m.createTime = Math.max(System.currentTimeMillis(), last + 1);
        box.add(m);
        return m;
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        if (!path.startsWith(BASE)) return null;
        String name = path.substring(BASE.length());
        if (me == null) return new Backend.Answer(1014, "请先登录", null);
        List<Message> box = box(me);
        switch (name) {
            case "getMessageTypeList/1":
                return Backend.ok(groups(box));
            case "getMessageDetailList/1":
                return Backend.ok(page(box, p.get("type"), Integer.parseInt(p.get("pageNo")),
                        Integer.parseInt(p.get("pageSize"))));
            case "readAllDetailMessage/1":
                for (Message m : box) if (m.type.equals(p.get("type"))) m.isRead = 1;
                return Backend.ok(null);
            case "readAllTypeMessage/1":
                for (Message m : box) m.isRead = 1;
                return Backend.ok(null);
            case "delMessage":
                for (Message m : box) {
                    if (m.id.equals(p.get("id"))) {
                        box.remove(m);
                        return Backend.ok(null);
                    }
                }
                return Backend.fail("消息不存在");
            case "delAllDetailMessage":
                box.removeIf(m -> m.type.equals(p.get("type")));
                return Backend.ok(null);
            case "getNotReadMessageCount":
                int unread = 0;
                for (Message m : box) if (m.isRead == 0) unread++;
                return Backend.ok(Collections.singletonMap("notReadCount", String.valueOf(unread)));
            default:
                return null;
        }
    }

    private static List<Map<String, Object>> groups(List<Message> box) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (String[] group : GROUPS) {
            Message newest = null;
            int unread = 0;
            for (Message m : box) {
                if (!m.type.equals(group[0])) continue;
                newest = m;
                if (m.isRead == 0) unread++;
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("type", group[0]);
            g.put("typeName", group[1]);
            g.put("img", "");
            g.put("newMessageContent", newest == null ? "" : newest.title);
            g.put("newMessageTime", newest == null ? 0 : newest.createTime);
            g.put("notReadCount", unread);
            groups.add(g);
        }
        return groups;
    }

    /** Page pageNo (from 1) of the group's messages, newest first, with the group's total. */
    private static Map<String, Object> page(List<Message> box, String type, int pageNo, int pageSize) {
        List<Message> all = new ArrayList<>();
        for (int i = box.size() - 1; i >= 0; i--) {
            if (box.get(i).type.equals(type)) all.add(box.get(i));
        }
        int from = Math.min(all.size(), Math.max(0, (pageNo - 1) * pageSize));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("records", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        r.put("total", all.size());
        return r;
    }
}
