/*
 * Drives the app's WeChat and one-tap sign-in screens under Robolectric against the backend
 * replacement reached through AppDriver. Tests then check the screen reached, the user UserManager
 * holds, the toasts shown and the requests in the backend's log. Each test starts with no stored
 * user and consent given, and notes the log's size so log() shows only its own requests. The
 * WeChat auth code and the one-tap token are static hooks set inside a test and cleared after it;
 * wechatToBindPhone is the shared opening leg from OtherLoginActivity to the phone-binding screen.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.UserManager;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.cocos2dx.javascript.InitManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login (with phone binding) and one-tap login, each run from SplashActivity with consent
 * agreed; the sign-in services answer with what the test hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private final AppDriver app = new AppDriver();
    private int logStart;

    @Before
    public void setUp() {
        AppDriver.backend();
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        // backend() is static, so its log may already hold earlier tests' requests; this offset is
        // where log() starts.
        logStart = AppDriver.backend().log().size();
    }

    @After
    public void tearDown() {
        // Clearing both hooks matters to later tests: with no auth code the WeChat button only
        // toasts, and with no token a launch makes no aKeyLogin request.
        WXAPIFactory.setTestAuthCode(null);
        JVerificationInterface.setTestLoginToken(null);
    }

    /**
     * A subList view cut at the log's size at call time, so code polling inside until must call
     * log() again to see new entries.
     */
    private List<String> log() {
        return AppDriver.backend().log().subList(logStart, AppDriver.backend().log().size());
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /**
     * Each test passes its own openId, giving a distinct WeChat account, because an account
     * already bound to a phone logs in at once instead of reaching the binding screen, as the
     * first test's second half shows.
     */
    private void wechatToBindPhone(String openId) {
        WXAPIFactory.setTestAuthCode("wx-" + openId);
        app.launch(null);
        assertEquals("OtherLoginActivity", screen());
        app.tap("ivSelect");
        app.tap("ivWechatLogin");
        assertTrue(app.until(() -> screen().equals("BindPhoneActivityActivity")));
        assertTrue(log().contains("POST /api/usercenter/web/v3/register/wechatLogin -> 200"));
    }

    @Test
    public void wechatLoginBindsThePhoneAndLogsIn() {
        wechatToBindPhone("openA");
        app.type("etPhone", "13540000001");
        app.tap("tvSendCode");
        // The backend records the SMS code it sent; the test waits for it and types it back, so no
        // code is fixed in the test.
        assertTrue(app.until(() -> AppDriver.backend().lastSmsCode("13540000001") != null));
        app.type("etCode", AppDriver.backend().lastSmsCode("13540000001"));
        app.tap("btnLogin");
        assertTrue(app.until(() -> screen().equals("GetCourseActivityActivity")));
        assertEquals("13540000001", UserManager.getInstance().getUser().getPhone());
        assertEquals(1, UserManager.getInstance().getUser().getIsBindWechat());
        assertEquals(List.of("GetCourseActivityActivity"), app.startedScreens());

        // The bound WeChat account now logs in straight away.
        UserManager.getInstance().clear();
        // The auth code hook still holds wx-openA, since tearDown has not run, so this fresh
        // driver signs in as the same WeChat account.
        AppDriver again = new AppDriver().launch(null);
        again.tap("ivSelect");
        again.tap("ivWechatLogin");
        assertTrue(again.until(() -> again.current().getClass().getSimpleName().equals("GetCourseActivityActivity")));
        assertEquals("13540000001", UserManager.getInstance().getUser().getPhone());
    }

    @Test
    public void withoutWechatTheLoginSaysNotInstalled() {
        app.launch(null);
        app.tap("ivSelect");
        app.tap("ivWechatLogin");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals("OtherLoginActivity", screen());
        assertFalse(log().toString().contains("wechatLogin"));
    }

    @Test
    public void bindingWithAWrongCodeIsRefused() {
        wechatToBindPhone("openB");
        // A seven-digit number is turned down by a toast before any code is asked for.
        app.type("etPhone", "1370000");
        app.tap("tvSendCode");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        app.type("etPhone", "13540000002");
        app.tap("tvSendCode");
        assertTrue(app.until(() -> AppDriver.backend().lastSmsCode("13540000002") != null));
        String code = AppDriver.backend().lastSmsCode("13540000002");
        // Picks a code sure to differ from the one sent: if the sent code is 000000 it types
        // 111111, otherwise 000000.
        app.type("etCode", code.equals("000000") ? "111111" : "000000");
        app.tap("btnLogin");
        assertTrue(app.until(() -> "验证码错误".contentEquals(ShadowToast.getTextOfLatestToast())));
        assertEquals("BindPhoneActivityActivity", screen());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void oneTapLoginOfANewUserGoesToAddUserInfo() {
        app.launch(null);
        assertEquals("OtherLoginActivity", screen());
        // The token is set only after launch, so the launch itself tried no one-tap login; this
        // token yields the user 13600000001, as checked below.
        JVerificationInterface.setTestLoginToken("jv-13600000001");
        LightRouter.navigation("/app/one_step_login");
        assertTrue(app.until(() -> screen().equals("AddUserInfoActivity")));
        assertTrue(log().contains("POST /api/usercenter/web/v3/register/aKeyLogin -> 200"));
        assertEquals("13600000001", UserManager.getInstance().getUser().getPhone());
        assertFalse(app.startedScreens().contains("OneStepLoginActivity"));
    }

    @Test
    public void preLoginLeadsToOtherLoginWhoseOneTapLogsIn() {
        app.launch(null);
        LightRouter.navigation("/app/pre_login");
        app.settle(1000);
        assertEquals("PreLoginActivity", screen());
        JVerificationInterface.setTestLoginToken("jv-13600000002");
        app.tap("btnLogin");
        assertTrue(app.until(() -> screen().equals("GetCourseActivityActivity")));
        assertEquals("13600000002", UserManager.getInstance().getUser().getPhone());
        assertFalse(app.startedScreens().contains("PreLoginActivity"));
    }

    @Test
    public void withoutOneTapTheOtherLoginFormStays() {
        app.launch(null);
        app.settle(300);
        assertEquals("OtherLoginActivity", screen());
        assertFalse(log().toString().contains("aKeyLogin"));
        assertTrue(app.texts().contains("获取验证码"));

        // Set before a fresh launch, the token makes the launch itself try one-tap; the backend
        // answers jv-123 with code 1001 and the app shows the failure toast.
        JVerificationInterface.setTestLoginToken("jv-123");
        AppDriver refused = new AppDriver().launch(null);
        // log() still starts at setUp's offset, so it spans both launches; the first made no
        // aKeyLogin request.
        assertTrue(refused.until(() -> log().contains("POST /api/usercenter/web/v3/register/aKeyLogin -> 1001")));
        refused.settle(300);
        assertEquals("一键登录失败，请使用其他方式登录", ShadowToast.getTextOfLatestToast());
        assertEquals("OtherLoginActivity", refused.current().getClass().getSimpleName());
        assertFalse(UserManager.getInstance().isLogin());
    }
}
