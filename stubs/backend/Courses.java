// The courses area of the backend replacement: the course centre's types and grades
// (course/getTypeList), each tab's paged course list (product/getList/v2/1) and the course path:
// the packages that the user's products give, their items and steps (course/list, course/item/list,
// course/step/list), unlocking the next step (step/unlock_next) and a step's report (step/report);
// the classrooms of the courses a user bought (classroom/list); the choose-class list of products
// by type (product/list); the purchase consult's question tree and answers
// (question/getList, question/getAnswer); game reviews' videos with their remarks and each user's
// watched second (review/MYSELF/detail, calculate/paper/record/preview, review/MYSELF/video/progress);
// the self-adaptive class's nodes, the node to play, node and knowledge states per user
// (adaptation/...), with the videos' files under /files/video/; from the course catalogue courses.json beside this file;
// the products each user has (bought, or paid or redeemed in the shop) and the steps finished are kept
// in memory by userId.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves course routes from the catalogue, read from the classpath resource courses.json or else
 * from stubs/backend/courses.json, and returns null for any path it does not know; many routes
 * give code 1014 when there is no user. The constructor registers a video file and its length for
 * each review and for each adaptation node that has seconds; each file holds only the text "video
 * " and its name. State is kept in memory by userId: the products a user has decide their
 * packages, classrooms and buy flags. Finishing a step opens the next one, and an item opens once
 * every step of the item before it is done. A report step answers 99039 until REPORT_SECONDS have
 * passed since its item's training step (type 4) was finished.
 */
public final class Courses implements Backend.Area {
    private static final String HOME = "/api/activity/web/home/v3/";
    private static final long DAY = 24 * 60 * 60;

    private final Backend backend;
    private final JsonObject catalogue;
    /** Product ids each user has, by userId: bought, or paid for or redeemed in the shop (Shop adds them). */
    final Map<Integer, Set<String>> bought = new HashMap<>();
    /** Seconds a step's report takes to be generated after the training before it is finished. */
    private static final long REPORT_SECONDS = 2;
    /** Steps each user has finished, by userId: the next step and item unlock after them. */
    private final Map<Integer, Set<Integer>> done = new HashMap<>();
    /** When each user finished each step, in milliseconds, by userId and step_id. */
    private final Map<Integer, Map<Integer, Long>> finishedAt = new HashMap<>();
    /** The second each user stopped each review video at, by userId and reviewId. */
    private final Map<Integer, Map<String, Integer>> reviewSeconds = new HashMap<>();
    /** Self-adaptive class state per user, by userId: "node|id" -> status, "current|knowledgeId"
     *  -> node index, "knowledge|knowledgeId" -> status. */
    private final Map<Integer, Map<String, Integer>> adaptation = new HashMap<>();
    /** The course lists asked for, as "type|secondTypeId|courseLevel|pageNo". */
    private final List<String> pagesAsked = new ArrayList<>();

    Courses(Backend backend) {
        this.backend = backend;
        catalogue = load();
        for (JsonElement a : catalogue.getAsJsonArray("adaptations")) {
            for (JsonElement node : a.getAsJsonObject().getAsJsonArray("nodes")) {
                if (node.getAsJsonObject().has("seconds")) {
                    video("adapt-" + node.getAsJsonObject().get("id").getAsInt(), node.getAsJsonObject().get("seconds").getAsLong());
                }
            }
        }
        for (JsonElement r : catalogue.getAsJsonArray("reviews")) {
            video("review-" + r.getAsJsonObject().get("videoId").getAsInt(), r.getAsJsonObject().get("seconds").getAsLong());
        }
    }

    /** A video file under /files/video/, its length sent with it. */
    private void video(String name, long seconds) {
        backend.files.put("video/" + name + ".mp4", ("video " + name).getBytes(StandardCharsets.UTF_8));
        backend.mediaSeconds.put("video/" + name + ".mp4", seconds);
    }

