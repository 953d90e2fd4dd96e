// The home area of the backend replacement: the home tab (banner, modules, today's classes,
// welfare course, hot courses, videos), float window, notice and activity pop-ups, the class schedule,
// the trial class and its time change, pay channels and prepaid cards. Each user's part is kept in
// memory by userId; tests set a user's pop-up, float window or notice through the set/add methods.
package backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Home implements Backend.Area {
    private static final String HOME = "/api/activity/web/home/v3/";
    private static final String ACT = "/api/activity/web/v3/";
    private static final String TRIAL = "围棋启蒙体验课";

    private final Backend backend;
    /** Banners by bannerType: 1 the home tab, 2 the course centre. */
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> hotCourses = new ArrayList<>();
    /** Prepaid card kinds and the product each exchanges for. */
    private final Map<String, String> cardKinds = new HashMap<>();
    private final Map<Integer, State> states = new HashMap<>();
    /** Views of each pop-up counted back by savePopUserStatistics. */
    private final Map<String, Integer> popViews = new HashMap<>();

    /** One user's part of the home. */
    private static final class State {
        final List<Map<String, Object>> pops = new ArrayList<>();
        Map<String, Object> floatWindow;
        Map<String, Object> floatBanner;
        Map<String, Object> notice;
        /** Index in trialTimes() of the user's trial class. */
        int trialSlot;
        /** Classes added beside the trial: name and start in seconds. */
        final List<Map<String, Object>> classes = new ArrayList<>();
    }

    Home(Backend backend) {
        this.backend = backend;
        banners.add(banner(1, "", web(backend.url() + "/web/activity/spring")));
        banners.add(banner(1, "", nativeEvent("/app/class/center")));
        banners.add(banner(2, "", nativeEvent("/app/class/center")));
        hotCourses.add(hotCourse(1, "围棋启蒙1期", "李老师", "99", 29, 30));
        hotCourses.add(hotCourse(24, "围棋进阶1期", "王老师", "399", 8, 20));
        cardKinds.put("CARD19", "200");
        for (int id = 1; id <= 2; id++) {
            backend.files.put("video/home-" + id + ".mp4", ("video home-" + id).getBytes(StandardCharsets.UTF_8));
            backend.mediaSeconds.put("video/home-" + id + ".mp4", 60L * id);
        }
    }

    // ---- what a test or a run sets ----

    /** An activity pop-up the user gets on the home tab until it is tapped. */
    public synchronized void addPop(int userId, String popId, String clickEvent) {
        Map<String, Object> pop = new LinkedHashMap<>();
        pop.put("id", popId);
        pop.put("url", "");
        pop.put("buttonUrl", "");
        pop.put("clickEvent", clickEvent);
        pop.put("jumpUrl", "");
        pop.put("activityId", popId);
        state(userId).pops.add(pop);
    }

    /** A float window with a countdown to endTime (seconds), or none when clickEvent is null. */
    public synchronized void setFloatWindow(int userId, String clickEvent, long endTime) {
        State s = state(userId);
        if (clickEvent == null) {
            s.floatWindow = null;
            return;
        }
        s.floatWindow = new LinkedHashMap<>();
        s.floatWindow.put("id", "float-" + userId);
        s.floatWindow.put("floatType", 2);
        s.floatWindow.put("imgUrl", "");
        s.floatWindow.put("clickEvent", clickEvent);
        s.floatWindow.put("countDown", endTime > 0 ? 1 : 0);
        s.floatWindow.put("endTime", endTime);
    }

    /** The notice the user gets once on the home tab. */
    public synchronized void setNotice(int userId, String title, String content) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", "notice-" + userId);
        notice.put("title", title);
        notice.put("content", content);
        state(userId).notice = notice;
    }

    /** A class on the user's schedule beside the trial class. */
    public synchronized void addClass(int userId, String name, long startSeconds) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("curseItemName", name);
        c.put("curseItemStartTime", startSeconds);
        state(userId).classes.add(c);
    }

    public synchronized int popViews(String popId) {
        return popViews.getOrDefault(popId, 0);
    }

    // ---- routes ----

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        switch (path) {
            case HOME + "home/homeInfo/v2":
                return me == null ? Backend.fail("请先登录") : Backend.ok(homeInfo(me));
            case HOME + "banner/getBannerList":
                return Backend.ok(bannerList(p.getOrDefault("bannerType", "1")));
            case HOME + "float/window/myself":
                return Backend.ok(floatWindow(me));
            case HOME + "course/getNoticePop/1":
                return me == null ? Backend.ok(null) : notice(me);
            case HOME + "user/classSchedule/myself":
                return Backend.ok(schedule(me));
            case ACT + "activity/myTrial/MYSELF":
                return myTrial(me);
            case ACT + "activity/delayActivity/MYSELF":
                return delay(me, p.get("productId"));
            case ACT + "PopUserStatisticsController/savePopUserStatistics":
                return popViewed(p.get("popId"), p.get("userId"));
            case "/api/web/order/payment_channel/v2":
                return Backend.ok(payChannel());
            case "/api/web/product/info/prepaid_card":
                return prepaidCard(p.get("card_no"));
            default:
                return null;
        }
    }

    private State state(int userId) {
        return states.computeIfAbsent(userId, id -> new State());
    }

    private Map<String, Object> homeInfo(Backend.User me) {
        State s = state(me.userId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("isFocus", false);
        r.put("userType", 1);
        r.put("userDuan", me.outDuanName);
        r.put("bannerVOS", bannerList("1"));
        List<Map<String, Object>> modules = new ArrayList<>();
        modules.add(gridModule());
        modules.add(videoModule(1, "围棋小课堂"));
        List<Map<String, Object>> today = todayCourses(me);
        if (!today.isEmpty()) modules.add(module("今日课程", "todayCourse", today));
        if (me.teacher >= 0) modules.add(module("新人福利", "firstWeal", Collections.singletonList(welfareCard(me))));
        modules.add(videoModule(2, "名师讲棋"));
        modules.add(module("热门课程", "hotCourse", hotCourses));
        r.put("functionArgVO", modules);
        r.put("appHomeResubmitVO", null);
        r.put("popVOS", new ArrayList<>(s.pops));
        return r;
    }

    private List<Map<String, Object>> bannerList(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : banners) {
            if (String.valueOf(b.get("bannerType")).equals(type.replace(".0", ""))) list.add(b);
        }
        return list;
    }

    private Map<String, Object> gridModule() {
        List<Map<String, Object>> grid = new ArrayList<>();
        grid.add(gridItem("课程中心", nativeEvent("/app/class/center")));
        grid.add(gridItem("我的订单", nativeEvent("/app/order")));
        grid.add(gridItem("兑换课程", nativeEvent("/app/convert")));
        grid.add(gridItem("活动专区", web(backend.url() + "/web/activity/zone")));
        grid.add(gridItem("围棋小屋", nativeEvent("/app/goGame?jpush=house")));
        return module("学习工具", "gridArea", grid);
    }

    private static Map<String, Object> module(String name, String part, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put(part, value);
        return m;
    }

    /** A video module; its file, under /files/video/, is id minutes long. */
    private Map<String, Object> videoModule(int id, String name) {
        Map<String, Object> m = module(name, "videoUrl", backend.url() + "/files/video/home-" + id + ".mp4");
        m.put("videoId", id);
        return m;
    }

    private static Map<String, Object> gridItem(String title, String clickEvent) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("title", title);
        g.put("icon", "");
        g.put("clickEvent", clickEvent);
        return g;
    }

    /** The schedule: the trial class of a user who chose a course, then the classes added. */
    private List<Map<String, Object>> schedule(Backend.User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (me.teacher >= 0) {
            Map<String, Object> trial = new LinkedHashMap<>();
            trial.put("curseItemName", TRIAL);
            trial.put("curseItemStartTime", trialTimes()[state(me.userId).trialSlot]);
            list.add(trial);
        }
        list.addAll(state(me.userId).classes);
        return list;
    }

    private List<Map<String, Object>> todayCourses(Backend.User me) {
        String today = day(System.currentTimeMillis() / 1000);
        List<Map<String, Object>> cards = new ArrayList<>();
        int n = 0;
        for (Map<String, Object> c : schedule(me)) {
            long start = ((Number) c.get("curseItemStartTime")).longValue();
            if (!day(start).equals(today)) continue;
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("itemId", String.valueOf(me.userId * 100 + n++));
            card.put("itemName", c.get("curseItemName"));
            card.put("teacherName", me.teacher >= 0 ? Backend.TEACHERS[me.teacher][0] : "");
            card.put("headImg", null);
            card.put("startTime", start);
            card.put("endTime", start + 45 * 60);
            card.put("classroomType", 0);
            card.put("levelTwo", "tiyanke");
            card.put("levelTwoStr", "体验课");
            card.put("duanStr", me.outDuanName);
            cards.add(card);
        }
        return cards;
    }

    private Map<String, Object> welfareCard(Backend.User me) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("objectId", "trial");
        w.put("title", TRIAL);
        w.put("headImg", "");
        w.put("teacherName", Backend.TEACHERS[me.teacher][0]);
        w.put("label", "免费");
        w.put("isBuy", true);
        w.put("startTime", trialTimes()[state(me.userId).trialSlot]);
        w.put("clickEvent", "");
        return w;
    }

    /** The trial class times a user may choose: 19:00 today and on the next two days, in seconds. */
    private static long[] trialTimes() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 19);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long[] times = new long[3];
        for (int i = 0; i < times.length; i++) {
            times[i] = c.getTimeInMillis() / 1000;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return times;
    }

    private Backend.Answer myTrial(Backend.User me) {
        if (me.teacher < 0) return Backend.fail("暂无体验课");
        long[] times = trialTimes();
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("productId", i + 1);
            t.put("title", new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(times[i] * 1000)));
            t.put("isSelect", i == state(me.userId).trialSlot);
            list.add(t);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("canChange", true);
        r.put("trailDetailList", list);
        return Backend.ok(r);
    }

    private Backend.Answer delay(Backend.User me, String productId) {
        if (me.teacher < 0) return Backend.fail("暂无体验课");
        int slot = (int) Double.parseDouble(productId == null ? "0" : productId) - 1;
        if (slot < 0 || slot >= trialTimes().length) return Backend.fail("该时间不可选");
        state(me.userId).trialSlot = slot;
        return Backend.ok(null);
    }

    private Map<String, Object> floatWindow(Backend.User me) {
        State s = state(me.userId);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("floatWindow", s.floatWindow);
        r.put("floatBanner", s.floatBanner);
        return r;
    }

    /** The notice is given once; after that the user has none. */
    private Backend.Answer notice(Backend.User me) {
        State s = state(me.userId);
        Map<String, Object> notice = s.notice;
        s.notice = null;
        return Backend.ok(notice);
    }

    private Backend.Answer popViewed(String popId, String userId) {
        if (popId == null || userId == null) return Backend.fail("参数错误");
        popViews.merge(popId, 1, Integer::sum);
        state((int) Double.parseDouble(userId)).pops.removeIf(pop -> popId.equals(pop.get("id")));
        return Backend.ok(null);
    }

    private static Map<String, Object> payChannel() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("has_wxpay", true);
        r.put("has_alipay", true);
        r.put("has_psbc", false);
        r.put("has_psbc_app", true);
        r.put("wxpay_discount", new ArrayList<>());
        r.put("alipay_dicount", new ArrayList<>());
        r.put("psbc_discount", new ArrayList<>());
        r.put("psbc_app_discount", new ArrayList<>());
        r.put("CardTextUrl", "");
        return r;
    }

    private Backend.Answer prepaidCard(String cardNo) {
        String productId = cardNo == null ? null : cardKinds.get(cardNo);
        if (productId == null) return Backend.fail("兑换券不存在");
        return Backend.ok(Collections.singletonMap("productId", productId));
    }

    // ---- helpers ----

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    private static Map<String, Object> banner(int type, String cover, String clickEvent) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("bannerType", type);
        b.put("cover", cover);
        b.put("clickEvent", clickEvent);
        return b;
    }

    private static Map<String, Object> hotCourse(int id, String title, String teacher, String price, int remaining, int limit) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("title", title);
        c.put("objectId", String.valueOf(id));
        c.put("startTime", "每周六 10:00");
        c.put("teacherName", teacher);
        c.put("price", price);
        c.put("remaining", String.valueOf(remaining));
        c.put("limit", String.valueOf(limit));
        c.put("expireDate", "");
        c.put("imgUrl", "");
        return c;
    }

    static String nativeEvent(String path) {
        return "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"" + path + "\"}}";
    }

    static String web(String url) {
        return "{\"type\":\"web\",\"webEvent\":{\"url\":\"" + url + "\",\"showTitle\":true,\"canShare\":false}}";
    }
}
