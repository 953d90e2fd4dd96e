package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pellatro.Go.adventure.bean.UserBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import backend.Messages;
import backend.Person;
import backend.Shop;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The "me" tab of /app/home, from SplashActivity with a logged-in user: the child, the unread count
 * and logistics dot, the ads, each row's route, and sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonTest {
    private static final String SHARE_URL = "https://download.example/web/gospirit_webview/download";
    private final AppDriver app = new AppDriver();
    private final Shop shop = AppDriver.backend().area(Shop.class);

    @Before
    public void setUp() {
        AppDriver.backend();
        AppDriver.loggedOut();
    }

    @After
    public void tearDown() {
        WXAPIFactory.setTestAuthCode(null);
    }

    /** The child (a boy of that nickname, with a red avatar) saved on the backend replacement, as the profile screen saves it. */
    private static void name(UserBean user, String nickName) throws IOException {
        Bitmap avatar = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.PNG, 100, png);
        String icon = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        Request request = new Request.Builder().url(AppDriver.backend().url()
                + "/api/usercenter/web/v3/register/MYSELF/completeUserInfo").header("token", user.getToken())
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"nickName\":\"" + nickName + "\",\"gender\":1,\"icon\":\"" + icon + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    /** Starts the app logged in and opens the "me" tab once it shows the user. */
    private void openMe(String mobile, String nickName) throws IOException {
        name(AppDriver.signIn(mobile, true), nickName);
        app.launch(null);
        // A user with a class is first asked on the home tab about calendar reminders.
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        app.tap("tvTabMe");
        assertTrue(app.until(() -> me("tv_name") != null && nickName.equals(text("tv_name"))));
    }

    /** A view of the "me" tab (the home tab beside it has views of the same ids). */
    private View me(String id) {
        View tab = app.find("nsView");
        return tab == null ? null : tab.findViewById(AppDriver.app().getResources()
                .getIdentifier(id, "id", AppDriver.app().getPackageName()));
    }

    private String text(String id) {
        return ((TextView) me(id)).getText().toString();
    }

    private boolean shown(String id) {
        return me(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the screen at path opened. */
    private boolean opened(String path) {
        return app.until(() -> {
            Route route = app.current().getClass().getAnnotation(Route.class);
            return route != null && route.path().equals(path);
        });
    }

    /** Taps the view and checks the screen it asks the router for, then comes back to the tab. */
    private void tapOpens(String id, String path) {
        app.tap(id);
        assertTrue(path, opened(path));
        backHome();
    }

    /** Back until the home screen shows again (a screen may take back only once it has loaded). */
    private void backHome() {
        assertTrue(app.until(() -> {
            if ("HomeActivity".equals(app.current().getClass().getSimpleName())) return true;
            app.back();
            return false;
        }));
    }

    @Test
    public void meTabShowsTheChildMessagesAndAdsAndEachRowOpensItsRoute() throws IOException {
        String mobile = "13900000001";
        int id = AppDriver.signIn(mobile, true).getId();
        AppDriver.backend().area(Person.class).rate(mobile, 3, "三品");
        String order = shop.placeOrder(id, 201); // paid and shipped: the logistics dot
        shop.markPaid(order);
        shop.ship(order, "SF0000000001");
        AppDriver.backend().area(Messages.class).deliver(mobile, "1", "课程已开通", "欢迎上课", "");
        openMe(mobile, "小明");

        assertEquals("棋士品级:三品", text("tv_level"));
        assertTrue(app.until(() -> ((ImageView) me("ivAvator")).getDrawable() != null));
        assertTrue(shown("ivLevel"));
        assertTrue(app.until(() -> shown("tvMessage") && "4".equals(text("tvMessage")))); // 3 welcomes and 1
        assertTrue(app.until(() -> shown("view_dot")));
        assertTrue(app.until(() -> shown("rvAd") && app.find("领取优惠券") != null));
        assertTrue(shown("bannerView"));
        assertTrue(shown("rsGrow"));
        assertTrue(app.find("围棋进阶体验课") != null);

        tapOpens("ll_myorder", "/app/order");
        tapOpens("ll_coupon", "/app/coupon");
        tapOpens("ll_convert", "/app/convert");
        tapOpens("ll_address", "/app/address");
        tapOpens("ll_set", "/app/set");
        tapOpens("寒假围棋营", "/app/class/center"); // the holiday banner
        tapOpens("iv_edit_info", "/app/update_user_info");
        ((View) app.find("棋力测评").getParent()).performClick(); // an ad dispatches its click event
        app.settle(100);
        assertTrue(opened("/app/webview"));
        backHome();

        // Reading every message in the message centre clears the count when the tab comes back.
        app.tap("ivMessage");
        assertEquals("MessageCenterActivity", app.current().getClass().getSimpleName());
        app.tap("全部已读");
        assertTrue(app.until(() -> AppDriver.backend().log().contains("GET /api/activity/web/v3/message/readAllTypeMessage/1 -> 200")));
        app.back();
        assertTrue(app.until(() -> !shown("tvMessage")));
        assertEquals("0", text("tvMessage"));
    }

    @Test
    public void sharesTheAppThroughWeChatOrCopiesItsLink() throws IOException {
        openMe("13900000002", "小红");
        int before = WXAPIFactory.sentShares().size();
        app.tap("ll_share");
        app.tap("ivShareFriend");
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(before, WXAPIFactory.sentShares().size());

        WXAPIFactory.setTestAuthCode("wx-present"); // WeChat is on the phone now
        app.tap("ll_share");
        app.tap("ivShareTimeline");
        List<SendMessageToWX.Req> sent = WXAPIFactory.sentShares();
        assertEquals(before + 1, sent.size());
        SendMessageToWX.Req share = sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals("星河对弈App，开启益智围棋之旅", share.message.title);
        assertEquals(SHARE_URL, ((WXWebpageObject) share.message.mediaObject).webpageUrl);

        app.tap("ll_share");
        app.tap("ivShareLink");
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, WXAPIFactory.sentShares().size());
    }

    @Test
    public void anAdvisersRowShowsTheQrCodeAndSavingItWithoutWeChatSaysSo() throws IOException {
        openMe("13900000003", "小刚");
        Activity home = app.current();
        ((View) app.find("围棋进阶体验课").getParent().getParent()).performClick(); // the course's row
        app.settle(100);
        PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(0.5f, home.getWindow().getAttributes().alpha, 0f); // the screen dims under it

        pop.getContentView().findViewById(R.id.tv_save).performClick();
        app.settle(100);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isShowing());
        assertEquals(1f, home.getWindow().getAttributes().alpha, 0f);
    }
}
