package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen (/app/home) and its home tab, each from SplashActivity with a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.backend();
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
    }

    @Test
    public void completeUsersStartLandsHomeWithTwoTabs() {
        AppDriver.signIn("13600000001", true);
        app.launch(null);
        assertEquals("[HomeActivity]", app.startedScreens().toString());
        assertTrue(app.texts().contains("首页"));
        assertTrue(app.texts().contains("我的"));
        app.tap("tvTabMe");
        app.tap("tvTabHome");
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }
}
