/*
 * Robolectric tests that start the app through AppDriver, launching SplashActivity with or without
 * a deep link. Each test checks which screen the start lands on, what the splash ad shows, and
 * what the backend log and SPUtils recorded. setUp clears the saved user before every test, and
 * most tests then mark consent as given. The ad tests first run a throwaway launch that fetches
 * and saves the served ad, then launch again to see it. noAd resets the served ad after each test
 * so later tests start with none.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import com.blankj.utilcode.util.SPUtils;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.utils.UtilBlueEye;

import org.cocos2dx.javascript.InitManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The jobs of the app's start, each run from SplashActivity as Android starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.backend();
        // Clearing the saved user makes a plain launch land on OtherLoginActivity; tests that need
        // a user sign in explicitly.
        UserManager.getInstance().clear();
    }

    /**
     * Without this flag a launch stops at the consent dialog, as
     * firstLaunchAsksConsentThenStartsAndGoesToLogin shows.
     */
    private static void agreed() {
        InitManager.getInstance().setUserAgreeProtocol(true);
    }


    /** The backend serves that ad: a start fetches and saves it, and the next start shows it. */
    private static void served(int status, int resourceType, String clickEvent) {
        // The default image is an app drawable, so it loads without a network request.
        served(status, resourceType, "android.resource://com.pellatro.Go.adventure/drawable/ic_logo", clickEvent);
    }

    /**
     * The wait ends only when the stored config string differs from the one read before the
     * throwaway launch. A served ad that saves the same string as before makes the assertion fail.
     */
    private static void served(int status, int resourceType, String image, String clickEvent) {
        AppDriver.backend().setSplash(status, resourceType, image, AppDriver.backend().url() + "/ad.mp4", clickEvent);
        String saved = SPUtils.getInstance().getString("key_splash_config");
        AppDriver first = new AppDriver().launch(null);
        assertTrue(first.until(() -> !saved.equals(SPUtils.getInstance().getString("key_splash_config"))));
    }

    @After
    public void noAd() {
        // Status 0 with empty fields serves no ad.
        AppDriver.backend().setSplash(0, 1, null, null, null);
    }

    @Test
    public void firstLaunchAsksConsentThenStartsAndGoesToLogin() {
        int before = AppDriver.backend().log().size();
        app.launch(null);
        assertTrue(app.texts().contains("用户协议与隐私政策"));
        app.tap("tvAgree");
        // Waits for at least three new backend requests after agreeing. settle then gives later
        // requests time to be logged before the slice is taken.
        assertTrue(app.until(() -> AppDriver.backend().log().size() - before >= 3));
        app.settle(300);
        // Slicing from before keeps only the requests made by this test's start.
        java.util.List<String> log = AppDriver.backend().log().subList(before, AppDriver.backend().log().size());
        assertTrue(InitManager.getInstance().isUserAgree());
        assertTrue(log.contains("GET /api/activity/web/v3/appSplash/detail -> 200"));
        assertTrue(log.contains("GET /api/web/app/config -> 200"));
        assertTrue(log.contains("POST /api/activity/web/v3/activity/getActivityId -> 200"));
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        app.launch(null);
        app.tap("tvRefuse");
        // Refusing consent leaves no screen started at all.
        assertTrue(app.startedScreens().isEmpty());
        assertFalse(InitManager.getInstance().isUserAgree());
    }

    @Test
    public void imageAdCountsDownThenGoesOn() {
        agreed();
        served(1, 1, null);
        app.launch(null);
        // The countdown begins at 4 and drops one per second: after 1000 ms it reads 3, after
        // another 1000 ms it reads 2. The final 2000 ms brings the total to 4000 ms, and the app
        // has moved on to login.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("4跳过")));
        app.advance(1000);
        assertTrue(app.texts().contains("3跳过"));
        app.advance(1000);
        assertTrue(app.texts().contains("2跳过"));
        app.advance(2000);
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void skippingTheAdGoesOnAtOnce() {
        agreed();
        served(1, 1, null);
        app.launch(null);
        assertTrue(app.until(() -> app.texts().contains("跳过")));
        app.tap("tvSkip");
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void imageAdThatCannotLoadGoesOn() {
        agreed();
        // The image points at a path the backend does not serve, so the load fails.
        served(1, 1, AppDriver.backend().url() + "/no-such-ad.png", null);
        app.launch(null);
        assertTrue(app.startedScreens().toString(), app.until(() -> "OtherLoginActivity".equals(app.current().getClass().getSimpleName())));
    }

    @Test
    public void noAdOrMalformedConfigGoesOnAtOnce() {
        agreed();
        served(0, 1, null);
        app.launch(null);
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());

        // Writing malformed JSON straight into the saved config checks that a config which cannot
        // be parsed is treated like no ad.
        UserManager.getInstance().clear();
        SPUtils.getInstance().put("key_splash_config", "{not json");
        AppDriver again = new AppDriver().launch(null);
        assertEquals("OtherLoginActivity", again.current().getClass().getSimpleName());
    }

    @Test
    public void videoAdPlaysToItsEndThenGoesOn() {
        agreed();
        served(1, 2, null);
        app.launch(null);
        // Right after launch the video ad still holds the splash screen; after 3500 ms the app has
        // gone on to login.
        assertEquals("SplashActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().contains("跳过"));
        app.advance(3500);
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void goesOnByTheSavedUser() {
        agreed();
        // Signing in with false leads to GetCourseActivityActivity. Signing in with true leads to
        // WelfareActivityActivity when key_goin_welfare is set, and otherwise to home.
        AppDriver.signIn("13800000001", false);
        app.launch(null);
        assertEquals("GetCourseActivityActivity", app.current().getClass().getSimpleName());

        AppDriver.signIn("13800000002", true);
        SPUtils.getInstance().put("key_goin_welfare", true);
        AppDriver welfare = new AppDriver().launch(null);
        assertEquals("WelfareActivityActivity", welfare.current().getClass().getSimpleName());

        SPUtils.getInstance().put("key_goin_welfare", false);
        AppDriver home = new AppDriver().launch(null);
        // Comparing the whole list checks that HomeActivity is the only screen started.
        assertEquals("[HomeActivity]", home.startedScreens().toString());
    }

    @Test
    public void tappedAdClickEventIsDispatchedOnTheHomeBranchOnly() {
        agreed();
        String event = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/find_pwd\"}}";
        served(1, 1, event);
        app.launch(null);
        assertTrue(app.until(() -> app.texts().contains("跳过")));
        // With no user signed in, the ad's click event is not dispatched and the start still ends
        // on login.
        app.tap("tvClick");
        assertEquals("OtherLoginActivity", app.current().getClass().getSimpleName());

        AppDriver.signIn("13800000002", true); // the saved ad shows again
        AppDriver home = new AppDriver().launch(null);
        assertTrue(home.until(() -> home.texts().contains("跳过")));
        home.tap("tvClick");
        // On the home branch, HomeActivity starts first and the event's /app/find_pwd path then
        // opens FindPasswordActivity on top.
        assertTrue(home.startedScreens().contains("HomeActivity"));
        assertEquals("FindPasswordActivity", home.current().getClass().getSimpleName());
    }

    @Test
    public void deepLinkStoresTheValuesGiven() {
        agreed();
        // The link carries no prepaid-card value, so the value already stored must survive the
        // launch.
        SPUtils.getInstance().put("key_prepaidCardKindNo", "OLD");
        app.launch("goadventure://open?talDeviceSn=SN1&talId=T9");
        assertEquals("SN1", SPUtils.getInstance().getString("key_device_sn"));
        assertEquals("T9", SPUtils.getInstance().getString("key_tal_id"));
        assertEquals("OLD", SPUtils.getInstance().getString("key_prepaidCardKindNo"));
    }

    @Test
    public void eyeProtectionTintsEveryScreenOnResume() {
        agreed();
        SPUtils.getInstance().put("KEY_EYE_PROTECTION", true);
        app.launch(null);
        // The eye-protection tint is the decor view's foreground, coloured by
        // calculateFilterColor(30).
        ColorDrawable tint = (ColorDrawable) app.current().getWindow().getDecorView().getForeground();
        assertEquals(UtilBlueEye.Companion.calculateFilterColor(30), tint.getColor());

        SPUtils.getInstance().put("KEY_EYE_PROTECTION", false);
        AppDriver off = new AppDriver().launch(null);
        // With the setting off, the foreground colour is 0.
        assertEquals(0, ((ColorDrawable) off.current().getWindow().getDecorView().getForeground()).getColor());
    }

    @Test
    public void appStartIsTrackedWithTheUserId() {
        agreed();
        int id = AppDriver.signIn("13800000003", true).getId();
        int before = AppDriver.backend().log().size();
        app.launch(null);
        // The start must log an appStart event carrying the id of the signed-in user.
        assertTrue(AppDriver.backend().log().toString(), app.until(() -> AppDriver.backend().log().subList(before, AppDriver.backend().log().size())
                .contains("appEvent uid=" + id + " event=appStart")));
    }
}
