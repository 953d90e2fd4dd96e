package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pellatro.Go.adventure.widget.go.GoViewAutoPlay;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.Lessons;

/**
 * The video players and the recorded classes, opened by the game (the engine stand-in calls the
 * app's jsBridge as the game does) from SplashActivity with a logged-in user. The player stand-in
 * plays each video for the length its metadata gives, on the main looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonTest {
    private static final String BRIDGE = "com/pellatro/Go/adventure/jsBridge";
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.loggedOut();
    }

    private static Lessons lessons() {
        return AppDriver.backend().area(Lessons.class);
    }

    private static Object game(String method, String signature, Object... args) {
        return Cocos2dxJavascriptJavaBridge.callStaticMethod(BRIDGE, method, signature, args);
    }

    /** The game opens a native screen by its path, as a click event of the game does. */
    private static void gameOpens(String path, String params) {
        String event = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"" + path + "\",\"params\":" + params + "}}";
        game("callNative", "(Ljava/lang/String;)V",
                Base64.encodeToString(event.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    private boolean on(String screen) {
        return app.until(() -> screen.equals(app.current().getClass().getSimpleName()));
    }

    private String text(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString();
    }

    private void touch(View view, int action, float x) {
        touchAt(view, action, x, 100);
    }

    private void touchAt(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        app.settle(20);
    }

    /** "mm:ss" in seconds. */
    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static boolean gameGot(String script) {
        return Cocos2dxJavascriptJavaBridge.evaluated().contains(script);
    }

    /** From the home tab's "围棋小屋" entry, as the user opens the game. */
    private void openGame(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.texts(), app.until(() -> app.find("围棋小屋") != null));
        app.tap("围棋小屋");
        assertTrue(on("AppActivity"));
    }

    @Test
    public void aVideoByVidPlaysAtTheChosenSpeedToItsEndAndTellsTheGame() {
        openGame("13630000001");
        game("newPlvVideoPlayer", "(Ljava/lang/String;)V", "{\"vid\":\"vid-guide-1\",\"isJumpPlayer\":false}");
        assertTrue(on("PlayAudioActivity"));
        // The play auth from the video host gives the length: 40 s.
        assertTrue(app.until(() -> "00:40".equals(text(R.id.tv_count))));
        app.tap("倍速");
        app.tap("2.0x");
        assertEquals("2.0x", text(R.id.tv_speed));
        app.advance(4000);
        int at = seconds(text(R.id.tv_current));
        assertTrue("at " + at, at >= 7 && at <= 8);

        app.tap("iv_play"); // pause: the clock of the video stops
        app.advance(3000);
        assertEquals(at, seconds(text(R.id.tv_current)), 1);
        app.tap("iv_play");

        // A swipe to the right over the picture seeks 15 s on; a tap shows the bar again.
        View surface = app.current().findViewById(R.id.surfaceView);
        touch(surface, MotionEvent.ACTION_DOWN, 50);
        touch(surface, MotionEvent.ACTION_MOVE, 200);
        touch(surface, MotionEvent.ACTION_UP, 200);
        app.advance(1000);
        app.settle(400); // not a double tap, which would pause
        touch(surface, MotionEvent.ACTION_DOWN, 50);
        touch(surface, MotionEvent.ACTION_UP, 50);
        app.settle(50);
        int sought = seconds(text(R.id.tv_current));
        assertTrue("at " + sought, sought >= at + 16 && sought <= at + 18);

        // Dragging the volume bar to its top sets the music volume to its maximum.
        android.media.AudioManager audio = (android.media.AudioManager) AppDriver.app().getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 1, 0);
        View volume = app.current().findViewById(R.id.viewVoice);
        touchAt(volume, MotionEvent.ACTION_DOWN, 10, 100);
        touchAt(volume, MotionEvent.ACTION_MOVE, 10, 40);
        touchAt(volume, MotionEvent.ACTION_UP, 10, 40);
        assertEquals(audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC), audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

        app.advance(8_000);
        assertTrue(gameGot("window.NativeBridge.videoComplete(\"vid-guide-1\")"));
        assertTrue(on("AppActivity"));
    }

    @Test
    public void aVideoTheChildPausedStaysPausedWhenTheAppComesBackFromTheBackground() {
        openGame("13630000006");
        game("newPlvVideoPlayer", "(Ljava/lang/String;)V", "{\"vid\":\"vid-guide-1\",\"isJumpPlayer\":false}");
        assertTrue(on("PlayAudioActivity"));
        assertTrue(app.until(() -> "00:40".equals(text(R.id.tv_count))));
        app.advance(3000);
        app.tap("iv_play"); // pause
        int at = seconds(text(R.id.tv_current));

        // The home key sends the app to the background; the child comes back to it.
        android.app.Activity player = app.current();
        android.app.Instrumentation phone = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(player);
        phone.callActivityOnStop(player);
        app.settle(100);
        phone.callActivityOnRestart(player);
        phone.callActivityOnStart(player);
        phone.callActivityOnResume(player);
        app.advance(5000);
        assertEquals(at, seconds(text(R.id.tv_current)), 1);
    }

    @Test
    public void anotherDefinitionPlaysOnFromWhereTheVideoWas() {
        openGame("13630000007");
        game("newPlvVideoPlayer", "(Ljava/lang/String;)V", "{\"vid\":\"vid-guide-1\",\"isJumpPlayer\":false}");
        assertTrue(on("PlayAudioActivity"));
        assertTrue(app.until(() -> "00:40".equals(text(R.id.tv_count))));
        app.advance(3000);
        int at = seconds(text(R.id.tv_current));
        app.tap("tv_video_type");
        app.tap("高清");
        assertEquals("高清", text(R.id.tv_video_type));
        app.settle(500); // prepared again
        app.advance(2000);
        int now = seconds(text(R.id.tv_current));
        assertTrue(at + " then " + now, now >= at + 1 && now <= at + 3);
    }

    @Test
    public void aStepVideoGoesOnWhereItWasLeftAndItsEndLeadsToTheNextStep() {
        String mobile = "13630000002";
        openGame(mobile);
        lessons().setSeenOfStep(mobile, 1004, 20);
        gameOpens("/app/video/normal_class", "{\"stepId\":1004}");
        assertTrue(on("NativePlayAudioActivity"));
        assertTrue(app.until(() -> "00:45".equals(text(R.id.tv_count))));
        app.advance(3000);
        int at = seconds(text(R.id.tv_current));
        assertTrue("at " + at, at >= 22 && at <= 23);

        // Leaving saves where the child is.
        app.backKey();
        assertTrue(on("AppActivity"));
        assertTrue(gameGot("window.NativeBridge.showScene(\"{\\\"page\\\":\\\"classEntry\\\"}\")"));
        assertTrue(app.until(() -> lessons().seenOfStep(mobile, 1004) != 20));
        int saved = lessons().seenOfStep(mobile, 1004);
        assertTrue("saved " + saved, saved >= 22 && saved <= 23);

        // Back again, it plays on from there to its end; the next step unlocks and follows in 5 s.
        gameOpens("/app/video/normal_class", "{\"stepId\":1004}");
        assertTrue(on("NativePlayAudioActivity"));
        assertTrue(app.until(() -> "00:45".equals(text(R.id.tv_count))));
        for (int i = 0; i < 60 && app.find("tvNext") == null; i++) app.advance(500);
        assertEquals("继续(5)", ((TextView) app.find("tvNext")).getText().toString());
        assertTrue(app.until(() -> AppDriver.backend().log().stream().anyMatch(l -> l.contains("/api/web/step/unlock_next -> 200"))));
        app.advance(3000);
        assertEquals("继续(2)", ((TextView) app.find("tvNext")).getText().toString());
        app.advance(3000);
        assertTrue(on("AppActivity"));
        assertTrue(gameGot("window.NativeBridge.goNext()"));
        assertTrue(app.until(() -> lessons().seenOfStep(mobile, 1004) == -1));
    }

    @Test
    public void theGameGuideOffersReplayAndOkAtItsEndAndOtherPlayersCloseAtTheirs() throws Exception {
        openGame("13630000003");
        String url = lessons().videoUrl("vid-guide-2");
        gameOpens("/app/video/common_player", "{\"videoUrl\":\"" + url + "\",\"replay\":true}");
        assertTrue(on("CommonVideoPlayer"));
        app.advance(29_000);
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_ok).getVisibility());
        app.advance(2000);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.tv_ok).getVisibility());
        app.tap("重播");
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_replay).getVisibility());
        app.advance(31_000);
        app.tap("好的");
        assertTrue(on("AppActivity"));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        assertTrue(gameGot("window.NativeBridge.videoComplete(\"" + md5 + "\")"));

        // A video by address plays to its end and closes.
        gameOpens("/app/video/vid/audio_class", "{\"videoUrl\":\"" + url + "\"}");
        assertTrue(on("PlayVidAudioActivity"));
        assertTrue(app.until(() -> "00:30".equals(text(R.id.tv_count))));
        app.advance(31_000);
        assertTrue(on("AppActivity"));

        // The home video's player has no speed button; back closes it.
        gameOpens("/app/video/home/video", "{\"url\":\"" + url + "\"}");
        assertTrue(on("HomeVideoActivity"));
        assertTrue(app.until(() -> "00:30".equals(text(R.id.tv_count))));
        assertEquals(View.GONE, app.current().findViewById(R.id.tv_speed).getVisibility());
        app.backKey();
        assertTrue(on("AppActivity"));
    }

    /** Lets the class's once-a-second quiz check run (a timer of its own, in real time). */
    private void quizCheck() {
        app.settle(1300);
    }

    /** A finger's tap on the Go board at a point (row = first SGF letter, column = second). */
    private void tapPoint(GoViewAutoPlay board, int row, int col) {
        float start = board.getResources().getDimension(R.dimen.dimen_15);
        float interval = board.getGoViewBg().getInterval();
        long now = android.os.SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, start + row * interval, start + col * interval, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, start + row * interval, start + col * interval, 0));
        app.settle(50);
    }

    @Test
    public void theRecordedClassShowsEachQuizAtItsTimeTakesTheAnswersAndEndsWithTheReportAndTheNextStep() {
        String mobile = "13630000004";
        openGame(mobile);
        gameOpens("/app/video/stand_classroom", "{\"stepId\":1001}");
        assertTrue(on("AIPlayAudioActivity"));
        assertTrue(app.until(() -> "01:00".equals(text(R.id.tv_count))));

        // At 9 s the choice (8 to 18 s) shows; the child takes A, which is right.
        app.advance(9000);
        quizCheck();
        assertTrue(app.texts(), app.until(() -> app.find("B") != null));
        app.tap("A");
        assertTrue(app.until(() -> lessons().answers(mobile).contains("1001|1|1|A")));
        app.advance(10_000);
        quizCheck();
        assertNull(app.find("B"));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.iv_bee).getVisibility());

        // At 47 s the Go problem (46 to 58 s): e6 takes the white stone, white answers c3, d3 ends it.
        app.advance(28_000);
        for (int i = 0; i < 6 && app.find("黑先吃子") == null; i++) {
            quizCheck();
            app.advance(250); // it slides in
        }
        assertNotNull(app.texts(), app.find("黑先吃子"));
        GoViewAutoPlay board = (GoViewAutoPlay) app.find("go_view");
        tapPoint(board, 4, 5);
        app.tap("btn_confirm");
        app.advance(2400);
        tapPoint(board, 3, 2);
        app.tap("btn_confirm");
        app.advance(1200);
        assertTrue(app.until(() -> lessons().answers(mobile).contains("1001|4|1|null")));
        // The last quiz answered, the report is made.
        assertTrue(app.until(() -> lessons().done(mobile).contains("report|1001")));

        // At the end the class is finished and the next step follows.
        for (int i = 0; i < 40 && app.find("tvNext") == null; i++) app.advance(500);
        assertTrue(lessons().done(mobile).contains("finish|1001"));
        assertNotNull(app.find("tvNext"));
        app.advance(6000);
        assertTrue(on("AppActivity"));
        assertTrue(gameGot("window.NativeBridge.goNext()"));
    }

    @Test
    public void theSplitScreenClassShowsTheGoMoveChoiceBesideTheVideoAndTakesTheAnswer() {
        String mobile = "13630000005";
        openGame(mobile);
        gameOpens("/app/video/three_part_classroom", "{\"stepId\":1001}");
        assertTrue(on("AIPlayThreePartAudioActivity"));
        assertTrue(app.until(() -> "01:00".equals(text(R.id.tv_count))));
        app.advance(23_000);
        for (int i = 0; i < 6 && app.find("哪里能吃掉白子") == null; i++) {
            quizCheck();
            app.advance(250);
        }
        assertNotNull(app.texts(), app.find("哪里能吃掉白子"));
        // The option A (the board's own labels A and B name the points).
        android.view.ViewGroup options = (android.view.ViewGroup) app.find("recycleview");
        options.getChildAt(0).performClick();
        assertTrue(app.until(() -> lessons().answers(mobile).stream().anyMatch(a -> a.startsWith("1001|2|1|"))));
        app.backKey();
        assertTrue(on("AppActivity"));
    }
}
