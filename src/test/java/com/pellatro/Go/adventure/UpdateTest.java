/*
 * Shows UpdateDialog over HomeActivity for a signed-in user and checks its texts, the download and
 * install of a release the backend's Downloads area serves, and how the minimum version decides
 * whether the dialog can be closed. openOnHome signs in, launches, clears the calendar-permission
 * prompt if it shows, waits for the home screen, and shows a dialog built from release().
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pellatro.Go.adventure.bean.UpdateDataBean;
import com.pellatro.Go.adventure.ui.dialog.UpdateDialog;
import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import backend.Downloads;

/**
 * The app update dialog on the home screen, as its caller opens it with a release's data, from
 * SplashActivity with a logged-in user; the APK comes from the backend replacement's downloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // Calendar and storage permissions are granted before each test, so the app finds them
        // already held.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private UpdateDialog openOnHome(String mobile, UpdateDataBean release) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        // until returns false if the prompt never shows, so the confirm tap is made only when it
        // does.
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.until(() -> "HomeActivity".equals(app.current().getClass().getSimpleName())));
        UpdateDialog dialog = new UpdateDialog(app.current(), release);
        dialog.show();
        // A short settle lets the dialog lay out before its views are looked up.
        app.settle(50);
        return dialog;
    }

    private static UpdateDataBean release(String version, String minVersion, String url) {
        UpdateDataBean bean = new UpdateDataBean();
        bean.setAndroid_version(version);
        bean.setAndroid_min_version(minVersion);
        bean.setAndroid_update_content("新增闯关地图");
        bean.setAndroid_apk_size("0.3M");
        bean.setAndroid__download_url(url);
        return bean;
    }

    @Test
    public void updateDownloadsTheReleaseAndHandsItToTheInstaller() throws Exception {
        // Registers version 9.9.9 with the backend and gets the URL it is served at; served(url)
        // later gives the bytes the saved file must match.
        String url = AppDriver.backend().area(Downloads.class).release("9.9.9");
        UpdateDialog dialog = openOnHome("13800000081", release("9.9.9", "", url));
        for (String shown : new String[]{"版本：9.9.9", "大小：0.3M", "新增闯关地图", "以后再说", "立即更新"}) {
            assertTrue(shown + "\n" + app.texts(), app.find(shown) != null);
        }
        app.tap("立即更新");
        // Waits for the download to end in an install intent, recorded in systemIntents.
        assertTrue(app.until(() -> !app.systemIntents.isEmpty()));
        Intent install = app.systemIntents.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertArrayEquals(AppDriver.backend().area(Downloads.class).served(url), Files.readAllBytes(apk.toPath()));
        assertEquals("100%", ((TextView) app.find("tv_progress")).getText().toString());
        assertEquals("下载完成，点击安装", ((TextView) app.find("tv_update")).getText().toString());
        assertEquals(View.GONE, app.find("tv_cancel").getVisibility());

        // Tapped again, the file already downloaded for this version is installed without a new download.
        new File(apk.getPath()).setLastModified(0);
        // The file's time was set to 0, so any rewrite would change it; the tap adds a second
        // intent at once and the time is still 0, so the stored file was reused.
        app.tap("下载完成，点击安装");
        assertEquals(2, app.systemIntents.size());
        assertEquals(0, apk.lastModified());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aForcedUpdateStaysAndCancelClosesAnOptionalOne() {
        String url = AppDriver.backend().area(Downloads.class).release("9.9.9");
        // A minimum version of 99.0 makes the update forced: no cancel button, and back leaves the
        // dialog open.
        UpdateDialog forced = openOnHome("13800000082", release("9.9.9", "99.0", url));
        assertEquals(View.GONE, app.find("tv_cancel").getVisibility());
        forced.onBackPressed();
        app.settle(50);
        assertTrue(forced.isShowing());
        // Dismissed by hand so the optional dialog that follows is the only one shown.
        forced.dismiss();

        UpdateDialog optional = new UpdateDialog(app.current(), release("9.9.9", "", url));
        optional.show();
        app.settle(50);
        app.tap("以后再说");
        assertFalse(optional.isShowing());
        // Cancelling starts no install.
        assertTrue(app.systemIntents.isEmpty());
    }
}
