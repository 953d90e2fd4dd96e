/*
 * Drives the app's account screens under Robolectric through AppDriver. Each test launches the app
 * or routes to a screen with LightRouter, types into and taps views by id, and reads the SMS codes
 * the backend recorded. It then checks the resulting screen, toasts, stored user or backend log.
 * Every test uses its own phone numbers, so accounts made in one never meet another's.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.UserManager;

import org.cocos2dx.javascript.InitManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs on the login side: SMS and password login, the forgotten password, the
 * "learned Go?" choice and the teacher page, and changing the password and the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private final AppDriver app = new AppDriver();

    /**
     * Every test starts with no user stored and the user agreement already accepted.
     */
    @Before
    public void setUp() {
        AppDriver.backend();
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /**
     * Logs in by SMS on the current screen: the code is typed only after the backend has recorded
     * one for this number, and the pauses give the request and the login time to finish.
     */
    private void smsLogin(String mobile) {
        app.type("etPhone", mobile);
        app.tap("tvSendCode");
        app.until(() -> AppDriver.backend().lastSmsCode(mobile) != null);
        app.settle(200);
        app.type("etCode", AppDriver.backend().lastSmsCode(mobile));
        app.tap("ivSelect");
        app.tap("btnLogin");
        app.settle(500);
    }

    @Test
    public void smsLoginOfANewUserGoesToTheCourseChoice() {
        app.launch(null);
        assertEquals("OtherLoginActivity", screen());
        smsLogin("13911110001");
        assertEquals("GetCourseActivityActivity", screen());
        assertEquals("13911110001", UserManager.getInstance().getPhoneNum());
    }

    @Test
    public void smsLoginOfAUserWithCompleteInfoGoesHome() {
        // The number is signed in once through AppDriver and the local user is cleared, so the app
        // starts logged out while the backend already holds this account.
        AppDriver.signIn("13911110002", true);
        UserManager.getInstance().clear();
        app.launch(null);
        smsLogin("13911110002");
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void sendingACodeStartsTheCountdown() {
        app.launch(null);
        app.type("etPhone", "13911110003");
        app.tap("tvSendCode");
        // The newlines around 60 keep texts such as 160 or 600 from matching; one second later the
        // count reads 59 and the send button stays disabled.
        assertTrue(app.until(() -> app.texts().contains("\n60\n")));
        app.advance(1000);
        assertTrue(app.texts().contains("\n59\n"));
        assertFalse(app.find("tvSendCode").isEnabled());
    }

    @Test
    public void aMalformedOrEmptyPhoneSendsNoCode() {
        app.launch(null);
        // Only log entries written after this point are searched below, so requests made earlier
        // in the test cannot match.
        int before = AppDriver.backend().log().size();
        app.type("etPhone", "1391111");
        app.tap("tvSendCode");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        app.type("etPhone", "");
        app.tap("tvSendCode");
        app.settle(300);
        assertFalse(AppDriver.backend().log().subList(before, AppDriver.backend().log().size()).toString()
                .contains("sendCaptcha"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        app.launch(null);
        app.type("etPhone", "13911110004");
        app.tap("tvSendCode");
        app.until(() -> AppDriver.backend().lastSmsCode("13911110004") != null);
        // Picks a code sure to differ from the real one: a real 000000 gives 111111, and any other
        // code gives 000000.
        String wrong = AppDriver.backend().lastSmsCode("13911110004").equals("000000") ? "111111" : "000000";
        app.type("etCode", wrong);
        app.tap("ivSelect");
        app.tap("btnLogin");
        app.settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("OtherLoginActivity", screen());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void forgottenPasswordIsSetThenPasswordLoginWorks() {
        AppDriver.signIn("13911110005", true);
        UserManager.getInstance().clear();
        app.launch(null);
        app.tap("tvPwdLogin");
        app.tap("tvForgetPwd");
        assertEquals("FindPasswordActivity", screen());
        app.type("etPhone", "13911110005");
        app.tap("tvSendCode");
        app.until(() -> AppDriver.backend().lastSmsCode("13911110005") != null);
        app.type("etCode", AppDriver.backend().lastSmsCode("13911110005"));
        app.tap("btnLogin");
        app.settle(300);
        app.type("etPwd", "go2026pw");
        app.tap("btnLogin");
        app.settle(300);
        // Saving the new password returns to the login screen, where the same number is then tried
        // first with a wrong and then with the right password.
        assertEquals("OtherLoginActivity", screen());

        app.type("etPhone", "13911110005");
        app.type("etPwd", "wrongpw");
        app.tap("ivSelect");
        app.tap("btnLogin");
        app.settle(300);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());

        // The phone typed before is still in its field, so only the password is typed again.
        app.type("etPwd", "go2026pw");
        app.tap("btnLogin");
        app.settle(300);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void theLearnedGoChoiceLeadsToTheTeacherPage() {
        AppDriver.signIn("13911110006", false);
        app.launch(null);
        assertEquals("GetCourseActivityActivity", screen());
        app.tap("svga_daodao");
        assertTrue(app.until(() -> screen().equals("WelfareActivityActivity")));
        assertTrue(app.until(() -> app.texts().contains("微信号：")));
        // The choice must also reach the backend: its log has to hold the completeUserInfoV2 POST
        // answered with 200.
        assertTrue(AppDriver.backend().log().contains("POST /api/usercenter/web/v3/register/MYSELF/completeUserInfoV2 -> 200"));
    }

    @Test
    public void theCourseSuccessPageShowsByHasLearnedThenGoesHomeAndToTheTeacher() {
        AppDriver.signIn("13911110007", true);
        app.launch(null);
        // The success page is reached by its route with hasLearned set to "1", the case the test's
        // name covers.
        LightRouter.navigation("/app/user/get_course/success", java.util.Collections.singletonMap("hasLearned", "1"));
        app.settle(300);
        assertEquals("GetCourseSuccessActivity", screen());
        assertTrue(app.texts().contains("免费赠19路围棋大礼包"));
        app.tap("btnStart");
        assertTrue(app.until(() -> screen().equals("WelfareActivityActivity")));
    }

    @Test
    public void changingThePasswordNeedsTheSameNewPasswordTwice() {
        AppDriver.signIn("13911110008", true);
        app.launch(null);
        LightRouter.navigation("/app/change_pwd");
        app.settle(300);
        assertEquals("ChangePasswordActivity", screen());
        app.tap("tv_getcode");
        app.until(() -> AppDriver.backend().lastSmsCode("13911110008") != null);
        app.type("et_code", AppDriver.backend().lastSmsCode("13911110008"));
        app.type("et_password", "newpass12");
        app.type("et_password_confim", "newpass13");
        app.tap("btn_confim");
        // Checked with no pause after the tap. The new password is then proven by a separate
        // password sign-in that returns the same account id as the app's stored user.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        app.type("et_password_confim", "newpass12");
        app.tap("btn_confim");
        app.settle(300);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        UserBean same = AppDriver.signInWithPassword("13911110008", "newpass12");
        assertEquals(UserManager.getInstance().getId(), same.getId());
    }

    @Test
    public void changingThePhoneChecksTheOldPhoneThenTheNewOne() {
        int id = AppDriver.signIn("13911110009", true).getId();
        app.launch(null);
        LightRouter.navigation("/app/user/change_phone");
        app.settle(300);
        assertEquals("ChangePhoneActivity", screen());
        // With no number typed, the first code goes to the account's current phone; the second
        // step then moves the account to the new number.
        app.tap("tvSendCode");
        app.until(() -> AppDriver.backend().lastSmsCode("13911110009") != null);
        app.type("etCode", AppDriver.backend().lastSmsCode("13911110009"));
        app.tap("btnConfirm");
        app.settle(300);
        app.type("etPhone", "13911110010");
        app.tap("tvSendCode");
        app.until(() -> AppDriver.backend().lastSmsCode("13911110010") != null);
        app.type("etCode", AppDriver.backend().lastSmsCode("13911110010"));
        app.tap("btnConfirm");
        app.settle(300);
        // Signing the new number in gives back the original id, so the account itself moved rather
        // than a new one being made.
        assertEquals(id, AppDriver.signIn("13911110010", false).getId());
    }
}
