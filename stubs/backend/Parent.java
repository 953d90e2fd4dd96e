// The parent centre's area of the backend replacement (/api/web/parent/): the child's profile with its
// play score (user), and the study statistics computed from each user's record kept in memory by
// userId: games against the game's AI (play), adventure levels passed with their stars (adventure),
// each lesson's homework tests with their crystals (paper) and the quiz kinds the levels open (pass).
// Tests act as the game's server and record what the child did (played, passLevel, doTest).
package backend;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Parent implements Backend.Area {
    private static final String PARENT = "/api/web/parent/";
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** The adventure's levels, one lesson each, with the quiz kind each level opens. */
    private static final String[][] LEVELS = {
            {"第1关 认识棋盘", "落子"}, {"第2关 气与提子", "吃子"}, {"第3关 打吃与逃跑", "逃子"}, {"第4关 征子", "征子"}};
    /** Levels open to every signed-up user (the trial course); the rest need a bought course. */
    private static final int FREE_LEVELS = 2;
    private static final int TESTS = 3, MAX_CRYSTAL = 5, MAX_STAR = 3;
    /** Points a game adds to the play score: a win, a draw (a loss adds none). */
    private static final int WIN_POINTS = 10, DRAW_POINTS = 5;

    private final Backend backend;
    /** Each user's games, in the order played: {time in ms, "win" | "lose" | "draw"}. */
    private final Map<Integer, List<Object[]>> games = new HashMap<>();
    /** Each user's best stars per level. */
    private final Map<Integer, int[]> stars = new HashMap<>();
    /** Each user's best crystals per level and test (0: not done). */
    private final Map<Integer, int[][]> crystals = new HashMap<>();

    Parent(Backend backend) {
        this.backend = backend;
    }

    /** The child of that mobile finished games against the AI that many days ago ("win", "lose", "draw"). */
    public void played(String mobile, int daysAgo, String... results) {
        synchronized (backend) {
            List<Object[]> list = games.computeIfAbsent(userId(mobile), k -> new ArrayList<>());
            for (String result : results) {
                if (!result.equals("win") && !result.equals("lose") && !result.equals("draw")) {
                    throw new IllegalArgumentException(result);
                }
                list.add(new Object[]{System.currentTimeMillis() - daysAgo * DAY, result});
            }
        }
    }

    /** The child of that mobile passed that adventure level (from 1) with that many stars; the best counts. */
    public void passLevel(String mobile, int level, int star) {
        synchronized (backend) {
            int[] best = stars.computeIfAbsent(userId(mobile), k -> new int[LEVELS.length]);
            best[level - 1] = Math.max(best[level - 1], Math.min(star, MAX_STAR));
        }
    }

    /** The child of that mobile did that lesson's homework test (both from 1) for that many crystals. */
    public void doTest(String mobile, int lesson, int test, int crystal) {
        synchronized (backend) {
            int[][] best = crystals.computeIfAbsent(userId(mobile), k -> new int[LEVELS.length][TESTS]);
            best[lesson - 1][test - 1] = Math.max(best[lesson - 1][test - 1], Math.min(crystal, MAX_CRYSTAL));
        }
    }

    private int userId(String mobile) {
        return backend.usersByMobile.get(mobile).userId;
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        if (!path.startsWith(PARENT)) return null;
        String name = path.substring(PARENT.length());
        if (!name.equals("user") && !name.equals("play") && !name.equals("adventure") && !name.equals("paper")
                && !name.equals("pass")) {
            return null;
        }
        if (me == null) return new Backend.Answer(1014, "请先登录", null);
        switch (name) {
            case "user":
                return Backend.ok(user(me));
            case "play":
                return Backend.legacy(0, "success", play(me));
            case "adventure":
                return Backend.legacy(0, "success", adventure(me));
            case "paper":
                return Backend.legacy(0, "success", paper(me));
            default:
                return Backend.legacy(0, "success", pass(me));
        }
    }

    /** The user as UserBean reads it, with the play score of the user's games. */
    private Object user(Backend.User me) {
        com.google.gson.JsonObject json = backend.userJson(me, backend.requestToken).getAsJsonObject();
        json.addProperty("playScore", String.valueOf(score(games(me))));
        return json;
    }

    private List<Object[]> games(Backend.User me) {
        return games.getOrDefault(me.userId, new ArrayList<>());
    }

    private static int score(List<Object[]> list) {
        int score = 0;
        for (Object[] game : list) score += game[1].equals("win") ? WIN_POINTS : game[1].equals("draw") ? DRAW_POINTS : 0;
        return score;
    }

    /** The grade the user is rated at, the score, and the games of all time and of this week (from Monday). */
    private Map<String, Object> play(Backend.User me) {
        List<Object[]> all = games(me), week = new ArrayList<>();
        long monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (Object[] game : all) if ((long) game[0] >= monday) week.add(game);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("HasWeek", !week.isEmpty());
        r.put("GradeName", me.gradeName.isEmpty() ? "未定级" : me.gradeName);
        r.put("Score", score(all));
        r.put("Grade", me.grade);
        r.put("Week", counts(week));
        r.put("History", counts(all));
        return r;
    }

    private static Map<String, Object> counts(List<Object[]> list) {
        int win = 0, lose = 0, draw = 0, streak = 0, run = 0;
        for (Object[] game : list) {
            if (game[1].equals("win")) {
                win++;
                streak = Math.max(streak, ++run);
            } else {
                run = 0;
                if (game[1].equals("lose")) lose++;
                else draw++;
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("game", list.size());
        c.put("streak", streak);
        c.put("win", win);
        c.put("lose", lose);
        c.put("draw", draw);
        return c;
    }

    /** A level is paid when it is a trial level of a signed-up user or the user bought a course. */
    private boolean paid(Backend.User me, int level) {
        return level < FREE_LEVELS ? me.isCompleteInfo == 1
                : !backend.area(Courses.class).products(me.userId).isEmpty();
    }

    /** Levels in order; a level is unlocked once the one before it is passed (the first always). */
    private List<Map<String, Object>> adventure(Backend.User me) {
        int[] best = stars.getOrDefault(me.userId, new int[LEVELS.length]);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            Map<String, Object> level = new LinkedHashMap<>();
            level.put("name", LEVELS[i][0]);
            level.put("paid", paid(me, i));
            level.put("unlockTime", 0);
            level.put("unlocked", i == 0 || best[i - 1] > 0);
            level.put("star", best[i]);
            list.add(level);
        }
        return list;
    }

    /** Each lesson's homework: studied once its level is passed; a test is open once done or the one before it is. */
    private List<Map<String, Object>> paper(Backend.User me) {
        int[] best = stars.getOrDefault(me.userId, new int[LEVELS.length]);
        int[][] done = crystals.getOrDefault(me.userId, new int[LEVELS.length][TESTS]);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            List<Map<String, Object>> tests = new ArrayList<>();
            for (int t = 0; t < TESTS; t++) {
                Map<String, Object> test = new LinkedHashMap<>();
                test.put("name", "练习" + (t + 1));
                test.put("unlocked", done[i][t] > 0 || t > 0 && done[i][t - 1] > 0);
                test.put("crystal", done[i][t]);
                tests.add(test);
            }
            Map<String, Object> lesson = new LinkedHashMap<>();
            lesson.put("id", i + 1);
            lesson.put("name", "第" + (i + 1) + "课 课后练习");
            lesson.put("studyFinished", best[i] > 0);
            lesson.put("tests", tests);
            list.add(lesson);
        }
        return list;
    }

    /** The quiz kinds, each opened by passing its level, with the stars of that level. */
    private List<Map<String, Object>> pass(Backend.User me) {
        int[] best = stars.getOrDefault(me.userId, new int[LEVELS.length]);
        List<Map<String, Object>> features = new ArrayList<>();
        for (int i = 0; i < LEVELS.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", LEVELS[i][1]);
            item.put("unlocked", best[i] > 0);
            item.put("star", best[i]);
            item.put("totalStar", MAX_STAR);
            features.add(item);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", "思考力锻炼");
        group.put("features", features);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(group);
        return list;
    }
}
