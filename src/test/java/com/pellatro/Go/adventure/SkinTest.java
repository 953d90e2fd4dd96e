package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.c1;
import com.pellatro.Go.adventure.manager.SkinResourceManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import backend.Downloads;

/**
 * The classroom skin: the home screen's config names its version, and a newer one is fetched from
 * its fixed outside address (served by the backend replacement), unzipped and read, from
 * SplashActivity with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTest {
    private static final String SKIN = "https://oss.appcdn.example/static/zip/skin.zip";
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.loggedOut();
    }

    private void startHome(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.until(() -> "HomeActivity".equals(app.current().getClass().getSimpleName())));
    }

    private static long fetches() {
        return AppDriver.backend().log().stream().filter(l -> l.equals("outside GET " + SKIN + " -> 200")).count();
    }

    @Test
    public void aNewerSkinIsFetchedOnceUnzippedAndApplied() {
        long before = fetches();
        AppDriver.backend().area(Downloads.class).skin(3, Collections.singletonMap("submit_text_color", "#FF3366"),
                Collections.singletonMap("img_confirm_bg.png", 0x22AA44));
        startHome("13800000091");
        SkinResourceManager skin = SkinResourceManager.Companion.getInstance();
        assertTrue(AppDriver.backend().log().toString(), app.until(() -> c1.c().a("key_skin_code", 0) == 3));
        assertTrue(skin.hasSkin());
        assertEquals(before + 1, fetches());

        // The split-screen class of a step with the black theme shows its choice in the skin's colour and image.
        app.tap("围棋小屋");
        String event = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/video/three_part_classroom\",\"params\":{\"stepId\":1001}}}";
        Cocos2dxJavascriptJavaBridge.callStaticMethod("com/pellatro/Go/adventure/jsBridge", "callNative", "(Ljava/lang/String;)V",
                Base64.encodeToString(event.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        assertTrue(app.until(() -> "AIPlayThreePartAudioActivity".equals(app.current().getClass().getSimpleName())));
        app.advance(9000);
        assertTrue(app.texts(), app.until(() -> app.find("tvMarkSubmit") != null));
        TextView submit = (TextView) app.find("tvMarkSubmit");
        assertEquals(Color.parseColor("#FF3366"), submit.getCurrentTextColor());
        assertEquals(0xFF22AA44, ((BitmapDrawable) submit.getBackground()).getBitmap().getPixel(8, 8));

        // The next start finds the same version on disk and fetches nothing.
        startHome("13800000091");
        app.settle(500);
        assertEquals(before + 1, fetches());
        assertFalse(AppDriver.backend().log().stream().anyMatch(l -> l.startsWith("outside host not served")));
    }
}
