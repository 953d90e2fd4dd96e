/*
 * Robolectric tests that start the app through AppDriver with a signed-in user and check what the
 * home screen shows and does. setUp clears the user and accepts the user agreement before each
 * test. answeredPrompts presets two preference keys so the home tab raises neither prompt.
 * Per-user data is seeded on the backend's Home area, keyed by the id from signIn. The calendar
 * test reads events back through the content resolver, and restart waits on the backend's request
 * log before checking them.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.d1;
import com.pellatro.Go.adventure.ui.activity.view.HomeVideoView;
import com.pellatro.Go.adventure.widget.MyVideoView;
import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.Home;

/**
 * The home screen (/app/home) and its home tab, each from SplashActivity with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Route template: replacing %s with an app path gives a native jump. With /app/find_pwd,
     * tapping the pop-up opens FindPasswordActivity.
     */
    private static final String NATIVE = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"%s\"}}";
    private final AppDriver app = new AppDriver();
    /**
     * Seeds pop-ups, notices, float windows and classes per user id, and reads back counts such as
     * popViews.
     */
    private final Home home = AppDriver.backend().area(Home.class);

    @Before
    public void setUp() {
        // Clears any user a previous test left signed in, so only this test's signIn decides who
        // is logged in.
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
    }

    /** Asked before: no camera prompt, and no calendar reminders. */
    private static void answeredPrompts() {
        SPUtils.getInstance().put("key_distance_home", false);
        SPUtils.getInstance().put("key_calendar_switch", false);
    }

    /**
     * Formats a day relative to today as two-digit month and day plus a fixed " 19:00".
     * Calendar.add carries past month ends, so trialDay(1) on a month's last day gives the next
     * month's first.
     */
    private static String trialDay(int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return new SimpleDateFormat("MM月dd日").format(c.getTime()) + " 19:00";
    }

    @Test
    public void completeUsersStartLandsHomeWithTwoTabs() {
        answeredPrompts();
        AppDriver.signIn("13570000001", true);
        app.launch(null);
        // The list holds only HomeActivity, so no other screen was started on the way to the home
        // screen.
        assertEquals("[HomeActivity]", app.startedScreens().toString());
        assertTrue(app.texts().contains("首页"));
        app.tap("tvTabMe");
        // The Me tab hides the home tab's module titles; going back uses until because the home
        // tab may still be loading its modules.
        assertFalse(app.texts().contains("热门课程"));
        app.tap("tvTabHome");
        assertTrue(app.until(() -> app.texts().contains("热门课程")));
    }

    @Test
    public void homeTabShowsItsModulesPopUpsAndMovesTheTrial() {
        answeredPrompts();
        int id = AppDriver.signIn("13570000002", true).getId();
        home.addPop(id, "pop-7", NATIVE.replace("%s", "/app/find_pwd"));
        home.setNotice(id, "停课通知", "本周六停课一次");
        home.setFloatWindow(id, NATIVE.replace("%s", "/app/change_pwd"), 0);
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.texts().contains("热门课程")));
        String texts = app.texts();
        for (String shown : new String[]{"未填写", "活动专区", "今日课程", "新人福利", "围棋启蒙体验课",
                "围棋启蒙1期", "停课通知", "本周六停课一次", trialDay(0) + "开课"}) {
            assertTrue("[" + shown + "] in\n" + texts, texts.contains(shown));
        }
        assertTrue(((ViewGroup) app.find("homeBanner")).getChildCount() > 0);
        assertEquals(View.VISIBLE, app.find("homeFloatView").getVisibility());

        app.tap("tvKnow");
        // tvKnow dismisses the notice dialog, which must be gone before the pop-up under it can be
        // tapped.
        assertFalse(app.texts().contains("停课通知"));
        app.tap("ivCover"); // the activity pop-up: its page opens and its view is counted
        assertEquals("FindPasswordActivity", app.current().getClass().getSimpleName());
        assertTrue(app.until(() -> home.popViews("pop-7") == 1));
        app.back();
        app.tap("ivClose"); // its second showing, from the home data asked again on resume
        app.tap("ivImage"); // the float window
        assertEquals("ChangePasswordActivity", app.current().getClass().getSimpleName());
        app.back();

        assertTrue(app.until(() -> app.find("tvChangeTime").getVisibility() == View.VISIBLE));
        app.tap("tvChangeTime");
        // Picks tomorrow's slot in the time picker, and tv_right_btn confirms it. The class then
        // leaves 今日课程, which is checked at the end.
        app.tap(trialDay(1));
        app.tap("tv_right_btn");
        assertTrue(app.until(() -> ShadowToast.showedToast("修改成功")));
        assertTrue(app.until(() -> app.texts().contains(trialDay(1) + "开课")));
        assertFalse(app.texts().contains("今日课程"));

        app.tap("活动专区"); // a web item
        assertEquals("WebViewActivity", app.current().getClass().getSimpleName());
        assertEquals(AppDriver.backend().url() + "/web/activity/zone", app.current().getIntent().getStringExtra("url"));
    }

    /**
     * The exact line the backend logs for each schedule request; restart counts entries equal to
     * it.
     */
    private static final String SCHEDULE = "GET /api/activity/web/home/v3/user/classSchedule/myself -> 200";

    /** The calendar's events: title, start and its 10-minute reminder, with the event's id. */
    private static java.util.List<String> events() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Rows are sorted by dtstart, so index 0 is the earliest event. Each event gets its own
        // reminder query, and " alarm" is added only when exactly one 10-minute reminder matches,
        // e.g. "title@<start ms> alarm #<id>".
        try (Cursor c = AppDriver.app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, "dtstart")) {
            while (c.moveToNext()) {
                long id = c.getLong(c.getColumnIndex("_id"));
                try (Cursor r = AppDriver.app().getContentResolver().query(CalendarContract.Reminders.CONTENT_URI,
                        null, "event_id=" + id + " AND minutes=10", null, null)) {
                    out.add(c.getString(c.getColumnIndex("title")) + "@" + c.getLong(c.getColumnIndex("dtstart"))
                            + (r.getCount() == 1 ? " alarm" : "") + " #" + id);
                }
            }
        }
        return out;
    }

    /** Starts the app again and lets the home tab ask for the schedule (twice: created, resumed). */
    private AppDriver restart() {
        // Takes the count before launching and waits for two more requests (created and resumed),
        // so the check after restart sees the schedule fully handled. settle gives any calendar
        // writes time to finish.
        long asked = AppDriver.backend().log().stream().filter(SCHEDULE::equals).count();
        AppDriver again = new AppDriver().launch(null);
        assertTrue(again.until(() -> AppDriver.backend().log().stream().filter(SCHEDULE::equals).count() >= asked + 2));
        again.settle(300);
        return again;
    }

    @Test
    public void classScheduleGoesToTheCalendarOnceWhileRemindersAreOn() {
        // Only the home-distance key is preset; key_calendar_switch is left unset so the calendar
        // dialog appears.
        SPUtils.getInstance().put("key_distance_home", false);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        int id = AppDriver.signIn("13570000003", true).getId();
        Calendar seven = Calendar.getInstance();
        seven.set(Calendar.HOUR_OF_DAY, 19);
        seven.set(Calendar.MINUTE, 0);
        seven.set(Calendar.SECOND, 0);
        seven.set(Calendar.MILLISECOND, 0);
        // Today at 19:00:00.000 in milliseconds, which is what the written event's dtstart is
        // compared with.
        long trial = seven.getTimeInMillis();
        app.launch(null);
        assertTrue(app.until(() -> app.texts().contains("保存上课提醒到日历需请求日历权限")));
        app.tap("确定");
        assertTrue(app.until(() -> events().size() == 1));
        String written = events().get(0);
        assertTrue(written, written.startsWith("爱棋道-围棋启蒙体验课@" + trial + " alarm #"));

        restart();
        assertEquals(java.util.Collections.singletonList(written), events()); // unchanged: not written again

        // addClass takes seconds: trial / 1000 + 86400 is one day later, so the event is expected
        // at trial + 86_400_000 ms.
        home.addClass(id, "围棋对弈课", trial / 1000 + 86400);
        restart();
        // Only the new class is added; the earlier event is not written a second time.
        assertEquals(2, events().size());
        assertTrue(events().get(1).startsWith("爱棋道-围棋对弈课@" + (trial + 86400_000L) + " alarm"));

        SPUtils.getInstance().put("key_calendar_switch", false); // reminders turned off
        home.addClass(id, "围棋复盘课", trial / 1000 + 2 * 86400);
        restart();
        // With reminders off, the third class is not written and the count stays at two.
        assertEquals(2, events().size());
    }

    @Test
    public void aPrepaidCardFromTheStartsLinkIsExchangedOnce() {
        answeredPrompts();
        AppDriver.signIn("13570000004", true);
        app.launch("goadventure://open?prepaidCardKindNo=CARD19");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConfirmPayActivity"))); // the product's order page
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋体验课")));
        // After a successful exchange the stored card number is cleared to empty.
        assertEquals("", SPUtils.getInstance().getString("key_prepaidCardKindNo"));

        // A second launch with an unknown card number shows the not-found toast and still clears
        // the stored number.
        AppDriver again = new AppDriver().launch("goadventure://open?prepaidCardKindNo=NOCARD");
        assertTrue(again.until(() -> ShadowToast.showedToast("兑换券不存在")));
        assertEquals("", SPUtils.getInstance().getString("key_prepaidCardKindNo"));
    }

    /** Scrolls the home tab so that the video module titled title is at the screen's centre. */
    private MyVideoView scrollToVideo(String title) {
        // Precondition: the title view must sit inside a HomeVideoView, because the loop climbs
        // parents until it reaches one.
        View module = app.find(title);
        while (!(module instanceof HomeVideoView)) {
            module = (View) module.getParent();
        }
        MyVideoView video = module.findViewById(R.id.videoView);
        int[] at = new int[2];
        video.getLocationOnScreen(at);
        // at[1] is the video's top in screen coordinates, and adding half its height gives the
        // video's centre used for the scroll offset.
        app.find("scrollView").scrollBy(0, at[1] + video.getHeight() / 2 - d1.a() / 2);
        app.settle(100);
        return video;
    }

    private static boolean playing(MyVideoView video) {
        // Playback is read from the play icon being GONE rather than from the player itself.
        return ((View) video.getParent()).findViewById(R.id.ivPlay).getVisibility() == View.GONE;
    }

    @Test
    public void theVideoScrolledToTheCentrePlaysTheOtherPausesAndATapGoesOnFullScreen() {
        answeredPrompts();
        AppDriver.signIn("13570000005", true);
        app.launch(null);
        assertTrue(app.until(() -> app.texts().contains("名师讲棋")));
        MyVideoView first = scrollToVideo("围棋小课堂");
        app.advance(2000);
        assertTrue(playing(first));
        // After 2000 ms of advanced time the check allows 500 ms of slack for playback start.
        assertTrue(first.getCurrentPosition() >= 1500);

        MyVideoView second = scrollToVideo("名师讲棋");
        // Centring the second video pauses the first, so only one plays at a time.
        assertFalse(playing(first));
        assertTrue(playing(second));
        ImageView volume = ((View) second.getParent()).findViewById(R.id.ivVolume);
        // The volume icon starts muted, and each click toggles it.
        assertEquals(R.drawable.ic_home_video_silence, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(R.drawable.ic_home_video_volume, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        assertEquals(R.drawable.ic_home_video_silence, shadowOf(volume.getDrawable()).getCreatedFromResId());

        app.advance(3000);
        second.performClick();
        app.settle(100);
        assertEquals("HomeVideoActivity", app.current().getClass().getSimpleName());
        assertEquals(AppDriver.backend().url() + "/files/video/home-2.mp4", app.current().getIntent().getStringExtra("url"));
        // The full-screen screen gets the current position as seekTo. After 3000 ms of playback,
        // at least 2500 shows it carries on rather than restarting.
        assertTrue(app.current().getIntent().getLongExtra("seekTo", 0) >= 2500);
    }
}
