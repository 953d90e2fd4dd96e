package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.util.Base64;

import org.cocos2dx.javascript.network.EnvironmentManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/**
 * The game on the engine (AppActivity at /app/goGame), from SplashActivity with a logged-in user:
 * the engine stand-in acts as the game and calls the app's jsBridge, and CallCocos reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
    private static final String BRIDGE = "com/pellatro/Go/adventure/jsBridge";
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.loggedOut();
    }

    private static Object game(String method, String signature, Object... args) {
        return Cocos2dxJavascriptJavaBridge.callStaticMethod(BRIDGE, method, signature, args);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private boolean logged(String entry) {
        return AppDriver.backend().log().stream().anyMatch(l -> l.contains(entry));
    }

    /** From the home tab's "围棋小屋" entry, as the user opens the game. */
    private void openGame(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        // A user with a class is first asked on the home tab about calendar reminders.
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.texts(), app.until(() -> app.find("围棋小屋") != null));
        app.tap("围棋小屋");
        assertTrue(app.until(() -> "AppActivity".equals(app.current().getClass().getSimpleName())));
    }

    @Test
    public void theGameCallsTheAppAndTheAppCallsTheGame() {
        openGame("13800000071");
        // The target the screen was opened with reaches the game when it asks how it was entered.
        assertEquals("house", game("getEnterType", "()Ljava/lang/String;"));

        game("Toast", "(Ljava/lang/String;)V", "加油");
        app.settle(50);
        assertEquals("cocos调用toast：加油", ShadowToast.getTextOfLatestToast());

        String login = new String(Base64.decode((String) game("getLoginData", "()Ljava/lang/String;"), Base64.DEFAULT),
                StandardCharsets.UTF_8);
        assertTrue(login, login.contains("13800000071"));
        assertEquals(EnvironmentManager.getEnv(), game("getEnvType", "()I"));

        game("zhugeForCoccos", "(Ljava/lang/String;Ljava/lang/String;)V", "level_passed", base64("{\"level\":3}"));
        assertTrue(app.until(() -> logged("event=level_passed")));

        // A game error is uploaded once; the same error again is not.
        game("postException", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 5, "TypeError", "board", "at move 12");
        game("postException", "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 5, "TypeError", "board", "at move 12");
        assertTrue(app.until(() -> logged("cocosLog uid=")));
        app.settle(300);
        assertEquals(1, AppDriver.backend().log().stream().filter(l -> l.contains("stack=at move 12")).count());

        // A video opens the player; its back key tells the game.
        game("plvVideoPlayer", "(Ljava/lang/String;Ljava/lang/String;ZZ)V", "vid-guide-1", "", true, false);
        assertTrue(app.until(() -> "PlayAudioActivity".equals(app.current().getClass().getSimpleName())));
        app.backKey();
        assertTrue(app.until(() -> "AppActivity".equals(app.current().getClass().getSimpleName())));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().contains("window.NativeBridge.videoBack()"));

        // The classroom entry opens the college screen; back from it shows the game's home scene.
        game("jumpController", "(Ljava/lang/String;)V", "IQClassRoomListViewController");
        assertTrue(app.until(() -> "CollegeActivity".equals(app.current().getClass().getSimpleName())));
        app.back();
        assertTrue(app.until(() -> "AppActivity".equals(app.current().getClass().getSimpleName())));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().contains("window.NativeBridge.showScene(\"{\\\"page\\\":\\\"home\\\"}\")"));

        game("showWebview", "(Ljava/lang/String;)V", base64("{\"url\":\"" + AppDriver.backend().url() + "/web/rules\"}"));
        assertTrue(app.until(() -> "WebViewActivity".equals(app.current().getClass().getSimpleName())));
        assertTrue(app.current().getIntent().getBooleanExtra("fromCocos", false));

        game("exitApp", "()V");
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
