/*
 * Drives the settings screen under Robolectric through AppDriver, each test signing in its own
 * mobile and reaching SetActivity from the home screen's "me" tab with openSettings. Checks read
 * three places: the views (the icon resource a switch was drawn from, a window's foreground tint,
 * popups and toasts), the shared backend (its request log since setUp, and the user it stores,
 * fetched over HTTP with the user's token) and device state (JPush, the calendar provider). setUp
 * resets the signed-in user and grants camera and calendar permissions before each test. tearDown
 * undoes the static hooks a test may set.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.c1;
import com.google.android.gms.vision.CameraSource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.constant.AppConstants;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.utils.UtilBlueEye;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wx.wheelview.widget.WheelView;

import cn.jpush.android.api.JPushInterface;

import org.cocos2dx.javascript.InitManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings (/app/set) and what it opens, log out, and binding WeChat, each from SplashActivity
 * with a logged-in user, as the user does it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The distance reminder's text; app.find is given texts as well as ids, so the reminder is
     * found by what it shows.
     */
    private static final String TOO_CLOSE = "离屏幕太近啦，请离远一点";
    private final AppDriver app = new AppDriver();
    /**
     * Size of the backend log when the test began; the backend outlives each test, so log() starts
     * from here.
     */
    private int logStart;

    /** A screen that turns both protections on, as the recorded and live classes do. */
    public static class ClassScreen extends BaseActivity {
        /**
         * Started directly by the distance test to see the camera and sensor overlays appear on a
         * class screen; whether they run then rests on the settings switches.
         */
        @Override
        protected boolean isOpenProtect() {
            return true;
        }

        @Override
        protected boolean isOpenPostProtect() {
            return true;
        }
    }

    @Before
    public void setUp() {
        // Taken first, before any request of this test can add to the shared log.
        logStart = AppDriver.backend().log().size();
        // Each test starts signed out and past the agreement, so openSettings' sign-in and launch
        // land on HomeActivity.
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // The user has allowed the camera and the calendar before.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    @After
    public void tearDown() {
        // The face width, WeChat auth code and store-check version are set through static calls or
        // on the shared backend, so without this reset one test's face or auth code would reach
        // the next test.
        CameraSource.setTestFaceWidth(0);
        WXAPIFactory.setTestAuthCode(null);
        AppDriver.backend().setStoreCheckVersion("");
    }

    /** Starts the app with a logged-in user and opens the settings from the "me" tab. */
    private UserBean openSettings(String mobile) {
        // Both launches in aboutTipsWriteOffAndClearCache pass the same mobile here, so the second
        // run signs the same user in again.
        UserBean user = AppDriver.signIn(mobile, true);
        // The start's prompts were answered before: no distance reminder, no calendar reminders.
        c1.c().b("key_distance_home", false);
        c1.c().b("key_calendar_switch", false);
        // A null link starts the app from its launcher; settle gives the start 300 ms before the
        // home screen is asserted.
        app.launch(null);
        app.settle(300);
        // Asserting each screen on the way fails the test at the step that went elsewhere, not at
        // a later tap.
        assertEquals("HomeActivity", screen());
        app.tap("tvTabMe");
        app.tap("ll_set");
        assertEquals("SetActivity", screen());
        return user;
    }

    private String screen() {
        // Throws if no activity is current, as after the app has closed.
        return app.current().getClass().getSimpleName();
    }

    private List<String> log() {
        // A view over the live log list, taken fresh on each call so entries logged since the
        // previous call are included.
        return AppDriver.backend().log().subList(logStart, AppDriver.backend().log().size());
    }

    private String text(String id) {
        // The view must be a TextView; an id that finds nothing or finds another kind of view
        // throws.
        return ((TextView) app.find(id)).getText().toString();
    }

    private boolean switchedOn(String id) {
        Drawable drawable = ((ImageView) app.find(id)).getDrawable();
        // A switch counts as on only when its icon was created from ic_notification_open; any
        // other icon, or one set without a resource id, reads as off.
        return shadowOf(drawable).getCreatedFromResId() == R.mipmap.ic_notification_open;
    }

    private int tint(View decor) {
        Drawable foreground = decor.getForeground();
        // A window without a foreground reads as 0, which is what the eye-protection test expects
        // once protection is off; the foreground must otherwise be a ColorDrawable.
        return foreground == null ? 0 : ((ColorDrawable) foreground).getColor();
    }

    /**
     * Asks the backend directly, not through the app, so the assertions see what the server
     * stored; callers read either "result" or the top-level "code".
     */
    private static JsonObject getUser(String token) throws IOException {
        Request request = new Request.Builder()
                .url(AppDriver.backend().url() + "/api/usercenter/web/v3/user/MYSELF/getUser")
                .header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    /** Types the digits the parent check asks for (its three numbers, written in words). */
    private void answerParentCheck(boolean right) {
        String words = "壹贰叁肆伍陆柒捌玖";
        for (String id : new String[]{"tvFirst", "tvSecond", "tvThird"}) {
            // A shown character at index 2 of the string gives digit 3; a wrong answer enters
            // digit % 9 + 1, so 3 becomes 4 and 9 wraps to 1, always a different digit.
            int digit = words.indexOf(text(id)) + 1;
            key(right ? digit : digit % 9 + 1);
        }
        // Gives the check 150 ms to judge the three digits before the caller asserts its outcome.
        app.advance(150);
    }

    private void key(int digit) {
        // Only the keypad's laid-out children are searched; a key not among them counts as
        // missing.
        RecyclerView keys = (RecyclerView) app.find("recycleView");
        for (int i = 0; i < keys.getChildCount(); i++) {
            TextView key = keys.getChildAt(i).findViewById(R.id.tvText);
            if (key.getText().toString().equals(String.valueOf(digit))) {
                key.performClick();
                // Each press is settled before the next, so the check sees digits one at a time
                // and in order.
                app.settle(20);
                return;
            }
        }
        // Reached when no laid-out key shows that digit.
        throw new IllegalStateException("no key " + digit);
    }

    /** The descriptions (class names) of the events in the device's calendar. */
    private static List<String> calendarEvents() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = AppDriver.app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                null, null, null, null)) {
            // Reads every event on the device, not only the app's, so an empty list means no event
            // at all.
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
            }
        }
        return names;
    }

    @Test
    public void eyeTintPushAndCalendarSwitches() {
        openSettings("13900006001");
        // The tint expected whenever eye protection is on, computed for the value 30.
        int filter = UtilBlueEye.Companion.calculateFilterColor(30);
        assertFalse(switchedOn("ivEyeProtection"));
        app.tap("ivEyeProtection");
        assertTrue(switchedOn("ivEyeProtection"));
        assertEquals(filter, tint(app.current().getWindow().getDecorView()));
        app.tap("ll_about"); // every screen opened now is tinted
        assertEquals("AboutActivity", screen());
        assertEquals(filter, tint(app.current().getWindow().getDecorView()));
        // Switching protection off must clear the tint both on the settings screen and on a screen
        // opened afterwards.
        app.back();
        app.tap("ivEyeProtection");
        assertEquals(0, tint(app.current().getWindow().getDecorView()));
        app.tap("ll_about");
        assertEquals(0, tint(app.current().getWindow().getDecorView()));
        app.back();

        // Push is on by default; each tap must stop or resume JPush itself, not only change the
        // icon.
        assertTrue(switchedOn("ivNotifySwitch"));
        assertFalse(JPushInterface.isPushStopped(AppDriver.app()));
        app.tap("ivNotifySwitch");
        assertEquals("关闭消息推送", ShadowToast.getTextOfLatestToast());
        assertFalse(switchedOn("ivNotifySwitch"));
        assertTrue(JPushInterface.isPushStopped(AppDriver.app()));
        app.tap("ivNotifySwitch");
        assertTrue(switchedOn("ivNotifySwitch"));
        assertFalse(JPushInterface.isPushStopped(AppDriver.app()));

        // The home tab kept the schedule (the trial class) with reminders off.
        assertFalse(switchedOn("ivCalendarSwitch"));
        assertTrue(calendarEvents().isEmpty());
        app.tap("ivCalendarSwitch");
        assertEquals("添加日历上课提醒", ShadowToast.getTextOfLatestToast());
        assertTrue(switchedOn("ivCalendarSwitch"));
        // The switch's state is saved under the key openSettings set to false.
        assertTrue(c1.c().a("key_calendar_switch", false));
        assertEquals(Collections.singletonList("围棋启蒙体验课"), calendarEvents());
        app.tap("ivCalendarSwitch");
        assertEquals("删除日历上课提醒", ShadowToast.getTextOfLatestToast());
        assertFalse(switchedOn("ivCalendarSwitch"));
        // Read with the opposite default, true, so the assertion only passes if false was written,
        // not merely if the key were absent.
        assertFalse(c1.c().a("key_calendar_switch", true));
        assertTrue(calendarEvents().isEmpty());
    }

    @Test
    public void distanceAndPostureSwitchesDriveTheOverlaysOfAClassScreen() {
        // The accelerometer is added before the app starts, so a class screen can find one to
        // listen to.
        SensorManager sensors = (SensorManager) AppDriver.app().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        openSettings("13900006002");
        // Distance is off because openSettings stored it so; posture is on by default.
        assertFalse(switchedOn("ivDistance"));
        assertTrue(switchedOn("ivPosture"));
        app.tap("ivDistance");
        assertTrue(switchedOn("ivDistance"));

        // Started from the current activity, with settings left below it on the stack so back
        // returns there.
        app.current().startActivity(new Intent(app.current(), ClassScreen.class));
        app.settle(300);
        assertEquals("ClassScreen", screen());
        CameraSource.setTestFaceWidth(400); // a face over 40% of the 640-pixel frame
        // until returns whether the condition came true, so a reminder that never appears fails
        // here rather than hanging.
        assertTrue(app.until(() -> app.find(TOO_CLOSE) != null));
        CameraSource.setTestFaceWidth(120);
        assertTrue(app.until(() -> app.find(TOO_CLOSE) == null));

        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, -5f}).build()); // facing down
        // 50 ms lets the event reach the overlay before it is looked for.
        app.settle(50);
        assertNotNull(app.find("ivCenter")); // the posture overlay
        app.settle(2100); // the sensor is read every 2 s
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.8f}).build()); // face up
        app.settle(50);
        // The face-up reading, sent after the next 2 s read, removes the overlay.
        assertNull(app.find("ivCenter"));

        // Both switched off: the next class screen watches neither the camera nor the sensor.
        app.back();
        // Settings was back on top, so these taps switch both reminders off before the next class
        // screen opens.
        app.tap("ivDistance");
        app.tap("ivPosture");
        assertFalse(switchedOn("ivPosture"));
        app.current().startActivity(new Intent(app.current(), ClassScreen.class));
        app.settle(300);
        CameraSource.setTestFaceWidth(400);
        app.settle(500);
        assertNull(app.find(TOO_CLOSE));
        // No sensor listener is left at all, so posture is not watched.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void timeLimitIsChosenAfterTheParentCheckAndSaved() throws IOException {
        UserBean user = openSettings("13900006003");
        // A new user has no limit.
        assertEquals("不限时长", text("tv_time"));
        app.tap("ll_set_time");
        answerParentCheck(false);
        // A wrong answer keeps the check open and empties its first input.
        assertNotNull(app.find("tvFirst")); // refused: the check stays, with its input cleared
        assertEquals("○", text("tvInputFirst"));
        // No popup has been shown yet, so the picker only appears after a right answer.
        assertNull(shadowOf(AppDriver.app()).getLatestPopupWindow());
        answerParentCheck(true);
        assertNull(app.find("tvFirst"));

        // The right answer closes the check and shows the picker as the latest popup.
        PopupWindow picker = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        WheelView<?> wheel = picker.getContentView().findViewById(R.id.wv_time);
        wheel.setSelection(2); // the user turns the wheel to "1小时"
        picker.getContentView().findViewById(R.id.tv_dialog_ok).performClick();
        app.settle(300);
        assertEquals("1小时", text("tv_time"));
        assertTrue(log().contains("POST /api/web/setting -> 200"));
        // The backend stores the one-hour choice as 60.
        assertEquals(60, getUser(user.getToken()).getAsJsonObject("result").get("timeLimit").getAsInt());

        // The picker opens again on the limit chosen.
        app.tap("ll_set_time");
        answerParentCheck(true);
        picker = shadowOf(AppDriver.app()).getLatestPopupWindow();
        // Reopened, the wheel starts on the saved choice, not on its first item.
        assertEquals("1小时", ((WheelView<?>) picker.getContentView().findViewById(R.id.wv_time)).getSelectionItem());
    }

    @Test
    public void aboutTipsWriteOffAndClearCache() throws IOException {
        // The file goes into the app's cache folder before the launch, so the size shown counts
        // it.
        File cached = new File(AppConstants.CACHAPATH, "old-lesson.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        openSettings("13900006004");
        assertEquals(View.GONE, app.find("ll_writeOff").getVisibility()); // shown only for the version under review
        // The cache holds this file beside the classroom skin the start downloaded.
        assertEquals(com.blankj.utilcode.util.c0.w(cached.getParentFile()), text("tv_cache"));
        // The size must count something before clearing, or the cleared "0.000B" would prove
        // nothing.
        assertNotEquals("0.000B", text("tv_cache"));
        app.tap("tv_cache");
        // Taps the confirm dialog's button by its text.
        app.tap("确定");
        assertFalse(cached.exists());
        assertEquals("0.000B", text("tv_cache"));

        app.tap("ll_about");
        assertEquals("关于我们", text("tv_title"));
        assertEquals("1.0.0", text("tv_version"));
        app.tap("tv_help_num");
        // The help number opens a call prompt, cancelled so About stays on top.
        assertNotNull(app.find("呼叫400-000-0000"));
        app.tap("取消");
        app.back();

        // Each question mark opens SetTipActivity with its own title and banner image.
        app.tap("ivDistanceQuestion");
        assertEquals("SetTipActivity", screen());
        assertEquals("距离提醒说明", text("tv_title"));
        assertEquals(R.mipmap.img_tip_distance, shadowOf(((ImageView) app.find("ivBanner")).getDrawable()).getCreatedFromResId());
        app.back();
        app.tap("ivPostureQuestion");
        assertEquals("坐姿提醒说明", text("tv_title"));
        assertEquals(R.mipmap.img_tip_posture, shadowOf(((ImageView) app.find("ivBanner")).getDrawable()).getCreatedFromResId());
        app.back();

        // 1.0.0 is the version About shows, so the backend now reports this very version as the
        // one under review, and the settings opened next show the write-off entry.
        AppDriver.backend().setStoreCheckVersion("1.0.0");
        openSettings("13900006004");
        app.tap("ll_writeOff");
        assertEquals("WriteOffActivity", screen());
        assertEquals("注销账号", text("tv_title"));
        assertEquals("400-000-0000", text("tv_help_num"));
    }

    @Test
    public void logOutEndsTheSessionAndTheNextStartGoesToLogin() throws IOException {
        UserBean user = openSettings("13900006005");
        // Log out asks first, and only the confirm ends the session.
        app.tap("tv_logout");
        assertNotNull(app.find("是否退出登录？"));
        app.tap("确定");
        assertTrue(app.until(() -> "OtherLoginActivity".equals(screen())));
        // Only the login screen is left as a started screen; the screens below it were closed.
        assertEquals(1, app.startedScreens().size());
        assertTrue(log().contains("POST /api/usercenter/web/v3/register/MYSELF/signOut -> 200"));
        assertFalse(UserManager.getInstance().isLogin());
        // The old token is checked against the backend, not only the app's local state.
        assertEquals(1014, getUser(user.getToken()).get("code").getAsInt());

        // A new start with no user left goes straight to login.
        app.launch(null);
        app.settle(500);
        assertEquals("OtherLoginActivity", screen());
    }

    @Test
    public void bindsAndUnbindsWechat() throws IOException {
        UserBean user = openSettings("13900006006");
        assertEquals("立即绑定", text("tvBindWechat"));
        // The auth code the WeChat SDK will hand back when binding is asked for.
        WXAPIFactory.setTestAuthCode("wx-settings-6006");
        app.tap("tvBindWechat");
        // Once bound, the button shows the WeChat user name instead of the bind prompt.
        assertTrue(app.until(() -> "微信用户".equals(text("tvBindWechat"))));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, getUser(user.getToken()).getAsJsonObject("result").get("isBindWechat").getAsInt());
        // The backend and the app's stored user must both record the binding.
        assertEquals(1, UserManager.getInstance().getUser().getIsBindWechat());

        // Tapping a bound account asks to unbind.
        app.tap("tvBindWechat");
        assertNotNull(app.find("解除绑定后，将无法使用微信直接登录。"));
        app.tap("确定");
        assertTrue(app.until(() -> "立即绑定".equals(text("tvBindWechat"))));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, getUser(user.getToken()).getAsJsonObject("result").get("isBindWechat").getAsInt());
    }

    @Test
    public void aWechatBoundToAnotherUserIsRefused() throws IOException {
        openSettings("13900006007");
        WXAPIFactory.setTestAuthCode("wx-settings-6007");
        app.tap("tvBindWechat");
        assertTrue(app.until(() -> "微信用户".equals(text("tvBindWechat"))));

        // The auth code set above is not reset until tearDown, so the second user binds the same
        // WeChat account the first one holds.
        UserBean other = openSettings("13900006008");
        app.tap("tvBindWechat");
        assertTrue(app.until(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("立即绑定", text("tvBindWechat"));
        // The refused user stays unbound on the backend too.
        assertEquals(0, getUser(other.getToken()).getAsJsonObject("result").get("isBindWechat").getAsInt());
    }
}
