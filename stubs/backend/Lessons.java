// The lessons area of the backend replacement: recorded videos and recorded interactive classes,
// from the catalogue lessons.json beside this file. The video host's play auth
// (getVideoPlayAuth: base64 JSON whose VideoMeta gives the video's length, as the player reads
// it), each user's watched position of a step's video (video/see_time, video/set_see_time) or of a
// classroom video (video/progress/get, progress/update), and the interactive class of a step: its
// quizzes at their times (step/quiz_list), the answers (step/quiz_submit), the report
// (step/report_create), the finish (step/interaction_finish) and the watched position
// (step/see_time). The video files are served under /files/video/ with their length in the
// X-Content-Duration header. What each user did is kept in memory by userId.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Lessons implements Backend.Area {
    private final Backend backend;
    private final JsonObject catalogue;
    /** Watched seconds by userId, then by "step|id" or "video|id"; -1 once watched to the end. */
    private final Map<Integer, Map<String, Integer>> seen = new HashMap<>();
    /** Answers each user submitted, by userId: "step|broadcast_id|is_right|answer". */
    private final Map<Integer, List<String>> answers = new HashMap<>();
    /** Reports created and classes finished, by userId: "report|step" or "finish|step". */
    private final Map<Integer, List<String>> done = new HashMap<>();

    Lessons(Backend backend) {
        this.backend = backend;
        catalogue = load();
        for (String list : new String[]{"videos", "lessons"}) {
            for (JsonElement video : catalogue.getAsJsonArray(list)) {
                String name = "video/" + video.getAsJsonObject().get("vid").getAsString() + ".mp4";
                backend.files.put(name, ("video " + name).getBytes(StandardCharsets.UTF_8));
                backend.mediaSeconds.put(name, video.getAsJsonObject().get("seconds").getAsLong());
            }
        }
        backend.files.put("quiz/board.png", picture());
    }

    /** The image choice's picture: a plain square of board colour. */
    private static byte[] picture() {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 120; y++) image.setRGB(x, y, 0xDDB06A);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JsonObject load() {
        try (InputStream in = Lessons.class.getResourceAsStream("lessons.json")) {
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/lessons.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- what a test or a run sets and reads ----

    /** The address of a catalogue video's file (its length in the X-Content-Duration header). */
    public String videoUrl(String vid) {
        return backend.url() + "/files/video/" + vid + ".mp4";
    }

    /** The watched seconds the user of that mobile has of a step's video (-1: to the end). */
    public Integer seenOfStep(String mobile, int stepId) {
        synchronized (backend) {
            return seen(backend.usersByMobile.get(mobile)).get("step|" + stepId);
        }
    }

    public void setSeenOfStep(String mobile, int stepId, int seconds) {
        synchronized (backend) {
            seen(backend.usersByMobile.get(mobile)).put("step|" + stepId, seconds);
        }
    }

    public List<String> answers(String mobile) {
        synchronized (backend) {
            return new ArrayList<>(answers.getOrDefault(backend.usersByMobile.get(mobile).userId, new ArrayList<>()));
        }
    }

    public List<String> done(String mobile) {
        synchronized (backend) {
            return new ArrayList<>(done.getOrDefault(backend.usersByMobile.get(mobile).userId, new ArrayList<>()));
        }
    }

    // ---- routes ----

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case "/api/app-web/web/v3/video/getVideoPlayAuth":
                return playAuth(p.get("videoId"));
            case "/api/web/video/see_time":
                return me == null ? notLoggedIn() : stepVideo(me, p.get("step_id"));
            case "/api/web/video/set_see_time":
            case "/api/web/step/see_time":
                if (me == null) return notLoggedIn();
                if (lesson(p.get("step_id")) == null) return Backend.fail("环节不存在");
                seen(me).put("step|" + number(p.get("step_id")), number(p.get("see_time")));
                return Backend.ok(null);
            case "/api/web/video/progress/get":
                return me == null ? notLoggedIn() : classroomVideo(me, p.get("video_classroom_Id"));
            case "/api/web/video/progress/update":
                if (me == null) return notLoggedIn();
                if (video("video_id", p.get("video_classroom_Id")) == null) return Backend.fail("视频不存在");
                seen(me).put("video|" + number(p.get("video_classroom_Id")), number(p.get("see_time")));
                return Backend.ok(null);
            case "/api/web/step/quiz_list":
                return me == null ? notLoggedIn() : quizList(me, p.get("step_id"));
            case "/api/web/step/quiz_submit":
                return me == null ? notLoggedIn() : submit(me, p);
            case "/api/web/step/report_create":
            case "/api/web/step/interaction_finish":
                if (me == null) return notLoggedIn();
                if (lesson(p.get("step_id")) == null) return Backend.fail("环节不存在");
                done.computeIfAbsent(me.userId, k -> new ArrayList<>())
                        .add((path.endsWith("report_create") ? "report|" : "finish|") + number(p.get("step_id")));
                return Backend.ok(null);
            default:
                return null;
        }
    }

    private static Backend.Answer notLoggedIn() {
        return new Backend.Answer(1014, "请先登录", null);
    }

    private Map<String, Integer> seen(Backend.User me) {
        return seen.computeIfAbsent(me.userId, k -> new HashMap<>());
    }

    /** The catalogue video (of "videos" or "lessons") whose field has that value, or null. */
    private JsonObject video(String field, String value) {
        if (value == null) return null;
        for (String list : new String[]{"videos", "lessons"}) {
            for (JsonElement video : catalogue.getAsJsonArray(list)) {
                JsonElement v = video.getAsJsonObject().get(field);
                if (v != null && v.getAsString().equals(value.replaceAll("\\.0$", ""))) return video.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject lesson(String stepId) {
        return stepId == null ? null : video("step_id", String.valueOf(number(stepId)));
    }

    private Backend.Answer playAuth(String vid) {
        JsonObject video = video("vid", vid);
        if (video == null) return Backend.fail("视频不存在");
        JsonObject meta = new JsonObject();
        meta.addProperty("VideoId", vid);
        meta.addProperty("Title", video.get("title").getAsString());
        meta.addProperty("Duration", video.get("seconds").getAsDouble());
        meta.addProperty("Status", "Normal");
        JsonObject auth = new JsonObject();
        auth.add("VideoMeta", meta);
        auth.addProperty("PlayDomain", backend.url());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("playAuth", Base64.getEncoder().encodeToString(auth.toString().getBytes(StandardCharsets.UTF_8)));
        return Backend.ok(r);
    }

    /** A video's record for the user: ready (video_status 2), with the watched seconds. */
    private Map<String, Object> record(JsonObject video, int userVideoId, Integer seconds) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_video_id", userVideoId);
        r.put("video_id", video.get("video_id").getAsInt());
        r.put("polyv_id", video.get("vid").getAsString());
        r.put("video_status", 2);
        r.put("see_time", seconds == null || seconds < 0 ? 0 : seconds);
        r.put("video_url", videoUrl(video.get("vid").getAsString()));
        return r;
    }

    private Backend.Answer stepVideo(Backend.User me, String stepId) {
        JsonObject lesson = lesson(stepId);
        if (lesson == null) return Backend.fail("环节不存在");
        int step = lesson.get("step_id").getAsInt();
        return Backend.ok(record(lesson, me.userId * 10000 + step, seen(me).get("step|" + step)));
    }

    private Backend.Answer classroomVideo(Backend.User me, String videoId) {
        JsonObject video = video("video_id", videoId);
        if (video == null) return Backend.fail("视频不存在");
        int id = video.get("video_id").getAsInt();
        return Backend.ok(record(video, me.userId * 10000 + id, seen(me).get("video|" + id)));
    }

    /** The interactive class of a step: its video, where the user left it, and its quizzes. */
    private Backend.Answer quizList(Backend.User me, String stepId) {
        JsonObject lesson = lesson(stepId);
        if (lesson == null) return Backend.fail("环节不存在");
        int step = lesson.get("step_id").getAsInt();
        Integer seconds = seen(me).get("step|" + step);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("classroomId", step);
        r.put("classroomName", lesson.get("title").getAsString());
        r.put("interaction_id", lesson.get("interaction_id").getAsInt());
        r.put("duration", lesson.get("seconds").getAsString());
        r.put("videoUrl", videoUrl(lesson.get("vid").getAsString()));
        r.put("seeTime", String.valueOf(seconds == null || seconds < 0 ? 0 : seconds));
        JsonArray quizzes = new JsonArray();
        for (JsonElement quiz : lesson.getAsJsonArray("quizzes")) {
            JsonObject q = quiz.getAsJsonObject().deepCopy();
            q.addProperty("content", q.get("content").getAsString().replace("{files}", backend.url() + "/files/"));
            quizzes.add(q);
        }
        r.put("quiz_list", quizzes);
        if (lesson.has("skin_code")) r.put("skin_code", lesson.get("skin_code").getAsString());
        return Backend.ok(r);
    }

    /** An answer to a quiz of the step's class, kept with whether it is right. */
    private Backend.Answer submit(Backend.User me, Map<String, String> p) {
        JsonObject lesson = lesson(p.get("step_id"));
        if (lesson == null) return Backend.fail("环节不存在");
        for (JsonElement quiz : lesson.getAsJsonArray("quizzes")) {
            JsonObject q = quiz.getAsJsonObject();
            if (p.get("broadcast_id") != null && q.get("broadcast_id").getAsInt() == number(p.get("broadcast_id"))) {
                answers.computeIfAbsent(me.userId, k -> new ArrayList<>()).add(lesson.get("step_id").getAsInt() + "|"
                        + q.get("broadcast_id").getAsInt() + "|" + p.get("is_right") + "|" + p.get("answer"));
                return Backend.ok(null);
            }
        }
        return Backend.fail("题目不存在");
    }

    private static int number(String value) {
        return (int) Double.parseDouble(value);
    }
}
