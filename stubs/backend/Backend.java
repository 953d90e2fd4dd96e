// Small local stand-in for the app's backend: an HTTP server on 127.0.0.1 that keeps users, SMS codes,
// tokens and the splash config in memory and answers in the envelope ResponseDispatch reads
// ({"code":200,"message":"success","result":...}). Tests and the run command start it and point
// NetUtils.BaseUrl1, UPLOAD_LOG and SOCKETURL at url().
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Routes are matched on the path alone; a path with a segment "MYSELF"/"myself" needs the header
 * {@code token} of a logged-in user (else code 1014 "请先登录"). Parameters come from the query string,
 * a form body or a JSON object body alike.
 * <p>Sign-in services have no counterpart here, so their hand-ins are read as: a one-tap
 * {@code loginToken} "jv-&lt;mobile&gt;" names that mobile; a WeChat auth {@code code}
 * "wx-&lt;openId&gt;" names that WeChat account (its unionId is the openId, its nickname "微信用户",
 * as WeChat gives for a profile the user did not share).
 */
public final class Backend {
    private static final int OK = 200, FAILED = 1001, NOT_LOGGED_IN = 1014;
    private static final int COOL_DOWN = 60;
    private static final String REG = "/api/usercenter/web/v3/register/";
    private static final String UNSET = "未填写";
    /** Class advisers a user is assigned to when choosing a course (completeUserInfoV2). */
    static final String[][] TEACHERS = {{"李老师", "go_teacher_li"}, {"王老师", "go_teacher_wang"}};
    /** Cities holding offline ratings; a city's areaId is its place here plus one. */
    private static final String[] CITIES = {"北京", "上海", "杭州", "成都"};
    /** Offline levels: level n ("n段", outDuan n) is rated in the cities with these areaIds. */
    private static final int[][] LEVEL_CITIES = {{1, 2, 3}, {1, 3}, {2, 4}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final String url;

    /** One area of the API (home, messages, settings…), each in its own class beside Backend. */
    interface Area {
        /** The answer to a path of this area, or null when the path is not one of its own. */
        Answer answer(String method, String path, User me, Map<String, String> p);
    }

    private final List<Area> areas = new ArrayList<>();
    final List<String> log = new ArrayList<>();
    final Map<String, User> usersByMobile = new HashMap<>();
    final Map<String, User> usersByOpenId = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    /** The token header of the request being answered (areas answer under this object's lock). */
    String requestToken;
    /** Pending SMS codes by mobile + "|" + type. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Steps passed before a follow-up call: "pwd|mobile" (checkCaptcha), "oldPhone|userId". */
    private final Set<String> verified = new HashSet<>();
    /** Uploaded avatars served under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Lengths in seconds of the video files under /files/, sent as X-Content-Duration. */
    final Map<String, Long> mediaSeconds = new HashMap<>();
    private Map<String, Object> splash;
    /** The app version under store review, for which the config shows the write-off row. */
    private String storeCheckVersion = "";
    private int splashCount;
    private int nextUserId = 100001;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        areas.add(new Messages(this));
        areas.add(new Person(this));
        areas.add(new Home(this));
        areas.add(new Settings(this));
        areas.add(new Downloads(this));
        areas.add(new Courses(this));
        areas.add(new Shop(this));
        areas.add(new Parent(this));
        areas.add(new Live(this));
        areas.add(new Lessons(this));
    }

    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    public synchronized String lastSmsCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** The area of that class, for tests that act as its service (deliver a message…). */
    public <T> T area(Class<T> kind) {
        for (Area area : areas) if (kind.isInstance(area)) return kind.cast(area);
        return null;
    }

    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /** The splash ad served next; status 0 means none. resourceType 1 is an image, 2 a video. */
    public synchronized void setSplash(int status, int resourceType, String imgUrl, String videoUrl, String clickEvent) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", String.valueOf(++splashCount));
        s.put("createTime", now);
        s.put("modifyTime", now);
        s.put("userType", 0);
        s.put("resourceType", resourceType);
        s.put("imgUrl", imgUrl == null ? "" : imgUrl);
        s.put("videoUrl", videoUrl == null ? "" : videoUrl);
        s.put("clickEventId", "");
        s.put("clickEvent", clickEvent == null ? "" : clickEvent);
        s.put("status", status);
        splash = s;
    }

    /** The app version the config names as under store review ("" for none). */
    public synchronized void setStoreCheckVersion(String version) {
        storeCheckVersion = version;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path.substring(7));
                    Long seconds = mediaSeconds.get(path.substring(7));
                    if (seconds != null) ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
                }
                String type = file == null ? null : URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
                send(ex, file == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = params(ex);
            Answer answer;
            synchronized (this) {
                try {
                    answer = answer(ex.getRequestMethod(), path, ex.getRequestHeaders().getFirst("token"), p);
                } catch (NumberFormatException e) {
                    answer = fail("参数错误");
                }
                log.add(ex.getRequestMethod() + " " + path + " -> " + answer.code);
            }
            String body = answer.status != null ? "{\"Status\":" + answer.status + ",\"Message\":" + gson.toJson(answer.message)
                    + ",\"Data\":" + (answer.result == null ? "null" : gson.toJson(answer.result)) + "}"
                    : "{\"code\":" + answer.code + ",\"message\":" + gson.toJson(answer.message)
                    + ",\"result\":" + (answer.result == null ? "null" : gson.toJson(answer.result)) + "}";
            send(ex, answer.code == 404 ? 404 : 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            synchronized (this) {
                log.add("error " + e);
            }
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query string, then a form or JSON-object body; JSON values are kept as their text. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(readAll(in), StandardCharsets.UTF_8).trim();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(body, p);
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- routes ----

    private Answer answer(String method, String path, String token, Map<String, String> p) {
        User me = null;
        requestToken = token;
        for (String segment : path.split("/")) {
            if (segment.equalsIgnoreCase("myself")) {
                me = token == null ? null : usersByToken.get(token);
                if (me == null) return new Answer(NOT_LOGGED_IN, "请先登录", null);
            }
        }
        switch (path) {
            case "/api/web/app/config":
                return ok(config());
            case "/api/activity/web/v3/activity/getActivityId":
                return ok(Collections.singletonMap("id", "0")); // no activity is running
            case "/api/activity/web/v3/appSplash/detail":
                return ok(splash);
            case "/api/applog/web/upload/appEvent":
                log.add("appEvent uid=" + p.get("uid") + " event=" + p.get("eventName"));
                return ok(null);
            case "/api/applog/web/upload/cocos":
                log.add("cocosLog uid=" + p.get("uid") + " message=" + p.get("message") + " stack=" + p.get("stack"));
                return ok(null);
            case "/api/activity/web/v3/area/list":
                return ok(areaList());
            case "/api/usercenter/web/v3/user/MYSELF/getUser":
                return ok(userJson(me, token));
            case "/api/activity/web/home/v3/home/my/course/myself":
                return welfare(me);
            case REG + "sendCaptcha":
                return sendCode(p.get("mobile"), type(p, "login"));
            case REG + "smsLogin":
                return smsLogin(p.get("mobile"), p.get("captcha"), type(p, "login"));
            case REG + "pwdLogin":
                return pwdLogin(p.get("mobile"), p.get("pwd"));
            case REG + "checkCaptcha":
                return checkCaptcha(p.get("mobile"), p.get("captcha"), p.get("type"));
            case REG + "changePwd":
                return changePwd(p.get("mobile"), p.containsKey("pwd") ? p.get("pwd") : p.get("password"),
                        p.get("captcha"), p.get("type"));
            case REG + "wechatLogin":
                return wechatLogin(p.get("code"));
            case REG + "bindWechatSmsLogin":
                return bindWechat(p);
            case REG + "aKeyLogin":
                return aKeyLogin(p.get("loginToken"));
            case REG + "MYSELF/sendModifyPhoneCaptcha":
                return sendModifyPhoneCode(me, p.get("mobile"));
            case REG + "MYSELF/checkModifyPhoneCaptcha":
                return checkOldPhone(me, p.get("captcha"));
            case REG + "MYSELF/changePhone":
                return changePhone(me, p.get("newMobile"), p.get("captcha"));
            case REG + "MYSELF/sendModifyPassWordCaptcha":
                return sendCode(me.mobile, "modifyPassword");
            case REG + "MYSELF/modifyPassword":
                return modifyPassword(me, p.get("pwd"), p.get("captcha"));
            case REG + "MYSELF/completeUserInfo":
                return completeUserInfo(me, p);
            case REG + "MYSELF/completeUserInfoV2":
                return chooseCourse(me, p.get("studyStatus"));
            default:
                for (Area area : areas) {
                    // Areas also know the user on routes without a MYSELF segment, by the token sent.
                    Answer answer = area.answer(method, path, me != null ? me : usersByToken.get(token), p);
                    if (answer != null) return answer;
                }
                return new Answer(404, "接口不存在", null);
        }
    }

    private Map<String, Object> config() {
        String host = url.substring("http://".length());
        String socket = area(Live.class).socketUrl();
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("serverless", url);
        c.put("api_gateway", url);
        c.put("new_socket_url", socket);
        c.put("websocket_ip_list", ""); // no other socket addresses to fall back on
        c.put("socket_host", host);
        c.put("socket_key", Integer.toHexString(System.identityHashCode(this)));
        c.put("android_store_check_version", storeCheckVersion);
        c.put("classroom_skin_version", area(Downloads.class).skinVersion());
        return c;
    }

    Answer sendCode(String mobile, String type) {
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(random.nextInt(10));
        codes.put(mobile + "|" + type, code.toString());
        lastCodes.put(mobile, code.toString());
        log.add("SMS to " + mobile + ": 您的验证码是" + code);
        return ok(Collections.singletonMap("cool_down", COOL_DOWN));
    }

    /** Checks and uses up a code; with no type given any pending code of the mobile counts. Null when right. */
    String useCode(String mobile, String captcha, String type) {
        String key = null;
        for (String k : codes.keySet()) {
            if (k.startsWith(mobile + "|") && (type == null || k.equals(mobile + "|" + type))
                    && (key == null || codes.get(k).equals(captcha))) key = k;
        }
        if (key == null) return "请先获取验证码";
        if (!codes.get(key).equals(captcha)) return "验证码错误";
        codes.remove(key);
        return null;
    }

    private Answer smsLogin(String mobile, String captcha, String type) {
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        String error = useCode(mobile, captcha, type);
        if (error != null) return fail(error);
        return login(userOf(mobile));
    }

    private Answer pwdLogin(String mobile, String pwd) {
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        User user = usersByMobile.get(mobile);
        if (user == null) return fail("该手机号未注册");
        if (user.pwd == null) return fail("未设置密码，请使用验证码登录");
        if (!user.pwd.equals(pwd)) return fail("密码错误");
        return login(user);
    }

    private Answer checkCaptcha(String mobile, String captcha, String type) {
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        String error = useCode(mobile, captcha, type);
        if (error != null) return fail(error);
        verified.add("pwd|" + mobile);
        return ok(null);
    }

    /** Needs a code checked by checkCaptcha for the mobile before, or the code itself. */
    private Answer changePwd(String mobile, String pwd, String captcha, String type) {
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        if (pwd == null || pwd.isEmpty()) return fail("请输入密码");
        User user = usersByMobile.get(mobile);
        if (user == null) return fail("该手机号未注册");
        if (!verified.remove("pwd|" + mobile)) {
            if (captcha == null) return fail("请先验证手机号");
            String error = useCode(mobile, captcha, type);
            if (error != null) return fail(error);
        }
        user.pwd = pwd;
        return ok(null);
    }

    private Answer wechatLogin(String code) {
        if (code == null || !code.startsWith("wx-") || code.length() == 3) return fail("微信授权失败");
        String openId = code.substring(3);
        User user = usersByOpenId.get(openId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("isWechatBindPhone", user != null);
        r.put("unionId", openId);
        r.put("openId", openId);
        r.put("avatar", "");
        r.put("wechatNickName", user != null ? user.wechatNickName : "微信用户");
        if (user != null) r.put("userInfo", userJson(user, newToken(user)));
        return ok(r);
    }

    private Answer bindWechat(Map<String, String> p) {
        String mobile = p.get("mobile"), openId = p.get("openId");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        if (openId == null || openId.isEmpty()) return fail("微信授权失败");
        String error = useCode(mobile, p.get("captcha"), type(p, "bindWechat"));
        if (error != null) return fail(error);
        if (usersByOpenId.containsKey(openId)) return fail("该微信已绑定其他手机号");
        User user = userOf(mobile);
        if (user.openId != null) return fail("该手机号已绑定其他微信");
        user.openId = openId;
        user.isBindWechat = 1;
        user.wechatNickName = p.containsKey("wechatNickName") ? p.get("wechatNickName") : "";
        usersByOpenId.put(openId, user);
        return login(user);
    }

    private Answer aKeyLogin(String loginToken) {
        if (loginToken == null || !loginToken.startsWith("jv-") || !isMobile(loginToken.substring(3))) {
            return fail("一键登录失败，请使用其他方式登录");
        }
        return login(userOf(loginToken.substring(3)));
    }

    /** Without a mobile the code goes to the user's own phone, with one to the new phone. */
    private Answer sendModifyPhoneCode(User me, String mobile) {
        if (mobile == null || mobile.isEmpty()) return sendCode(me.mobile, "oldPhone");
        if (usersByMobile.containsKey(mobile)) return fail("该手机号已被注册");
        return sendCode(mobile, "newPhone");
    }

    private Answer checkOldPhone(User me, String captcha) {
        String error = useCode(me.mobile, captcha, "oldPhone");
        if (error != null) return fail(error);
        verified.add("oldPhone|" + me.userId);
        return ok(null);
    }

    private Answer changePhone(User me, String newMobile, String captcha) {
        if (!isMobile(newMobile)) return fail("请输入正确的手机号");
        if (!verified.contains("oldPhone|" + me.userId)) return fail("请先验证原手机号");
        if (usersByMobile.containsKey(newMobile)) return fail("该手机号已被注册");
        String error = useCode(newMobile, captcha, "newPhone");
        if (error != null) return fail(error);
        verified.remove("oldPhone|" + me.userId);
        usersByMobile.remove(me.mobile);
        me.mobile = newMobile;
        usersByMobile.put(newMobile, me);
        return ok(null);
    }

    private Answer modifyPassword(User me, String pwd, String captcha) {
        if (pwd == null || pwd.isEmpty()) return fail("请输入密码");
        String error = useCode(me.mobile, captcha, "modifyPassword");
        if (error != null) return fail(error);
        me.pwd = pwd;
        return ok(null);
    }

    /** Sets the fields given; "icon" is a picture in base64 (stored and served under /files/) or a URL. */
    private Answer completeUserInfo(User me, Map<String, String> p) {
        String nickName = p.get("nickName");
        if (nickName != null && nickName.trim().isEmpty()) return fail("宝贝名称不能为空");
        String icon = p.get("icon");
        if (icon != null && !icon.isEmpty()) {
            if (icon.startsWith("http")) {
                me.icon = icon;
            } else {
                byte[] picture;
                try {
                    picture = Base64.getMimeDecoder().decode(icon);
                } catch (IllegalArgumentException e) {
                    return fail("头像上传失败");
                }
                String name = "avatar-" + me.userId + "-" + (files.size() + 1);
                files.put(name, picture);
                me.icon = url + "/files/" + name;
            }
        }
        int outDuan = p.containsKey("outDuan") ? (int) Double.parseDouble(p.get("outDuan")) : me.outDuan;
        int areaId = p.containsKey("areaId") ? (int) Double.parseDouble(p.get("areaId")) : me.areaId;
        if ((p.containsKey("outDuan") || p.containsKey("areaId")) && !ratedIn(outDuan, areaId)) {
            return fail("该城市暂无此段位定级");
        }
        if (nickName != null) me.nickName = nickName.trim();
        if (p.containsKey("gender")) me.gender = (int) Double.parseDouble(p.get("gender"));
        if (p.containsKey("birthday")) me.birthday = p.get("birthday");
        me.outDuan = outDuan;
        me.areaId = areaId;
        if (p.containsKey("areaName")) me.areaName = p.get("areaName");
        if (p.containsKey("outDuanName")) me.outDuanName = p.get("outDuanName");
        if (p.containsKey("isRatingOffline")) {
            boolean rated = Double.parseDouble(p.get("isRatingOffline")) == 1;
            me.offlineDuanName = rated ? me.areaName + "-" + me.outDuanName : "暂未定级";
        }
        me.newer = me.nickName.isEmpty();
        return ok(null);
    }

    /** The offline levels, each with the cities rating it, as LevelBean lists read them. */
    private List<Map<String, Object>> areaList() {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (int i = 0; i < LEVEL_CITIES.length; i++) {
            List<Map<String, Object>> areas = new ArrayList<>();
            for (int areaId : LEVEL_CITIES[i]) {
                Map<String, Object> area = new LinkedHashMap<>();
                area.put("areaId", areaId);
                area.put("areaName", CITIES[areaId - 1]);
                areas.add(area);
            }
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("outDuan", i + 1);
            level.put("outDuanName", (i + 1) + "段");
            level.put("areaList", areas);
            levels.add(level);
        }
        return levels;
    }

    private static boolean ratedIn(int outDuan, int areaId) {
        if (outDuan < 1 || outDuan > LEVEL_CITIES.length) return false;
        for (int id : LEVEL_CITIES[outDuan - 1]) {
            if (id == areaId) return true;
        }
        return false;
    }

    /** studyStatus 1: has learned Go, 0: new to it. Completes the sign-up and assigns a class adviser. */
    private Answer chooseCourse(User me, String studyStatus) {
        if (studyStatus == null || !studyStatus.matches("[01](\\.0)?")) return fail("参数错误");
        me.studyStatus = (int) Double.parseDouble(studyStatus);
        me.isCompleteInfo = 1;
        if (me.teacher < 0) me.teacher = me.userId % TEACHERS.length;
        return ok(null);
    }

    private Answer welfare(User me) {
        if (me.teacher < 0) return fail("暂无课程");
        Map<String, Object> teacher = new LinkedHashMap<>();
        teacher.put("name", TEACHERS[me.teacher][0]);
        teacher.put("weixinId", TEACHERS[me.teacher][1]);
        teacher.put("serviceAccountId", "");
        teacher.put("courseType", me.studyStatus);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("teacherInfo", teacher);
        r.put("headerBanner", "");
        r.put("footerBanner", "");
        r.put("courseInfo", new JsonObject());
        return ok(r);
    }

    // ---- state helpers ----

    private User userOf(String mobile) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.mobile = mobile;
            usersByMobile.put(mobile, user);
        }
        return user;
    }

    private Answer login(User user) {
        return ok(userJson(user, newToken(user)));
    }

    private String newToken(User user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) token.append(Character.forDigit(random.nextInt(16), 16));
        usersByToken.put(token.toString(), user);
        return token.toString();
    }

    /** The user as UserBean reads it, with the session's token. */
    JsonElement userJson(User user, String token) {
        JsonObject json = gson.toJsonTree(user).getAsJsonObject();
        json.addProperty("token", token);
        json.addProperty("hxUserName", "hx" + user.userId); // the chat service's account of the user
        json.addProperty("hxPassWord", "hx-pwd-" + user.userId);
        return json;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static String type(Map<String, String> p, String fallback) {
        String type = p.get("type");
        return type == null || type.isEmpty() ? fallback : type;
    }

    static Answer ok(Object result) {
        return new Answer(OK, "success", result);
    }

    static Answer fail(String message) {
        return new Answer(FAILED, message, null);
    }

    /** An answer in the older envelope, which the shop's routes use. */
    static Answer legacy(int status, String message, Object data) {
        Answer answer = new Answer(status == 0 ? OK : FAILED, message, data);
        answer.status = status;
        return answer;
    }

    static final class Answer {
        final int code;
        final String message;
        final Object result;
        /** Set on answers in the older envelope {"Status","Message","Data"} (Status 0 is success). */
        Integer status;

        Answer(int code, String message, Object result) {
            this.code = code;
            this.message = message;
            this.result = result;
        }
    }

    /** Field names are UserBean's; transient ones stay on the server. */
    static final class User {
        int userId;
        String mobile;
        String nickName = "";
        String icon = "";
        int gender;
        String birthday = "";
        String areaName = "";
        String outDuanName = UNSET;
        String offlineDuanName = UNSET;
        int isCompleteInfo;
        boolean newer = true;
        int isBindWechat;
        String wechatNickName = "";
        int grade;
        String gradeName = "";
        int timeLimit;
        transient String pwd;
        transient String openId;
        transient int studyStatus;
        transient int teacher = -1;
        transient int outDuan;
        transient int areaId;
    }
}
