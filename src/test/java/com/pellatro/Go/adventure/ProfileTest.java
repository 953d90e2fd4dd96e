/*
 * Exercises the profile screens end to end: a test signs a user in, launches the app, routes to
 * the add-info or edit-info screen and drives it with typing and taps. What was saved is then
 * checked against the backend replacement directly, by reading getUser over HTTP and fetching the
 * stored avatar to check its size and colour. Picked pictures are small coloured PNG files handed
 * over before the picker opens. Save requests are counted from the backend's request log, from the
 * point each test began, so refused or skipped saves show up as zero.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.UserManager;
import com.sl.utakephoto.c.i_2;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The child's profile: completing it after sign-up (/app/user/add_user_info) and editing it
 * (/app/update_user_info), each from SplashActivity with a logged-in user, as the user does it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * The log line of one successful profile save, which saves() counts.
     */
    private static final String SAVE = "POST /api/usercenter/web/v3/register/MYSELF/completeUserInfo -> 200";
    private final AppDriver app = new AppDriver();
    private int logStart;

    @Before
    public void setUp() {
        // The backend log is shared by all tests, so counting saves starts from its size now.
        logStart = AppDriver.backend().log().size();
        // Clears any user a previous test left and accepts the protocol up front, so each launch
        // starts from the same state.
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // The user has allowed the camera and the pictures before.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A small PNG in the album or before the camera, handed to the picker as the user's choice. */
    private static File picture(int color) throws IOException {
        // Not square, so the avatar checks can tell the saved image was cropped rather than stored
        // as picked.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("album", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the app with a logged-in user, then opens the screen by its path. */
    private UserBean open(String mobile, boolean complete, String path) {
        UserBean user = AppDriver.signIn(mobile, complete);
        app.launch(null);
        // Routes to the screen directly after launch; settle gives it time to appear.
        LightRouter.navigation(path);
        app.settle(300);
        return user;
    }

    private static byte[] get(String url, String token) throws IOException {
        Request request = new Request.Builder().url(url).header("token", token).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the raw body whatever the status, so callers see exactly what the backend
            // sent.
            return response.body().bytes();
        }
    }

    /** The user as the backend keeps it, read the way the app reads it (getUser). */
    private static UserBean saved(UserBean user) throws IOException {
        String body = new String(get(AppDriver.backend().url() + "/api/usercenter/web/v3/user/MYSELF/getUser",
                user.getToken()), "UTF-8");
        // The body is an envelope whose result field holds the user; the first parse pulls that
        // field out and the second maps it onto UserBean.
        return new Gson().fromJson(new Gson().fromJson(body, JsonObject.class).get("result"), UserBean.class);
    }

    private static Bitmap avatar(UserBean saved) throws IOException {
        // The icon is a URL on the backend; it is fetched with the user's token and decoded,
        // giving null if the bytes are not an image.
        byte[] png = get(saved.getIcon(), saved.getToken());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private int saves() {
        java.util.List<String> log = AppDriver.backend().log();
        // Counts exact matches of SAVE among entries logged since setUp, so saves answered with
        // another status are not counted.
        return (int) log.subList(logStart, log.size()).stream().filter(SAVE::equals).count();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void completesTheChildsProfileThenGoesHome() throws IOException {
        // complete false gives a user who has not finished sign-up, the user the add-info screen
        // is for.
        UserBean user = open("13700000001", false, "/app/user/add_user_info");
        assertEquals("AddUserInfoActivity", app.current().getClass().getSimpleName());
        app.type("etNickName", "小明");
        app.tap("llGirl");
        i_2.setNextPicture(picture(Color.RED));
        app.tap("ivAvator");
        app.tap("从相册中选择");
        app.tap("btnSave");
        // Waits for home to start; by then the profile screen must have finished.
        assertTrue(app.until(() -> app.startedScreens().contains("HomeActivity")));
        assertFalse(app.startedScreens().contains("AddUserInfoActivity"));

        UserBean saved = saved(user);
        assertEquals("小明", saved.getName());
        assertEquals(0, saved.getGender()); // this screen sends 0 for a girl
        Bitmap avatar = avatar(saved);
        assertEquals(300, avatar.getWidth()); // cropped square to the screen's 300 x 300
        int middle = avatar.getPixel(150, 150);
        // The middle pixel must still be almost pure red; the tolerance allows for resampling
        // during the crop.
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
    }

    @Test
    public void skippingTheProfileGoesHomeWithoutSaving() throws IOException {
        UserBean user = open("13700000002", false, "/app/user/add_user_info");
        app.tap("tv_skip");
        assertTrue(app.startedScreens().contains("HomeActivity"));
        assertFalse(app.startedScreens().contains("AddUserInfoActivity"));
        // Skipping sends no save, and the backend still holds an empty name for the user.
        assertEquals(0, saves());
        assertEquals("", saved(user).getName());
    }

    @Test
    public void aNicknameWithSymbolsIsRefusedAndAnEmptyOneCannotBeSaved() {
        open("13700000003", false, "/app/user/add_user_info");
        app.type("etNickName", "小明!");
        app.tap("btnSave");
        // The symbol check runs on saving and stops before any request.
        assertEquals("昵称不可输入特殊符号哦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saves());
        assertEquals("AddUserInfoActivity", app.current().getClass().getSimpleName());

        app.type("etNickName", "");
        // With an empty nickname the save button is disabled, so no tap is needed to show it
        // cannot save.
        assertFalse(app.find("btnSave").isEnabled());
    }

    @Test
    public void editsTheChildsProfileAndShowsTheSavedOneWhenReopened() throws IOException {
        UserBean user = open("13700000011", true, "/app/update_user_info");
        assertEquals("BabyInfoActivity", app.current().getClass().getSimpleName());
        // The edit screen fills in the phone number from the signed-in user and shows 未填写 while no
        // offline level is set.
        assertEquals("13700000011", text("tv_number"));
        assertEquals("未填写", text("tvLevel"));
        app.type("tv_name", "小红");
        app.tap("tv_girl");
        app.tap("llOfflineLevel");
        // The picker's choices load before they can be tapped; the level is chosen first, then the
        // area, and the row shows them as area-level.
        assertTrue(app.until(() -> app.find("2段") != null));
        app.tap("2段");
        app.tap("杭州");
        assertEquals("杭州-2段", text("tvLevel"));
        app.tap("ll_birthday");
        // Confirming the date dialog without scrolling keeps its preset date, which only has to be
        // in year-month-day form.
        app.tap("tv_dialog_ok");
        assertTrue(text("tv_birthday").matches("\\d{4}-\\d{2}-\\d{2}"));
        i_2.setNextPicture(picture(Color.BLUE));
        app.tap("iv_avator");
        app.tap("相机");
        app.tap("btn_confim");
        assertTrue(app.until(() -> "宝宝信息修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Saving closes the edit screen after the success toast.
        assertFalse(app.startedScreens().contains("BabyInfoActivity"));

        UserBean saved = saved(user);
        assertEquals("小红", saved.getName());
        // The edit screen sends 2 for a girl, unlike the add-info screen's 0.
        assertEquals(2, saved.getGender());
        assertEquals("杭州", saved.getAreaName());
        assertEquals("2段", saved.getOutDuanName());
        assertEquals("杭州-2段", saved.getOfflineDuanName());
        assertEquals(300, avatar(saved).getWidth());

        // Opened again with the saved user (the person page takes it from getUser on resume).
        UserManager.getInstance().setUser(saved);
        LightRouter.navigation("/app/update_user_info");
        app.settle(300);
        assertEquals("小红", text("tv_name"));
        assertEquals("杭州-2段", text("tvLevel"));
        // The girl option shows white text when it is the selected gender, so the reopened screen
        // reflects the saved gender.
        assertEquals(AppDriver.app().getColor(R.color.white), ((TextView) app.find("tv_girl")).getCurrentTextColor());
    }

    @Test
    public void anEmptyNameIsRefused() {
        open("13700000012", true, "/app/update_user_info");
        app.type("tv_name", "");
        app.tap("btn_confim");
        assertEquals("宝贝名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saves());
        assertEquals("BabyInfoActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void aCancelledAlbumPickKeepsTheOldAvatar() throws IOException {
        UserBean user = open("13700000013", true, "/app/update_user_info");
        // The first save stores a green avatar, so a later unchanged icon has something to be
        // compared with.
        i_2.setNextPicture(picture(Color.GREEN));
        app.tap("iv_avator");
        app.tap("从相册中选择");
        app.type("tv_name", "小刚");
        app.tap("btn_confim");
        // Waits for the first save to land before reading the stored icon.
        assertTrue(app.until(() -> saves() == 1));
        String icon = saved(user).getIcon();

        // Gives the app the saved user so the reopened screen starts from the stored icon.
        UserManager.getInstance().setUser(saved(user));
        LightRouter.navigation("/app/update_user_info");
        app.settle(300);
        app.tap("iv_avator");
        app.tap("从相册中选择"); // no picture chosen: the pick is cancelled
        app.type("tv_name", "小刚刚");
        app.tap("btn_confim");
        // The second save still goes through, carrying only the new name.
        assertTrue(app.until(() -> saves() == 2));
        assertEquals("小刚刚", saved(user).getName());
        assertEquals(icon, saved(user).getIcon());
        // Makes sure an icon was stored in the first place, so the equality above means it was
        // kept.
        assertNotEquals("", icon);
    }
}
