/*
 * Drives the shop flows under Robolectric through AppDriver, each test signing in its own mobile,
 * checking what the screens show and what the backend's Shop area records. openConfirm reaches a
 * product's confirm page by adding a home pop-up whose native route is /app/confirmPay with that
 * productId and tapping it, and toPaySheet goes on from there to the pay sheet and returns the new
 * order's id. Tests also move orders themselves on the backend with placeOrder, markPaid and ship,
 * standing for the payment provider and the warehouse. setUp signs out, marks the agreement
 * accepted and turns off the start's distance and calendar prompts; tearDown clears the Alipay
 * result a test set.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.PackageInfo;

import com.alipay.sdk.app.PayTask;

import org.junit.After;

import java.util.List;

import backend.Home;
import backend.Shop;

/**
 * The shop: confirming an order and paying for it, each from SplashActivity with a logged-in user,
 * reaching the product through a home pop-up's route.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * One driver per test; each test launches the app itself.
     */
    private final AppDriver app = new AppDriver();
    /**
     * The backend's shop area, shared by all tests, so each test reads only the orders of its own
     * user id.
     */
    private final Shop shop = AppDriver.backend().area(Shop.class);

    @Before
    public void setUp() {
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // Without these the start could show prompts that stand between the home tab and the taps
        // that follow.
        SPUtils.getInstance().put("key_distance_home", false);
        SPUtils.getInstance().put("key_calendar_switch", false);
    }

    @After
    public void tearDown() {
        // The result is static on PayTask, so a paid result left by one test would reach the next.
        PayTask.setTestResultStatus(null);
    }

    /** The phone has that app. */
    private static void install(String packageName) {
        // Registers an enabled package with the shadow package manager, so the app finds that
        // payment app installed on the phone.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(AppDriver.app().getPackageManager()).installPackage(info);
    }

    /** Confirms the product's order, with its best coupons, to its pay sheet; the order's id. */
    private String toPaySheet(String mobile, int productId) {
        // Log size before the page opens, so the coupon request looked for below is one made by
        // this page.
        int from = AppDriver.backend().log().size();
        int id = openConfirm(mobile, productId);
        // The price sign shows once the order's info has arrived.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("¥")));
        // The page takes its coupons after the order's info: pay once they are in.
        assertTrue(app.until(() -> AppDriver.backend().log().subList(from, AppDriver.backend().log().size())
                .stream().anyMatch(l -> l.contains("/api/web/coupon/list/v1 -> "))));
        // 300 ms more for the coupon answer to reach the page before pay is tapped.
        app.settle(300);
        app.tap("tv_pay");
        // The pay sheet lists Alipay, so its text shows the order was created and the sheet
        // opened.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("支付宝支付")));
        // The first order of this user; an empty list throws here, which fails the caller before
        // any payment step.
        return shop.orderIds(id).get(0);
    }

    /** Logs in, and opens the confirm page of the product from the home tab's pop-up. */
    private int openConfirm(String mobile, int productId) {
        // The user id is needed to give the pop-up to this user and to look up its orders
        // afterwards.
        int id = AppDriver.signIn(mobile, true).getId();
        // The pop-up's native event routes to /app/confirmPay with the product id as a string,
        // e.g. "201".
        AppDriver.backend().area(Home.class).addPop(id, "pop-buy-" + mobile, "{\"type\":\"native\",\"nativeEvent\":{\"path\":"
                + "\"/app/confirmPay\",\"params\":{\"productId\":\"" + productId + "\"}}}");
        app.launch(null);
        // The home tab is ready once its hot courses heading shows.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("热门课程")));
        // The pop-up's cover image carries the route, so tapping it opens the confirm page.
        app.tap("ivCover");
        assertEquals("ConfirmPayActivity", app.current().getClass().getSimpleName());
        return id;
    }

    @Test
    public void confirmAddsTheAddressTakesTheBestCouponAndCreatesTheOrder() {
        int id = openConfirm("13550000001", 201);
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋启蒙系统课")));
        // 新人立减 30 beats the stackable 10: 199 - 30.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("169")));
        // The board is a gift that ships, which is why an address is required below.
        assertTrue(app.texts(), app.texts().contains("磁石围棋盘"));

        app.tap("tv_pay"); // gifts ship, and there is no address yet
        assertTrue(ShadowToast.showedToast("请填写地址"));
        // The refused pay creates no order.
        assertTrue(shop.orderIds(id).isEmpty());

        app.tap("rl_address");
        assertEquals("MyAddressActivity", app.current().getClass().getSimpleName());
        app.type("et_name", "张小明");
        app.type("et_phone", "13550000001");
        // The region wheel is accepted as it opens.
        app.tap("ll_address_area");
        app.tap("tv_dialog_ok");
        app.type("et_address_detail", "文三路1号");
        app.tap("btn_submit");
        assertTrue(app.until(() -> ShadowToast.showedToast("地址信息保存成功")));
        // Saving returns to the confirm page, which then shows the new address.
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConfirmPayActivity")));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("张小明")));

        app.tap("tv_pay");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("支付宝支付")));
        List<String> orders = shop.orderIds(id);
        assertEquals(1, orders.size());
        // One unpaid order at 169, the price the page showed: 199 less 30.
        assertEquals("169", shop.orderPrice(orders.get(0)));
        assertEquals(0, shop.orderStatus(orders.get(0)));
    }

    @Test
    public void alipayBackedOutLeavesTheOrderUnpaidAndAPaidOneWaitsForTheNotice() {
        // Alipay installed, so the sheet offers it as the first channel.
        install("com.eg.android.AlipayGphone");
        String order = toPaySheet("13550000002", 202);
        assertEquals("349", shop.orderPrice(order)); // 399 less the course's own 50 coupon
        app.tap("tv_pay"); // Alipay, the first channel: the user backs out of its page
        assertTrue(app.until(() -> ShadowToast.showedToast("支付取消,请重新支付")));
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConfirmPayActivity")));
        assertEquals(0, shop.orderStatus(order));

        PayTask.setTestResultStatus("9000"); // Alipay says paid: the waiting screen asks the backend
        // 3 s pass before the next pay tap.
        app.advance(3000);
        app.tap("tv_pay");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("PayWaitingActivity")));
        // While the backend still says unpaid, the waiting screen keeps polling the order status,
        // at least twice in 6 s, and stays open.
        app.advance(6000);
        assertTrue(app.until(() -> AppDriver.backend().log().stream().filter(l -> l.contains("/api/web/order/status")).count() >= 2));
        assertEquals("PayWaitingActivity", app.current().getClass().getSimpleName());

        shop.markPaid(order); // the payment provider's notice
        // The next status poll sees the order paid and moves on to the success screen.
        app.advance(3000);
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("BuySuccessActivity")));
        assertTrue(app.texts(), app.texts().contains("报名成功"));
        app.tap("tv_go_home");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("HomeActivity")));
    }

    @Test
    public void ecnyCardSendsTheCodeRefusesAWrongOneAndPaysByTheRightOne() {
        install("cn.gov.pbc.dcep");
        String mobile = "13550000003";
        String order = toPaySheet(mobile, 202);
        // Without this resolve info the e-CNY pay link would have no app to open.
        ResolveInfo ecny = new ResolveInfo(); // the e-CNY app opens its pay links
        ecny.activityInfo = new ActivityInfo();
        ecny.activityInfo.packageName = "cn.gov.pbc.dcep";
        ecny.activityInfo.name = "cn.gov.pbc.dcep.PayActivity";
        shadowOf(AppDriver.app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("ecny://pay?order_id=" + order)), ecny);

        // The channel is chosen by its label.
        app.tap("数字人民币预付卡");
        app.tap("tv_pay");
        assertTrue(app.texts(), app.until(() -> ShadowToast.showedToast("发送短信验证码成功")));
        String code = AppDriver.backend().lastSmsCode(mobile);
        // The backend logs each SMS with its text, so the code on the phone matches the one it
        // sent.
        assertTrue(AppDriver.backend().log().contains("SMS to " + mobile + ": 您的验证码是" + code));
        app.tap("llBottomProtocol"); // ticks the contract, which opens its page
        assertEquals("WebViewActivity", app.current().getClass().getSimpleName());
        app.back();
        app.settle(400);
        // A code sure to differ from the real one: 111111 when the real code is 000000, otherwise
        // 000000.
        app.type("etSms", code.equals("000000") ? "111111" : "000000");
        app.tap("tv_pay");
        assertTrue(app.until(() -> ShadowToast.showedToast("验证码错误")));
        // A wrong code leaves the order unpaid.
        assertEquals(0, shop.orderStatus(order));

        app.type("etSms", code);
        app.tap("tv_pay");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("PayWaitingActivity")));
        app.advance(3000);
        // Reaching the waiting screen is not payment; the order stays unpaid until the notice
        // below.
        assertEquals(0, shop.orderStatus(order));
        shop.markPaid(order);
        app.advance(3000);
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("BuySuccessActivity")));
    }

    @Test
    public void couponSheetShowsWhyACouponDoesNotApplyTheProtocolIsRequiredAndAnOpenOrderIsShown() {
        int id = openConfirm("13550000004", 203); // an offline course, 599
        assertTrue(app.texts(), app.until(() -> app.texts().contains("569"))); // the best coupon: 30 off
        app.tap("llCoupon");
        RecyclerView coupons = (RecyclerView) app.find("rv_coupon");
        assertTrue(app.texts(), app.until(() -> { // the sheet is 500dp high: the last coupon is scrolled to
            coupons.scrollToPosition(coupons.getAdapter().getItemCount() - 1);
            return app.texts().contains("不可用原因：该课程不可使用");
        }));
        app.tap("通用抵扣券"); // replaces the single coupon held
        app.tap("tv_submit");
        // The general coupon takes 10 off: 599 becomes 589 instead of 569.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("589")));

        app.tap("tv_pay");
        // Offline courses need their protocol agreed, and no order is made before.
        assertTrue(ShadowToast.showedToast("请先阅读并同意线下课协议"));
        assertTrue(shop.orderIds(id).isEmpty());
        app.tap("ivSelect"); // the protocol, agreed after 5 s and read to its end
        app.advance(5000);
        ((android.widget.ScrollView) app.find("scrollView")).scrollTo(0, 100000);
        app.tap("tvConfirm");
        app.tap("tv_pay");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("支付宝支付")));
        String order = shop.orderIds(id).get(0);
        assertEquals("589", shop.orderPrice(order));

        // The pay sheet closes without paying; the order stays open.
        app.tap("rl_close");
        app.tap("tv_pay"); // the order is open and unpaid: its detail instead
        assertTrue(app.until(() -> ShadowToast.showedToast("已存在未支付订单")));
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("OrderDetailActivity")));
        // Still one order: the second pay made none.
        assertEquals(1, shop.orderIds(id).size());
    }

    @Test
    public void addressFromTheMeTabRefusesEmptyFieldsAndSavesTheRegionPickedOnTheWheel() {
        AppDriver.signIn("13550000005", true);
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.texts().contains("热门课程")));
        app.tap("tvTabMe");
        app.tap("ll_address");
        assertEquals("MyAddressActivity", app.current().getClass().getSimpleName());

        // All four fields empty: each tip shows.
        app.tap("btn_submit");
        for (String tip : new String[]{"tv_name_tip", "tv_phone_tip", "tv_address_tip", "tv_address_detail_tip"}) {
            assertEquals(tip, android.view.View.VISIBLE, app.find(tip).getVisibility());
        }
        // An empty phone fails the length check first.
        assertEquals("手机号不足11位", ((android.widget.TextView) app.find("tv_phone_tip")).getText().toString());
        app.type("et_name", "李小红");
        // Eleven digits but not a valid mobile: the length passes and the format check refuses it.
        app.type("et_phone", "23700000005");
        app.tap("ll_address_area");
        ((com.wx.wheelview.widget.WheelView<?>) app.find("wv_Province")).setSelection(2); // 浙江省
        app.tap("tv_dialog_ok");
        app.type("et_address_detail", "西湖路2号");
        app.tap("btn_submit");
        assertEquals("请输入正确的手机号", ((android.widget.TextView) app.find("tv_phone_tip")).getText().toString());
        // The name is now filled, so its tip is hidden again.
        assertEquals(android.view.View.INVISIBLE, app.find("tv_name_tip").getVisibility());

        app.type("et_phone", "13550000005");
        app.tap("btn_submit");
        assertTrue(app.until(() -> ShadowToast.showedToast("地址信息保存成功")));
        // The save goes to the backend, not only to the screen.
        assertTrue(AppDriver.backend().log().contains("POST /api/web/user/address/update -> 200"));

        app.tap("ll_address"); // opened again: the saved address
        // The region is shown as province, city and district joined with full-width commas.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("浙江省，杭州市，上城区")));
        assertTrue(app.texts().contains("西湖路2号"));
    }

    @Test
    public void aRegionPickedLastEnablesSaveOnceNameAndPhoneAndDetailAreIn() {
        // The region is left for last here, unlike the other address tests.
        fromMeTab("13550000006", "ll_address");
        assertEquals("MyAddressActivity", app.current().getClass().getSimpleName());
        app.type("et_name", "赵小刚");
        app.type("et_phone", "13550000006");
        app.type("et_address_detail", "文二路5号");
        assertFalse(app.find("btn_submit").isEnabled()); // no region yet
        app.tap("ll_address_area");
        app.tap("tv_dialog_ok");
        // Picking the region, with the other three fields already filled, enables save.
        assertTrue(app.find("btn_submit").isEnabled());
        app.tap("btn_submit");
        assertTrue(app.until(() -> ShadowToast.showedToast("地址信息保存成功")));
        assertTrue(AppDriver.backend().log().contains("POST /api/web/user/address/update -> 200"));
    }

    /** Logs in and opens the "me" tab's entry. */
    private int fromMeTab(String mobile, String entry) {
        // The user id lets the caller read this user's orders on the backend.
        int id = AppDriver.signIn(mobile, true).getId();
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.texts().contains("热门课程")));
        app.tap("tvTabMe");
        app.tap(entry);
        return id;
    }

    /** Taps the row under the view that shows the text. */
    private void tapText(android.view.View under, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // The first view under that root showing the text; a text that is not found throws on
        // get(0).
        under.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View v = found.get(0);
        while (!v.isClickable()) v = (android.view.View) v.getParent();
        v.performClick();
        app.settle(100);
    }

    /** Taps the view of that id in the list row that shows the text. */
    private void tapInRow(String text, String id) {
        android.view.View v = app.find(text);
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (android.view.View) v.getParent();
        // The id is resolved by its name at run time from the app's resources.
        v.findViewById(AppDriver.app().getResources().getIdentifier(id, "id", AppDriver.app().getPackageName())).performClick();
        app.settle(100);
    }

    @Test
    public void couponsListByStatusAndAUseGoesToItsCoursePageOrTheCourseCentre() {
        int id = AppDriver.signIn("13650000001", true).getId();
        // Expires the new-user coupon first, so it lists under expired and not under unused.
        shop.endCoupon(id, "新人立减券");
        fromMeTab("13650000001", "ll_coupon");
        assertEquals("MyCouponActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts(), app.until(() -> app.texts().contains("通用抵扣券")));
        assertTrue(app.texts(), app.texts().contains("进阶课专享券"));
        assertTrue(app.texts(), !app.texts().contains("新人立减券"));

        app.tap("已过期");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("新人立减券")));
        assertTrue(app.texts(), !app.texts().contains("通用抵扣券"));
        app.tap("已使用");
        // No coupon has been used, so that tab shows its empty text.
        assertTrue(app.texts(), app.texts().contains("暂无优惠券"));

        app.tap("未使用");
        // Opening the row shows the courses the coupon is for.
        tapInRow("进阶课专享券", "iv_down"); // its courses
        assertTrue(app.texts(), app.texts().contains("围棋进阶提高课"));
        app.tap("去使用");
        // A coupon for one course opens that course's page, id 202.
        assertEquals("WebViewActivity", app.current().getClass().getSimpleName());
        assertTrue(app.current().getIntent().getStringExtra("url").endsWith("course/h5?isNative=1&id=202"));
        app.back();
        tapInRow("通用抵扣券", "iv_down"); // any course
        // A coupon for any course opens the course centre instead.
        app.tap("去选课");
        assertEquals("ClassCenterActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void myOrdersListByStatusAndTheDetailCopiesPaysAgainAndCancels() {
        int id = AppDriver.signIn("13650000002", true).getId();
        String open = shop.placeOrder(id, 202); // 349 after its coupon, unpaid
        shop.placeOrder(id, 204); // costs nothing: paid at once
        fromMeTab("13650000002", "ll_myorder");
        assertEquals("MyOrderActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋进阶提高课")));
        assertTrue(app.texts(), app.texts().contains("围棋公开课"));
        // The free order is listed as completed.
        assertTrue(app.texts(), app.texts().contains("已完成"));

        app.tap("已取消"); // none yet: the tab's empty view
        assertEquals(android.view.View.VISIBLE, app.find("frame_no_order").getVisibility());
        assertTrue(app.texts(), app.texts().contains("暂无订单"));
        app.tap("待支付");
        // The pending tab hides the completed free order.
        assertTrue(app.texts(), !app.texts().contains("围棋公开课"));
        // The order is opened by its price text.
        app.tap("¥349");
        assertEquals("OrderDetailActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts(), app.until(() -> app.texts().contains(open)));
        assertTrue(app.texts(), app.texts().contains("减¥50"));
        assertTrue(app.texts(), app.texts().contains("自动关闭")); // the unpaid order's countdown

        app.tap("tv_copy");
        assertTrue(ShadowToast.showedToast("订单编号复制成功"));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) AppDriver.app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The clipboard holds the order id exactly.
        assertEquals(open, clip.getPrimaryClip().getItemAt(0).getText().toString());
        app.tap("tv_pay"); // pay again: the pay sheet
        assertTrue(app.texts(), app.until(() -> app.texts().contains("支付宝支付")));
        app.back();

        app.tap("tv_cancel");
        app.tap("确定");
        assertTrue(app.until(() -> ShadowToast.showedToast("取消成功")));
        // After the cancel the backend holds status 3 for the order.
        assertEquals(3, shop.orderStatus(open));
        // The cancel closes the detail and returns to the order list.
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("MyOrderActivity")));
        app.tap("已取消");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋进阶提高课")));
    }

    @Test
    public void anOrderDetailTakesItsAddressChangesAGiftAndShowsItsLogistics() {
        int id = AppDriver.signIn("13650000003", true).getId();
        String order = shop.placeOrder(id, 201); // gifts to ship, no address yet
        fromMeTab("13650000003", "ll_myorder");
        // The list shows the order at 169, 199 less the 30 new-user coupon.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("¥169")));
        app.tap("¥169");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("磁石围棋盘")));

        app.tap("llAddAddress");
        assertEquals("MyAddressActivity", app.current().getClass().getSimpleName());
        app.type("et_name", "王小兰");
        app.type("et_phone", "13650000003");
        app.tap("ll_address_area");
        app.tap("tv_dialog_ok");
        app.type("et_address_detail", "西溪路3号");
        app.tap("btn_submit");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("OrderDetailActivity")));
        // The detail shows name and phone together on one line.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("王小兰 13650000003")));
        assertTrue(shop.orderAddress(order).contains("西溪路3号"));

        app.tap("tvChangeGift"); // one of three: the board for the stones
        // The chooser is btnChoose's parent, so tapText only searches the chooser's texts.
        android.view.View chooser = (android.view.View) app.find("btnChoose").getParent();
        tapText(chooser, "磁石围棋盘");
        // The board is tapped first and then the stones, so the stones are the choice left.
        tapText(chooser, "云子一套");
        app.tap("btnChoose");
        // Waits until the backend's gift list for the order is the single chosen one.
        assertTrue(app.until(() -> java.util.Collections.singletonList(312).equals(shop.orderGifts(order, 31))));

        // The order is marked paid and given a tracking number on the backend.
        shop.markPaid(order);
        shop.ship(order, "SF1234567890");
        app.back();
        app.tap("已支付");
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) app.find("refresh_layout")).e(); // pulled down
        // The refresh makes the list read the paid order again.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("¥169")));
        app.tap("¥169");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("查看物流")));
        assertTrue(app.texts(), app.texts().contains("云子一套x1"));
        assertTrue(app.texts(), app.texts().contains("课程礼包x1、云子一套x1")); // what it ships, read-only once paid
        app.tap("查看物流");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("SF1234567890")));
        app.tap("tvCopyNumber");
        // The tracking number can be copied.
        assertTrue(ShadowToast.showedToast("复制成功"));
    }

    @Test
    public void aGiftCodeIsRefusedWhenUnknownRedeemedThroughTheAddressAndShownAsUsedAfter() {
        int id = fromMeTab("13650000004", "ll_convert");
        assertEquals("ConvertClassActivity", app.current().getClass().getSimpleName());
        app.type("etConvertCode", "NOSUCH-CODE");
        app.tap("tvSubmit");
        // An unknown code stays on the code screen.
        assertTrue(app.until(() -> ShadowToast.showedToast("兑换码不存在，请核对后重新输入")));
        assertEquals("ConvertClassActivity", app.current().getClass().getSimpleName());

        app.type("etConvertCode", "GIFT-2024A"); // its dashes are dropped
        app.tap("tvSubmit");
        // A known code opens the redeem flow with its course.
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConvertFlowActivity")));
        assertTrue(app.texts(), app.texts().contains("围棋启蒙系统课"));
        app.tap("下一步"); // its gifts ship: the address
        // Saving with nothing filled shows all four tips and redeems nothing.
        app.tap("保存并兑换");
        for (String tip : new String[]{"tvNameTip", "tvPhoneTip", "tvAddressTip", "tvAddressDetailTip"}) {
            assertEquals(tip, android.view.View.VISIBLE, app.find(tip).getVisibility());
        }
        app.type("etName", "赵小亮");
        app.type("etPhone", "13650000004");
        app.tap("tvAddress");
        app.tap("tv_dialog_ok");
        app.type("etAddressDetail", "文一路4号");
        app.tap("保存并兑换");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("恭喜您成功兑换《围棋启蒙系统课》")));
        // This course's success shows a QR code.
        assertEquals(android.view.View.VISIBLE, app.find("ivQrcode").getVisibility());
        List<String> orders = shop.orderIds(id);
        assertEquals(1, orders.size());
        // One order, recorded with status 2, shipping to the address entered.
        assertEquals(2, shop.orderStatus(orders.get(0)));
        assertTrue(shop.orderAddress(orders.get(0)).contains("文一路4号"));

        app.tap("继续兑换");
        assertEquals("ConvertClassActivity", app.current().getClass().getSimpleName());
        // Continuing clears the code field.
        assertEquals("", ((android.widget.TextView) app.find("etConvertCode")).getText().toString());
        app.type("etConvertCode", "GIFT2024A"); // used already: straight to its success
        app.tap("tvSubmit");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConvertFlowActivity")));
        assertTrue(app.texts(), app.texts().contains("恭喜您成功兑换《围棋启蒙系统课》"));
        assertTrue(app.texts(), app.texts().contains("回到棋灵大陆首页"));
        // The used code makes no second order.
        assertEquals(1, shop.orderIds(id).size());
    }

    @Test
    public void aGiftCodeRedeemedOnAnotherAccountShowsTheHelpLineAndOneWithoutGiftsIsRedeemedAtOnce() throws java.io.IOException {
        String other = AppDriver.signIn("13650000005", true).getToken(); // another phone redeems one first
        // The other user redeems the code straight on the backend, without the app.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppDriver.backend().url() + "/api/web/gift_code/exchange").header("token", other)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"code\":\"GIFT2024C\"}"))
                .build()).execute()) {
            // The backend's answer carries "Status":0 for that redeem.
            assertTrue(r.body().string().contains("\"Status\":0"));
        }
        int id = fromMeTab("13650000006", "ll_convert");
        app.type("etConvertCode", "GIFT2024C");
        app.tap("tvSubmit");
        // A code used by another account shows the help line and stays on the code screen.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("联系客服")));
        assertEquals("ConvertClassActivity", app.current().getClass().getSimpleName());
        app.tap("tvCall");
        // The last intent sent out of the app is the dial, to the help number.
        Intent dial = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals("tel:400-000-0000", dial.getData().toString());

        app.type("etConvertCode", "GIFT2024B"); // nothing ships and no teacher: no address step, no QR code
        app.tap("tvSubmit");
        assertTrue(app.until(() -> app.current().getClass().getSimpleName().equals("ConvertFlowActivity")));
        app.tap("确认兑换");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("恭喜您成功兑换《围棋公开课》")));
        // The success without a code is shown and the one with a code is hidden.
        assertEquals(android.view.View.VISIBLE, app.find("llSuccessNoCode").getVisibility());
        assertEquals(android.view.View.GONE, app.find("llSuccessCode").getVisibility());
        // This user has a single order: the code redeemed here.
        assertEquals(1, shop.orderIds(id).size());
    }
}
