/*
 * Robolectric tests for the parents' side of the app, driven by AppDriver. Each test signs in its
 * own mobile number and reaches HomeActivity, then seeds backend areas (Parent, Person, Shop),
 * delivers and taps push notifications, or opens a dialog directly, and asserts which screen and
 * texts appear. The statistics lists go out to the game as evaluated scripts. handedToGame reads
 * the latest such call for a service, and gameAnswers feeds its Data back through jsBridge, the
 * way the game does.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pellatro.Go.adventure.ui.dialog.ProtocolConfirmDialog;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import backend.Parent;
import backend.Person;
import backend.Shop;
import cn.jpush.android.api.JPushInterface;

/**
 * The parents' side, from SplashActivity with a logged-in user: the study statistics
 * (its adventure and homework lists go through the game and come back), the parent centre, the
 * protocol confirmation and push notifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh driver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Each test starts logged out, so the sign-in in home decides which user the app sees.
        AppDriver.loggedOut();
    }

    private static Parent parent() {
        return AppDriver.backend().area(Parent.class);
    }

    /**
     * Signs in, launches with no intent and waits for home. until returns false when the
     * calendar-permission prompt never appears, and then the 确定 tap is skipped.
     */
    private void home(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        assertTrue(app.until(() -> "HomeActivity".equals(app.current().getClass().getSimpleName())));
    }

    private boolean on(String screen) {
        // Matches the current activity by simple class name. It returns false rather than failing,
        // so callers wrap it in assertTrue.
        return app.until(() -> screen.equals(app.current().getClass().getSimpleName()));
    }

    /** The game's part: what the app handed its service, as the game reads it (the raw answer's data). */
    private static String handedToGame(String service) {
        // Scans from the newest script, so the latest call for a service wins when the game was
        // called more than once.
        List<String> scripts = Cocos2dxJavascriptJavaBridge.evaluated();
        for (int i = scripts.size() - 1; i >= 0; i--) {
            if (scripts.get(i).startsWith(service + "(")) {
                // Cuts out the single argument. For service "S" and script S("x"), substring(2,
                // length - 1) leaves "x" with its quotes, a JSON string literal.
                String arg = scripts.get(i).substring(service.length() + 1, scripts.get(i).length() - 1);
                // Gson decodes the literal into the raw answer text. Its Data member is returned
                // as JSON text, and null is returned when no script matches.
                return JsonParser.parseString(new Gson().fromJson(arg, String.class)).getAsJsonObject().get("Data").toString();
            }
        }
        return null;
    }

    /** The game hands the lists it made back to the parent centre, as it calls jsBridge. */
    private void gameAnswers(String service) {
        String data = handedToGame(service);
        // The failure message lists every evaluated script, to show what was sent instead.
        assertNotNull(service + " " + Cocos2dxJavascriptJavaBridge.evaluated(), data);
        // Calls through the bridge's static-method path with the JNI signature for (String,
        // String) void, passing the service name and its own data unchanged.
        Cocos2dxJavascriptJavaBridge.callStaticMethod("com/pellatro/Go/adventure/jsBridge", "parentsCenterCallBack",
                "(Ljava/lang/String;Ljava/lang/String;)V", service, data);
        app.settle(50);
    }

    private void shows(String... texts) {
        for (String text : texts) assertNotNull(text + "\n" + app.texts(), app.find(text));
    }

    @Test
    public void statisticsShowPlayAndTheListsTheGameMakes() {
        String mobile = "13660000001";
        home(mobile);
        parent().played(mobile, 14, "win", "win", "win", "lose");
        parent().played(mobile, 0, "draw", "win");
        parent().passLevel(mobile, 1, 2);
        parent().doTest(mobile, 1, 1, 4);
        push("家长中心", type("11"));
        assertTrue(on("ParentCenterActivity"));
        app.tap("学习统计");
        assertTrue(on("StatisticsActivity"));
        // Both lists must have gone out to the game before either is answered.
        assertTrue(app.until(() -> handedToGame("ParentService.reComAdventureData") != null
                && handedToGame("ParentService.getAdvTestData") != null));
        gameAnswers("ParentService.reComAdventureData");
        gameAnswers("ParentService.getAdvTestData");

        app.tap("棋灵对弈");
        // The first counts add both played calls: 4 + 2 games, 3 + 1 wins, one loss, one draw. The
        // three wins in a row give a longest streak of 3. The second set (2 games, 1 win, 1 draw)
        // matches the second played call alone.
        shows("学习统计", "对局：6", "历史最高连胜：3", "胜利：4", "失败：1", "和棋：1", "对局：2", "胜利：1", "和棋：1");
        assertEquals("45", ((TextView) app.find("tv_score")).getText().toString());

        // Opening one section closes the one open.
        app.tap("棋灵探险");
        // The streak text vanishing shows that the play section closed.
        assertNull(app.find("历史最高连胜：3"));
        shows("第1关 认识棋盘", "第2关 气与提子", "购买课程后解锁");
        assertEquals(View.VISIBLE, app.find("ll_star").getVisibility());

        app.tap("课后练习");
        app.tap("第1课 课后练习");
        shows("练习1", "4/5", "完成上一个课后练习后解锁");
    }

    @Test
    public void gamesOnlyBeforeThisWeekShowTheHistoryWithoutAWeek() {
        String mobile = "13660000002";
        home(mobile);
        parent().played(mobile, 8, "lose");
        push("家长中心", type("11"));
        assertTrue(on("ParentCenterActivity"));
        app.tap("学习统计");
        assertTrue(on("StatisticsActivity"));
        app.tap("棋灵对弈");
        assertTrue(app.texts(), app.until(() -> app.find("失败：1") != null));
        // With the only game seeded outside the current week, the history shows the loss but the
        // week block is GONE. The empty-state text is absent because a game exists.
        assertEquals(View.GONE, app.current().findViewById(R.id.ll_week_content).getVisibility());
        assertNull(app.find("还没有和棋灵对弈过，快去下一盘吧"));
    }

    @Test
    public void protocolConfirmationOpensEachAgreementAndOnlyAgreeReachesItsCaller() {
        home("13660000011");
        List<View> agreed = new ArrayList<>();
        // The callback gets the clicked view, so agreed records each agreement and which button
        // caused it.
        ProtocolConfirmDialog dialog = new ProtocolConfirmDialog(app.current(), agreed::add);
        dialog.show();
        app.settle(50);
        // The expected text includes the trailing newline the dialog shows.
        shows("您需要同意《用户协议》与《隐私协议》，我们才能继为您提供服务\n");
        Spanned text = (Spanned) ((TextView) app.find("tv_content")).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans come back in text order: first the user agreement, then the privacy agreement.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // Clicking the second link opens the privacy page. Going back returns home, and the dialog
        // must still be showing.
        links[1].onClick(app.find("tv_content"));
        assertTrue(on("WebViewActivity"));
        assertEquals("用户隐私协议", app.current().getIntent().getStringExtra("title"));
        assertTrue(app.current().getIntent().getStringExtra("url").endsWith("/userpolicy.html"));
        app.back();
        assertTrue(on("HomeActivity"));
        assertTrue(dialog.isShowing());

        // Agree reaches the caller exactly once, with the tvAgree view, and dismisses the dialog.
        app.tap("tvAgree");
        assertEquals(1, agreed.size());
        assertEquals(R.id.tvAgree, agreed.get(0).getId());
        assertTrue(!dialog.isShowing());

        // Refusing leaves the app.
        new ProtocolConfirmDialog(app.current(), agreed::add).show();
        app.settle(50);
        // Refuse never calls back (the count stays 1) and kills the app's own process, as the
        // process shadow records.
        app.tap("tvRefuse");
        assertEquals(1, agreed.size());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** A push notification with that extra arrives and the user taps it. */
    private void push(String title, String extra) {
        // Delivers with empty content, checks the notification is shown, then taps it and lets the
        // opened screen settle.
        JPushInterface.deliverTestNotification(AppDriver.app(), title, "", extra);
        assertTrue(JPushInterface.shownTestNotifications().contains(title));
        JPushInterface.tapTestNotification(AppDriver.app(), title);
        app.settle(100);
    }

    private static String type(String msgType) {
        // The built extra has operation_type 1 and the given msg_type, with no data field.
        return "{\"operation_type\":\"1\",\"msg_type\":\"" + msgType + "\"}";
    }

    @Test
    public void aTappedCouponNotificationOpensTheCoupons() {
        home("13660000021");
        push("优惠券到账啦", type("6"));
        assertTrue(on("MyCouponActivity"));
    }

    @Test
    public void eachMessageTypeGoesWhereItsTypeSays() {
        home("13660000022");
        // Pairs of msg_type and the screen it must open. Going back before each push leaves the
        // previous screen, so each route is checked on its own.
        String[][] screens = {{"2", "ClassRoomListActivity"}, {"15", "MyCouponActivity"}, {"11", "ParentCenterActivity"},
                {"13", "ClassCenterActivity"}, {"4", "HomeActivity"}};
        for (String[] screen : screens) {
            app.back();
            push("type " + screen[0], type(screen[0]));
            assertTrue(screen[0] + " " + app.startedScreens(), on(screen[1]));
        }
        // For type 14 the data field is itself JSON inside a string. Its orderId must reach
        // OrderDetailActivity as an intent extra.
        push("订单", "{\"operation_type\":\"1\",\"msg_type\":\"14\",\"data\":\"{\\\"orderId\\\":\\\"A100\\\"}\"}");
        assertTrue(on("OrderDetailActivity"));
        assertEquals("A100", app.current().getIntent().getStringExtra("orderId"));
        // operation_type 2 opens msg_url unchanged in a WebView.
        push("活动", "{\"operation_type\":\"2\",\"msg_url\":\"" + AppDriver.backend().url() + "/web/act\"}");
        assertTrue(on("WebViewActivity"));
        assertEquals(AppDriver.backend().url() + "/web/act", app.current().getIntent().getStringExtra("url"));
        // The game's screens open with their target, which the game reads when it starts.
        for (String[] game : new String[][]{{"1", "adventure"}, {"3", "adventure"}, {"9", "aigame"}, {"10", "house"}}) {
            push("game " + game[0], type(game[0]));
            assertTrue(on("AppActivity"));
            // getEnterType is read through the bridge, as the game reads it on start.
            assertEquals(game[1], Cocos2dxJavascriptJavaBridge.callStaticMethod("com/pellatro/Go/adventure/jsBridge",
                    "getEnterType", "()Ljava/lang/String;"));
        }
    }

    @Test
    public void aPushWithoutATypeOrWithABadOrderOpensHomeOnly() {
        home("13660000023");
        // An empty extra, a type 14 whose data is not JSON, and an unknown type 99 must each start
        // no screen other than home.
        push("空", "{}");
        push("坏订单", "{\"operation_type\":\"1\",\"msg_type\":\"14\",\"data\":\"A100\"}");
        push("未知", type("99"));
        app.settle(200);
        assertTrue(app.startedScreens().toString(), app.startedScreens().stream().allMatch("HomeActivity"::equals));
    }

    @Test
    public void aPushWithAnOperationButNoMessageTypeOpensNothing() {
        home("13660000024");
        push("无消息类型", "{\"operation_type\":\"1\"}");
        assertTrue(app.startedScreens().toString(), app.startedScreens().stream().allMatch("HomeActivity"::equals));
    }

    @Test
    public void parentCentreShowsTheChildItsAdvisersAndOpensItsRows() {
        String mobile = "13660000031";
        home(mobile);
        // Seeds the child's level, shown below as 等级：3级.
        AppDriver.backend().area(Person.class).rate(mobile, 3, "3级");
        Shop shop = AppDriver.backend().area(Shop.class);
        // The order is placed for the signed-in user's id, so it shows in this parent centre.
        String order = shop.placeOrder(com.pellatro.Go.adventure.utils.UserManager.getInstance().getId(), 201);
        shop.markPaid(order);
        shop.ship(order, "SF0000000031"); // paid and shipped: the logistics dot
        parent().played(mobile, 0, "win");
        Global.activityId = "7"; // an activity is running, so the share entry shows
        push("家长中心", type("11"));
        assertTrue(on("ParentCenterActivity"));
        // Global.activityId is static, so it is reset once the centre is open, before it can leak
        // into later tests.
        Global.activityId = null;
        assertTrue(app.texts(), app.until(() -> app.find("积分：10") != null));
        shows("宝贝", "等级：3级", "围棋进阶体验课");
        assertEquals(View.VISIBLE, app.find("view_dot").getVisibility());

        // Tapping the course opens the adviser's QR prompt. Going back must close it and keep the
        // centre open.
        app.tap("围棋进阶体验课");
        shows("长按或保存二维码，微信扫码添加班主任");
        app.back();
        assertTrue(on("ParentCenterActivity"));
        assertNull(app.find("长按或保存二维码，微信扫码添加班主任"));

        for (String[] row : new String[][]{{"我的订单", "MyOrderActivity"}, {"优惠券", "MyCouponActivity"}}) {
            app.tap(row[0]);
            assertTrue(on(row[1]));
            app.back();
        }
        app.tap("设置");
        assertTrue(on("SetActivity"));
        app.back();
        app.tap("tv_share");
        assertTrue(on("WebViewActivity"));
        // Uses the hardware back key, then advances the clock so the return to the centre finishes
        // before the check.
        app.backKey();
        app.advance(150);
        assertTrue(on("ParentCenterActivity"));
        // Exiting the centre hands control back to the game with showGame rather than opening
        // another screen.
        app.tap("iv_exit");
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated().contains("window.NativeBridge.showGame()"));
    }
}
