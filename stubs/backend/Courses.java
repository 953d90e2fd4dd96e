// The courses area of the backend replacement: the course centre's types and grades
// (course/getTypeList) and each tab's paged course list (product/getList/v2/1), from the course
// catalogue courses.json beside this file; what each user bought is kept in memory by userId.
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Courses implements Backend.Area {
    private static final String HOME = "/api/activity/web/home/v3/";
    private static final long DAY = 24 * 60 * 60;

    private final Backend backend;
    private final JsonObject catalogue;
    /** Product ids each user has bought, by userId. */
    private final Map<Integer, Set<String>> bought = new HashMap<>();
    /** The course lists asked for, as "type|secondTypeId|courseLevel|pageNo". */
    private final List<String> pagesAsked = new ArrayList<>();

    Courses(Backend backend) {
        this.backend = backend;
        catalogue = load();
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

    /** The user of that mobile has bought that product. */
    public void buy(String mobile, String productId) {
        synchronized (backend) {
            bought.computeIfAbsent(backend.usersByMobile.get(mobile).userId, k -> new HashSet<>()).add(productId);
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
            default:
                return null;
        }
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
        c.put("buy", me != null && bought.getOrDefault(me.userId, new HashSet<>()).contains(id) ? 1 : 0);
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