    private static JsonObject load() {
        try (InputStream in = Courses.class.getResourceAsStream("courses.json")) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/courses.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what a test or a run sets and reads ----

    /** The product ids the user has. */
    Set<String> products(int userId) {
        return bought.getOrDefault(userId, Collections.emptySet());
    }

    /** The user now has that product. */
    void add(int userId, String productId) {
        bought.computeIfAbsent(userId, k -> new HashSet<>()).add(productId);
    }

    /** The user of that mobile has bought that product. */
    public void buy(String mobile, String productId) {
        synchronized (backend) {
            add(backend.usersByMobile.get(mobile).userId, productId);
        }
    }

    /** The second the user of that mobile stopped the review video at, or null. */
    public Integer reviewSeconds(String mobile, String reviewId) {
        synchronized (backend) {
            return reviewSeconds.getOrDefault(backend.usersByMobile.get(mobile).userId, new HashMap<>()).get(reviewId);
        }
    }

    /** The user's self-adaptive class state: "node|id", "current|knowledgeId" or "knowledge|knowledgeId". */
    public Integer adaptation(String mobile, String key) {
        synchronized (backend) {
            return adaptation.getOrDefault(backend.usersByMobile.get(mobile).userId, new HashMap<>()).get(key);
        }
    }

    public List<String> pagesAsked() {
        synchronized (backend) {
            return new ArrayList<>(pagesAsked);
        }
    }

    // ---- routes ----

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case HOME + "course/getTypeList":
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("type", catalogue.get("types"));
                r.put("courseLevel", catalogue.get("courseLevels"));
                return Backend.ok(r);
            case "/api/app-web/web/v3/product/getList/v2/1":
                return Backend.ok(productPage(me, p));
            case "/api/web/course/list":
                return me == null ? new Backend.Answer(1014, "请先登录", null) : Backend.ok(packages(me));
            case "/api/web/course/item/list":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                JsonObject pack = find("packages", "course_id", p.get("course_id"));
                return pack == null ? Backend.fail("课程不存在") : Backend.ok(items(me, pack));
            case "/api/web/course/step/list":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                return stepList(me, p.get("item_id"));
            case "/api/web/step/unlock_next":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                if (step(p.get("step_id")) == null) return Backend.fail("环节不存在");
                done(me).add(number(p.get("step_id")));
                finishedAt.computeIfAbsent(me.userId, k -> new HashMap<>()).put(number(p.get("step_id")), System.currentTimeMillis());
                return Backend.ok(null);
            case "/api/web/step/report":
                return report(me, p.get("step_id"));
            case "/api/web/product/list":
                return Backend.ok(Collections.singletonMap("list", productsByType(me)));
            case "/api/app-web/ai/game/v1/review/MYSELF/detail":
                return review(me, "reviewId", p.get("reviewId"));
            case "/api/app-web/web/v3/calculate/paper/record/preview":
                return review(me, "quizId", p.get("quizId"));
            case "/api/app-web/ai/game/v1/review/MYSELF/video/progress":
                if (find("reviews", "reviewId", p.get("reviewId")) == null) return Backend.fail("回看不存在");
                reviewSeconds.computeIfAbsent(me.userId, k -> new HashMap<>()).put(p.get("reviewId"), number(p.get("seconds")));
                return Backend.ok(null);
            case "/api/web/adaptation/node/list":
                return me == null ? new Backend.Answer(1014, "请先登录", null) : adaptationList(me, p.get("step_id"));
            case "/api/web/adaptation/node/current":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                state(me).put("current|" + number(p.get("knowledgeId")), number(p.get("currentIndex")));
                return Backend.ok(Collections.singletonMap("currentIndex", number(p.get("currentIndex"))));
            case "/api/web/adaptation/node/update":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                state(me).put("node|" + number(p.get("nodeId")), number(p.get("status")));
                return Backend.ok(new LinkedHashMap<>());
            case "/api/web/adaptation/knowledge/update":
                if (me == null) return new Backend.Answer(1014, "请先登录", null);
                state(me).put("knowledge|" + number(p.get("knowledgeId")), number(p.get("status")));
                return Backend.ok(new LinkedHashMap<>());
            case "/api/web/classroom/list":
                return me == null ? new Backend.Answer(1014, "请先登录", null) : Backend.ok(classrooms(me));
            case HOME + "question/getList":
                return Backend.ok(questions(number(p.getOrDefault("id", "0"))));
            case HOME + "question/getAnswer": {
                JsonObject question = question(catalogue.getAsJsonArray("questions"), number(p.getOrDefault("questionId", "0")));
                if (question == null || !question.has("answer")) return Backend.fail("问题不存在");
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("id", question.get("id").getAsInt());
                answer.put("level", 2);
                answer.put("content", question.get("answer").getAsString());
                return Backend.ok(answer);
            }
            default:
                return null;
        }
    }

    // ---- classrooms and the purchase consult ----

    /**
     * A classroom for each course the user bought, at its start time: not started before it,
     * running for its duration, finished after it.
     */
    private List<Map<String, Object>> classrooms(Backend.User me) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            String id = product.get("id").getAsString();
            if (!products(me.userId).contains(id)) continue;
            long start = now + product.get("startInDays").getAsLong() * DAY;
            int duration = 45 * 60;
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("classroomType", 1);
            room.put("classroomId", "room-" + id);
            room.put("classroomStatus", now < start ? 0 : now < start + duration ? 1 : 3);
            room.put("name", product.get("title").getAsString());
            room.put("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start * 1000)));
            room.put("duration", duration);
            room.put("belong", "private");
            room.put("recordStatus", 0);
            room.put("recordUrl", "");
            room.put("reportStatus", 0);
            list.add(room);
        }
        return list;
    }

    /** A review's video by its reviewId or quizId, from the second the user stopped at. */
    private Backend.Answer review(Backend.User me, String key, String id) {
        JsonObject review = null;
        for (JsonElement e : catalogue.getAsJsonArray("reviews")) {
            if (id != null && e.getAsJsonObject().get(key).getAsString().equals(id)) review = e.getAsJsonObject();
        }
        if (review == null) return Backend.fail("回看不存在");
        Integer seen = me == null ? null : reviewSeconds.getOrDefault(me.userId, new HashMap<>()).get(review.get("reviewId").getAsString());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("videoId", review.get("videoId").getAsInt());
        r.put("videoUrl", backend.url() + "/files/video/review-" + review.get("videoId").getAsInt() + ".mp4");
        r.put("currentSeconds", seen == null ? 0 : seen);
        r.put("remarkRecords", review.get("remarks"));
        return Backend.ok(r);
    }

    private Map<String, Integer> state(Backend.User me) {
        return adaptation.computeIfAbsent(me.userId, k -> new HashMap<>());
    }

    /** The self-adaptive class of a step: its nodes with the user's states, and the node to play. */
    private Backend.Answer adaptationList(Backend.User me, String stepId) {
        JsonObject found = find("adaptations", "stepId", stepId);
        if (found == null) return Backend.fail("课程不存在");
        int knowledgeId = found.get("knowledgeId").getAsInt();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : found.getAsJsonArray("nodes")) {
            JsonObject node = e.getAsJsonObject();
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", node.get("id").getAsInt());
            n.put("name", node.get("name").getAsString());
            n.put("type", node.get("type").getAsInt());
            n.put("status", state(me).getOrDefault("node|" + node.get("id").getAsInt(), 0));
            n.put("videoUrl", node.has("seconds") ? backend.url() + "/files/video/adapt-" + node.get("id").getAsInt() + ".mp4" : "");
            list.add(n);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("list", list);
        r.put("knowledgeId", knowledgeId);
        r.put("currentIndex", state(me).getOrDefault("current|" + knowledgeId, 0));
        return Backend.ok(r);
    }

    /** Each course type with its products, as the choose-class list shows them. */
    private List<Map<String, Object>> productsByType(Backend.User me) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> types = new ArrayList<>();
        for (JsonElement t : catalogue.getAsJsonArray("types")) {
            String typeId = t.getAsJsonObject().get("id").getAsString();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : catalogue.getAsJsonArray("products")) {
                JsonObject product = e.getAsJsonObject();
                if (!product.get("type").getAsString().equals(typeId)) continue;
                String id = product.get("id").getAsString();
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("product_id", number(id));
                c.put("type", number(typeId));
                c.put("name", product.get("title").getAsString());
                c.put("teacher_name", product.get("teacherName").getAsString());
                c.put("teacher_icon", "");
                c.put("start_time", now - DAY);
                c.put("end_time", now + 30 * DAY);
                c.put("activity_start_time", now + product.get("startInDays").getAsLong() * DAY);
                c.put("price", product.get("price").getAsString());
                c.put("show_price", "0");
                c.put("remaining", product.get("remaining").getAsInt());
                c.put("limit", product.get("limit").getAsInt());
                c.put("has_package", 0);
                c.put("is_buying", me != null && products(me.userId).contains(id) ? 1 : 0);
                list.add(c);
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("type_name", t.getAsJsonObject().get("name").getAsString());
            type.put("list", list);
            types.add(type);
        }
        return types;
    }

    /** The questions under the one with that id (0: the first level), with their level. */
    private List<Map<String, Object>> questions(int parentId) {
        JsonArray children = parentId == 0 ? catalogue.getAsJsonArray("questions") : null;
        if (children == null) {
            JsonObject parent = question(catalogue.getAsJsonArray("questions"), parentId);
            children = parent == null || !parent.has("children") ? new JsonArray() : parent.getAsJsonArray("children");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : children) {
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("id", e.getAsJsonObject().get("id").getAsInt());
            q.put("level", e.getAsJsonObject().has("children") ? 1 : 2);
            q.put("content", e.getAsJsonObject().get("content").getAsString());
            list.add(q);
        }
        return list;
    }

    private static JsonObject question(JsonArray in, int id) {
        for (JsonElement e : in) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("id").getAsInt() == id) return q;
            if (q.has("children")) {
                JsonObject found = question(q.getAsJsonArray("children"), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- the user's course path ----

    /** The step with that id and the item it is in, or null. */
    private JsonObject[] step(String stepId) {
        if (stepId == null) return null;
        for (JsonElement pack : catalogue.getAsJsonArray("packages")) {
            for (JsonElement item : pack.getAsJsonObject().getAsJsonArray("items")) {
                for (JsonElement step : item.getAsJsonObject().getAsJsonArray("steps")) {
                    if (step.getAsJsonObject().get("step_id").getAsInt() == number(stepId)) {
                        return new JsonObject[]{step.getAsJsonObject(), item.getAsJsonObject(), pack.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    /**
     * A report step's report, in the "Status"/"Data" form: ready REPORT_SECONDS after the item's
     * training is finished, "being generated" (99039) until then, none (1) for another step.
     */
    private Backend.Answer report(Backend.User me, String stepId) {
        JsonObject[] found = step(stepId);
        if (me == null || found == null || found[0].get("step_type").getAsInt() != 5) {
            return Backend.legacy(1, null, null);
        }
        JsonObject training = null;
        int lesson = 0;
        JsonArray items = found[2].getAsJsonArray("items");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(found[1])) lesson = i + 1;
        }
        for (JsonElement step : found[1].getAsJsonArray("steps")) {
            if (step.getAsJsonObject().get("step_type").getAsInt() == 4) training = step.getAsJsonObject();
        }
        Long trained = training == null ? null
                : finishedAt.getOrDefault(me.userId, new HashMap<>()).get(training.get("step_id").getAsInt());
        if (trained == null || System.currentTimeMillis() - trained < REPORT_SECONDS * 1000) {
            return Backend.legacy(99039, null, null);
        }
        int star = training.get("total_diamond").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("userIcon", "");
        data.addProperty("teacherIcon", "");
        data.addProperty("teacherName", "王老师");
        data.addProperty("teacherMessage", "《" + found[1].get("item_name").getAsString() + "》学得很认真，继续加油！");
        data.addProperty("defeat", 80);
        data.addProperty("lessonIndex", lesson);
        data.addProperty("star", star);
        data.addProperty("encourage", "太棒了");
        JsonArray property = new JsonArray();
        JsonObject skill = new JsonObject();
        skill.addProperty("name", found[1].get("item_name").getAsString());
        skill.addProperty("level", 1);
        skill.addProperty("added", 1);
        skill.addProperty("total", items.size());
        skill.addProperty("progress", lesson); // lessons done out of total
        property.add(skill);
        data.add("property", property);
        data.add("module", new JsonArray());
        return Backend.legacy(0, null, data);
    }

    /** The package item with that id, or null. */
    private JsonObject item(String itemId) {
        if (itemId == null) return null;
        for (JsonElement pack : catalogue.getAsJsonArray("packages")) {
            for (JsonElement item : pack.getAsJsonObject().getAsJsonArray("items")) {
                if (item.getAsJsonObject().get("item_id").getAsInt() == number(itemId)) return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A step is open when it is the item's first or the one before it is finished. */
    private Backend.Answer stepList(Backend.User me, String itemId) {
        JsonObject item = item(itemId);
        if (item == null) return Backend.fail("课程不存在");
        List<Map<String, Object>> steps = new ArrayList<>();
        boolean open = true;
        for (JsonElement e : item.getAsJsonArray("steps")) {
            JsonObject step = e.getAsJsonObject();
            int id = step.get("step_id").getAsInt();
            boolean finished = done(me).contains(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("step_id", id);
            m.put("step_name", step.get("step_name").getAsString());
            m.put("step_type", step.get("step_type").getAsInt());
            m.put("study_status", finished ? 1 : 0);
            m.put("source_id", step.get("source_id").getAsInt());
            m.put("current_diamond", finished ? step.get("total_diamond").getAsInt() : 0);
            m.put("total_diamond", step.get("total_diamond").getAsInt());
            m.put("step_status", open ? 1 : 0);
            m.put("record_status", 1);
            m.put("is_config", true);
            steps.add(m);
            open = finished;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("item_name", item.get("item_name").getAsString());
        r.put("start_time", System.currentTimeMillis() / 1000 - DAY);
        r.put("banner", "");
        r.put("unlock_type", 1);
        r.put("list", steps);
        return Backend.ok(r);
    }

    /** The packages that the products the user has give (each package names its products). */
    private List<Map<String, Object>> packages(Backend.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("packages")) {
            if (products(me.userId).stream().noneMatch(id -> contains(e.getAsJsonObject().getAsJsonArray("products"), id))) continue;
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("course_id", e.getAsJsonObject().get("course_id").getAsInt());
            pack.put("name", e.getAsJsonObject().get("name").getAsString());
            list.add(pack);
        }
        return list;
    }

    /** The catalogue's entry of that kind whose key has that (numeric) value, or null. */
    private JsonObject find(String kind, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : catalogue.getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get(key).getAsInt() == number(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private Set<Integer> done(Backend.User me) {
        return done.computeIfAbsent(me.userId, k -> new HashSet<>());
    }

    /** An item is open when it is the first of its package or the one before it is finished. */
    private List<Map<String, Object>> items(Backend.User me, JsonObject pack) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray items = pack.getAsJsonArray("items");
        List<Map<String, Object>> list = new ArrayList<>();
        boolean open = true;
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            int stars = 0;
            int finished = 0;
            JsonArray steps = item.getAsJsonArray("steps");
            for (JsonElement step : steps) {
                if (done(me).contains(step.getAsJsonObject().get("step_id").getAsInt())) {
                    finished++;
                    stars += step.getAsJsonObject().get("total_diamond").getAsInt();
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("item_id", item.get("item_id").getAsInt());
            m.put("item_name", item.get("item_name").getAsString());
            m.put("banner", "");
            m.put("item_status", open ? 1 : 0);
            m.put("has_star", true);
            m.put("current_star", stars);
            m.put("total_star", total(steps));
            m.put("has_diamond", false);
            m.put("current_diamond", 0);
            m.put("total_diamond", 0);
            m.put("start_time", now - (items.size() - i) * DAY);
            m.put("study_status", finished == steps.size() ? 1 : 0);
            m.put("unlock_type", 1);
            list.add(m);
            open = finished == steps.size();
        }
        return list;
    }

    private static int total(JsonArray steps) {
        int total = 0;
        for (JsonElement step : steps) total += step.getAsJsonObject().get("total_diamond").getAsInt();
        return total;
    }

    private Map<String, Object> productPage(Backend.User me, Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        String second = p.getOrDefault("secondTypeId", "");
        String level = p.getOrDefault("courseLevel", "");
        int pageNo = number(p.getOrDefault("pageNo", "1"));
        int pageSize = number(p.getOrDefault("pageSize", "20"));
        pagesAsked.add(type + "|" + second + "|" + level + "|" + pageNo);
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!product.get("type").getAsString().equals(type)) continue;
            if (!second.isEmpty() && !product.get("secondTypeId").getAsString().equals(second)) continue;
            if (!level.isEmpty() && !contains(product.getAsJsonArray("levels"), level)) continue;
            all.add(item(me, product));
        }
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
        page.put("total", all.size());
        return page;
    }

    private Map<String, Object> item(Backend.User me, JsonObject product) {
        long now = System.currentTimeMillis() / 1000;
        String id = product.get("id").getAsString();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("objectId", id);
        c.put("firstSpec", product.get("type").getAsString());
        c.put("secondSpec", product.get("secondTypeId").getAsString());
        c.put("type", 1);
        c.put("title", product.get("title").getAsString());
        c.put("teacherName", product.get("teacherName").getAsString());
        c.put("teacherIcon", "");
        c.put("startTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date((now + product.get("startInDays").getAsLong() * DAY) * 1000)));
        c.put("price", product.get("price").getAsString());
        c.put("showPrice", "");
        c.put("status", "1");
        c.put("buy", me != null && products(me.userId).contains(id) ? 1 : 0);
        c.put("remaining", product.get("remaining").getAsInt());
        c.put("limit", product.get("limit").getAsString());
        c.put("applyStartTime", String.valueOf(now - DAY));
        c.put("applyEndTime", String.valueOf(now + 30 * DAY));
        c.put("reduceStartTime", 0);
        c.put("reduceEndTime", 0);
        c.put("continueApplyProduct", "0");
        c.put("continueNotice", 0);
        c.put("continueNoticeTime", 0);
        return c;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static int number(String value) {
        return (int) Double.parseDouble(value);
    }
}
