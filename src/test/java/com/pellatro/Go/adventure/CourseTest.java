/*
 * Runs the app end to end under Robolectric through AppDriver. Each test signs a user in against
 * the backend replacement, launches the app or starts a screen directly, taps views found by id
 * name or shown text, and waits with app.until for the screen or the backend's recorded state. The
 * Courses, Shop and Home backend areas seed purchases, orders and home pops. They also report what
 * the app asked for or saved: pages requested, review positions and adaptation states. Messages to
 * the game are checked by noting how many scripts Cocos2dxJavascriptJavaBridge has evaluated
 * before an action and reading only those added after it.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.pellatro.Go.adventure.bean.CourseCardBean;
import com.pellatro.Go.adventure.pop.CheckPop;
import com.pellatro.Go.adventure.ui.activity.ChooseClassActivity;
import com.pellatro.Go.adventure.ui.activity.ClassRoomListActivity;
import com.pellatro.Go.adventure.ui.dialog.ClassStartDialog;
import com.pellatro.Go.adventure.ui.activity.CollegeActivity;
import com.pellatro.Go.adventure.ui.activity.CourseDetailActivity;
import com.pellatro.Go.adventure.ui.activity.ReportActivity;
import com.pellatro.Go.adventure.ui.activity.SettleAccountsActivity;
import com.pellatro.Go.adventure.ui.activity.view.HomeActivity;
import com.pellatro.Go.adventure.ui.activity.WebViewActivity;
import com.pellatro.Go.adventure.ui.activity.view.BuyClassConsultActivity;
import com.pellatro.Go.adventure.ui.activity.view.EnlightenSelfAdaptionClassActivity;
import com.pellatro.Go.adventure.ui.activity.view.ReviewVideoActivity;
import com.pellatro.Go.adventure.widget.polv.EnlightePlayAudioControllerNew;
import com.pellatro.Go.adventure.widget.polv.PlayAudioControllerNew;
import com.pellatro.Go.adventure.widget.polv.PolyvTickSeekBar;
import com.pellatro.Go.adventure.ui.activity.view.ClassCenterActivity;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.utils.UserManager;
import com.wx.wheelview.widget.WheelView;

import org.cocos2dx.javascript.InitManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Courses;
import backend.Home;
import backend.Shop;

/**
 * The courses (course centre, course path, classes and reviews), each from SplashActivity with a
 * logged-in user, against the backend replacement's course catalogue (stubs/backend/courses.json).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CourseTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver; the backend
     * areas come from the static AppDriver.backend() instead.
     */
    private final AppDriver app = new AppDriver();
    private final Courses courses = AppDriver.backend().area(Courses.class);
    private final Shop shop = AppDriver.backend().area(Shop.class);

    @Before
    public void setUp() {
        // Clearing the user makes the signIn inside each test the only login. The agreement flag
        // and the two stored switches are fixed so that every launch starts from the same stored
        // state.
        UserManager.getInstance().clear();
        InitManager.getInstance().setUserAgreeProtocol(true);
        SPUtils.getInstance().put("key_distance_home", false);
        SPUtils.getInstance().put("key_calendar_switch", false);
    }

    /**
     * Depth-first search for the first ViewPager2 at or under the view. It returns null when there
     * is none, which the wait in openCourseCentre treats as not ready yet.
     */
    private static ViewPager2 pagerIn(View view) {
        if (view instanceof ViewPager2) return (ViewPager2) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager2 found = pagerIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs in, starts the app and swipes the home banner to the course centre's picture and taps it. */
    private void openCourseCentre(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        // The banner's pages arrive after launch, so this waits until the view exists, holds a
        // pager and that pager's adapter has items.
        assertTrue(app.until(() -> app.find("homeBanner") != null && pagerIn(app.find("homeBanner")) != null
                && pagerIn(app.find("homeBanner")).getAdapter().getItemCount() > 0));
        ViewPager2 banner = pagerIn(app.find("homeBanner"));
        // The course centre's picture can be on any banner page, so each page is shown and clicked
        // in turn. A page that opens a web screen instead is backed out of, and the next one is
        // tried. The loop stops once the course centre is current or the pages run out; in the
        // second case the assertion after the loop fails.
        for (int i = 0; i < banner.getAdapter().getItemCount() && !(app.current() instanceof ClassCenterActivity); i++) {
            banner.setCurrentItem(i, false);
            app.settle(100);
            // ViewPager2's only child is its internal RecyclerView, whose holder at the shown
            // position contains the picture.
            RecyclerView pages = (RecyclerView) banner.getChildAt(0);
            pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.image).performClick();
            app.settle(300);
            if (app.current() instanceof WebViewActivity) app.back();
        }
        assertTrue(app.current() instanceof ClassCenterActivity);
    }

    /** A finger drags the shown list up at its end, past the footer, and lets go. */
    private void pullUp() {
        // Scrolling to the last item first puts the list at its end, so the drag that follows
        // pulls the footer instead of scrolling items.
        shownList().scrollToPosition(shownList().getAdapter().getItemCount() - 1);
        app.settle(100);
        View layout = app.find("refresh_layout");
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes down at y=500 and then moves in 20-pixel steps from 480 to 100, which is
        // twenty moves. Each move's event time is 500 - y ms after the down, running from 20 to
        // 400 ms. The finger lifts at 420 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int y = 480; y >= 100; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 100, 0));
        app.settle(300);
    }

    private RecyclerView shownList() {
        return (RecyclerView) app.find("recycleview");
    }

    @Test
    public void courseCentreListsEachTabByGradeAndSecondTypeAndOpensACoursesPage() {
        openCourseCentre("13560000001");
        // Passing texts() as the message shows what was on screen if the wait times out.
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋启蒙1期")));
        String texts = app.texts();
        for (String shown : new String[]{"选课中心", "启蒙课", "进阶课", "体验课", "零基础", "有基础", "幼儿园 "}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The stored course level starts at "1" for the first grade; the picker further down
        // stores "2".
        assertEquals("1", SPUtils.getInstance().getString("key_course_level"));
        // The first grade's first tab holds exactly one page: no second page is asked for.
        assertEquals(20, shownList().getAdapter().getItemCount() - 1); // and the end mark
        pullUp();
        // pagesAsked entries read as tab|second type|grade|page, as the values asserted in this
        // test show. "1||1|2" would be page 2 of tab 1, with no second type, in grade 1.
        assertFalse(courses.pagesAsked().contains("1||1|2"));

        // The second tab has 25: scrolling to the end brings the second page.
        app.tap("进阶课");
        assertTrue(app.until(() -> app.texts().contains("围棋进阶1期")));
        assertEquals(20, shownList().getAdapter().getItemCount());
        pullUp();
        // 20 courses from page one, 5 from page two and the end row make 26.
        assertTrue(app.until(() -> shownList().getAdapter().getItemCount() == 26));
        assertTrue(courses.pagesAsked().contains("2||1|2"));

        // A second-level type filters the first tab.
        app.tap("启蒙课");
        app.tap("有基础");
        assertTrue(app.until(() -> courses.pagesAsked().contains("1|12|1|1")));
        // The filtered result must replace the unfiltered list, not add to it, so the first tab's
        // unfiltered title has to be gone.
        assertTrue(app.until(() -> app.texts().contains("围棋启蒙11期") && !app.texts().contains("围棋启蒙1期")));

        // A course opens its web page.
        app.tap("\uFFFC围棋启蒙11期"); // the title starts with its mark
        assertTrue(app.current() instanceof WebViewActivity);
        // The extras' text must carry the course id 11 together with first type 1 and second type
        // 12 in the page address.
        assertTrue(app.current().getIntent().getExtras().toString(),
                app.current().getIntent().getExtras().toString().contains("/web/gospirit_webview/course/h5?isNative=1&id=11&firstSpecId=1&secondSpecId=12"));
        app.back();

        // The grade picker saves the grade and refreshes every tab: the first grade has none of this type.
        app.tap("tv_skip");
        // The latest popup is the grade picker. Wheel position 1 is the second grade, and
        // confirming it must close the picker and refresh both tabs with grade 2.
        PopupWindow picker = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ((WheelView<?>) picker.getContentView().findViewById(R.id.wv_time)).setSelection(1);
        picker.getContentView().findViewById(R.id.tv_dialog_ok).performClick();
        app.settle(100);
        assertFalse(picker.isShowing());
        assertEquals("2", SPUtils.getInstance().getString("key_course_level"));
        assertTrue(app.until(() -> courses.pagesAsked().contains("1|12|2|1") && courses.pagesAsked().contains("2||2|1")));
        assertTrue(app.until(() -> app.texts().contains("一年级启蒙1期")));
        assertTrue(app.texts().contains("一年级 "));
    }

    /** Logs in with those products bought, starts the app and enters my courses from the game's home, as the game does. */
    private void openCollege(String mobile, String... products) {
        AppDriver.signIn(mobile, true);
        // Purchases are registered before launch so that the first load of my courses already
        // includes them.
        for (String product : products) courses.buy(mobile, product);
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        // This call stands for the game asking the app to open its classroom list, which here
        // lands on CollegeActivity.
        jsBridge.jumpController("IQClassRoomListViewController");
        assertTrue(app.until(() -> app.current() instanceof CollegeActivity));
    }

    @Test
    public void myCoursesShowThePathOfTheChosenPackageAndAnItemOpensItsSteps() {
        openCollege("13560000002", "1", "24");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("认识棋盘")));
        assertEquals("围棋启蒙课", ((TextView) app.find("tvCourseName")).getText().toString());

        // The package switch lists both packages; the other one's path replaces this one.
        app.tap("ivSwitch");
        PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The matching text view may sit inside a clickable row, so the loop climbs parents until
        // it reaches the view that takes the click.
        View other = findText(pop.getContentView(), "围棋进阶课");
        while (!other.isClickable()) other = (View) other.getParent();
        other.performClick();
        assertTrue(app.until(() -> app.texts().contains("征子")));
        assertFalse(pop.isShowing());
        assertEquals("围棋进阶课", ((TextView) app.find("tvCourseName")).getText().toString());
        assertFalse(app.texts().contains("认识棋盘"));

        // The first item opens its steps.
        app.tap("征子");
        assertTrue(app.current() instanceof CourseDetailActivity);
        // Opening the first item of the second package passes item id 201 and position 1 to the
        // steps screen.
        assertEquals(201, app.current().getIntent().getIntExtra("itemId", -1));
        assertEquals(1, app.current().getIntent().getIntExtra("lastPos", -1));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("闯关练习")));
    }

    @Test
    public void myCoursesAreEmptyUntilTheShopsOrderIsPaidThenShowItsPackage() {
        // The order for product 202 is placed but not paid, so my courses must first show the
        // no-course view.
        String order = shop.placeOrder(AppDriver.signIn("13560000004", true).getId(), 202);
        openCollege("13560000004");
        assertTrue(app.until(() -> app.find("tvGoClassCenter").getVisibility() == View.VISIBLE)); // the no-course view
        assertEquals(View.GONE, app.find("recycleView").getVisibility());
        // No animated image on screen means the loading animation is gone, so the empty view is
        // the loaded result and not a pending one.
        assertNull(app.shown(view -> view instanceof ImageView && ((ImageView) view).getDrawable() instanceof AnimationDrawable)); // loaded

        shop.markPaid(order); // the payment provider's notice
        // Leaving and reopening forces a fresh load, and that load sees the paid order.
        app.back();
        jsBridge.jumpController("IQClassRoomListViewController");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("征子")));
        assertEquals("围棋进阶课", ((TextView) app.find("tvCourseName")).getText().toString());
    }

    /** The scripts the app sent the game since the given count. */
    private static String sentToGame(int from) {
        // subList takes from as a start index up to the current size, so from must not exceed the
        // number of scripts; when it equals that number, the result is an empty string.
        List<String> all = Cocos2dxJavascriptJavaBridge.evaluated();
        return String.join("\n", all.subList(from, all.size()));
    }

    /** The game has played a step to its end: it shows its end screen, which unlocks the next step. */
    private void gameEnds() {
        // Starting the end screen directly stands for the game finishing a step. Its back button
        // returns to the game after a delay, which the 1500 ms advance covers.
        SettleAccountsActivity.start(app.current(), 0);
        assertTrue(app.until(() -> app.current() instanceof SettleAccountsActivity));
        app.tap("ivBack"); // back to the game's class entry
        app.advance(1500);
        assertTrue(app.until(() -> app.current() instanceof org.cocos2dx.javascript.AppActivity));
        app.back(); // leaving the game shows the steps again
        assertTrue(app.until(() -> app.current() instanceof CourseDetailActivity));
    }

    @Test
    public void stepsUnlockInTurnGoToTheGameAndEndWithTheReport() {
        openCollege("13560000003", "1");
        assertTrue(app.until(() -> app.texts().contains("认识棋盘")));
        app.tap("认识棋盘");
        assertTrue(app.until(() -> app.texts().contains("闯关练习")));

        // The training is locked until the cartoon is finished.
        app.tap("闯关练习");
        assertEquals("需要完成前面的环节哦~", ShadowToast.getTextOfLatestToast());
        // Every check on what reached the game counts the scripts first and reads only the ones
        // after that count.
        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.tap("动画课");
        assertTrue(sentToGame(sent), sentToGame(sent).contains("course_cartoon") && sentToGame(sent).contains("1001"));

        gameEnds();
        // The unlock call is accepted by either method; each log line records method, path and
        // status.
        assertTrue(AppDriver.backend().log().contains("POST /api/web/step/unlock_next -> 200")
                || AppDriver.backend().log().contains("GET /api/web/step/unlock_next -> 200"));
        sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.tap("闯关练习");
        assertTrue(sentToGame(sent), sentToGame(sent).contains("course_test") && sentToGame(sent).contains("1002"));
        gameEnds();

        // The report is being generated just after the training, then shows.
        app.tap("学习报告");
        assertTrue(app.until(() -> app.current() instanceof ReportActivity));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("报告生成中,刷新试试吧~")));
        // The report text is only expected after this pause and the refresh tap that follows.
        app.settle(2100);
        app.tap("刷新试试");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("《认识棋盘》学得很认真，继续加油！")));
        assertTrue(app.texts().contains("王老师"));
    }

    @Test
    public void classroomListShowsTheRoomsOfTheBoughtCoursesAndLeavesToTheGame() {
        AppDriver.signIn("13610000001", true);
        courses.buy("13610000001", "1");
        courses.buy("13610000001", "24");
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        // startFromPush opens the list the way a class reminder's push would, with the application
        // as context.
        ClassRoomListActivity.startFromPush(AppDriver.app()); // as a class reminder's push opens it
        assertTrue(app.until(() -> app.current() instanceof ClassRoomListActivity));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋启蒙1期")));
        assertTrue(app.texts().contains("未开始"));
        assertEquals(3, ((RecyclerView) app.find("recycleview")).getAdapter().getItemCount()); // and "choose more"

        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.tap("iv_light");
        // Tapping the light icon leaves the list after a delay covered by the 500 ms advance, and
        // showGame must be among the scripts sent.
        app.advance(500);
        assertTrue(app.until(() -> !(app.current() instanceof ClassRoomListActivity)));
        assertTrue(sentToGame(sent), sentToGame(sent).contains("showGame"));
    }

    @Test
    public void classroomListOfAUserWithoutCoursesIsEmpty() {
        AppDriver.signIn("13610000002", true);
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        ClassRoomListActivity.startFromPush(AppDriver.app());
        assertTrue(app.until(() -> app.texts().contains("空空如也，去挑选心仪的课程吧～")));
    }

    @Test
    public void purchaseConsultWalksTheQuestionTreeToAnAnswerAndShowsTheHelpNumber() {
        UserBean user = AppDriver.signIn("13610000003", true);
        // The pop's click event is a native path; tapping its cover image opens the consult
        // screen.
        AppDriver.backend().area(Home.class).addPop(user.getId(), "pop-consult",
                "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/class/consult\"}}");
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.find("ivCover") != null));
        app.tap("ivCover");
        assertTrue(app.until(() -> app.current() instanceof BuyClassConsultActivity));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("购买相关")));
        assertTrue(app.texts().contains("购课咨询") && app.texts().contains("课程相关"));

        app.tap("购买相关");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("可以退款吗？")));
        app.tap("可以退款吗？");
        assertTrue(app.texts(), app.until(() -> app.texts().contains("开课前可申请全额退款。")));
        // The answer must come from the backend's getAnswer call, as the request log shows.
        assertTrue(AppDriver.backend().log().toString().contains("question/getAnswer"));

        app.tap("llPhone");
        // The help-number tap is checked only by a confirm button appearing among the shown texts.
        assertTrue(app.texts(), app.texts().contains("确认"));
    }

    @Test
    public void classDetailGoesOnToTheCoursePage() {
        UserBean user = AppDriver.signIn("13610000004", true);
        AppDriver.backend().area(Home.class).addPop(user.getId(), "pop-detail",
                "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"/app/class/detail?product_id=24\"}}");
        app.launch(null);
        assertTrue(app.texts(), app.until(() -> app.find("ivCover") != null));
        app.tap("ivCover");
        assertTrue(app.until(() -> app.current() instanceof WebViewActivity));
        // The detail path with product_id 24 goes straight to the course web page, and
        // ClassDetailActivity must not be started on the way there.
        assertTrue(app.startedScreens().toString(), !app.startedScreens().contains("ClassDetailActivity"));
        assertTrue(app.current().getIntent().getExtras().toString(),
                app.current().getIntent().getExtras().toString().contains("/web/gospirit_webview/course/h5?isNative=1&id=24"));
    }

    @Test
    public void chooseClassListsEachTypesCoursesAndACourseOpensItsPage() {
        AppDriver.signIn("13610000005", true);
        courses.buy("13610000005", "1");
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        // The screen is started directly from the current home screen.
        app.current().startActivity(new android.content.Intent(app.current(), ChooseClassActivity.class));
        assertTrue(app.until(() -> app.current() instanceof ChooseClassActivity));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("围棋启蒙2期")));
        String texts = app.texts();
        assertTrue(texts, texts.contains("选课中心") && texts.contains("启蒙课") && texts.contains("主讲老师：张老师"));
        assertTrue(texts, texts.contains("已报名课程")); // the bought one
        app.tap("围棋启蒙2期");
        assertTrue(app.current() instanceof WebViewActivity);
        assertTrue(app.current().getIntent().getExtras().toString().contains("/web/gospirit_webview/course/h5?isNative=1&id=2"));
    }

    @Test
    public void classStartDialogEntersTheClassOrListsTodaysClasses() {
        AppDriver.signIn("13610000006", true);
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        // Card times are in seconds. The first class starts in 600 s, ten minutes, and ends at
        // 3300 s, lasting 45 minutes. The second starts in 7200 s, two hours, and also lasts 45
        // minutes.
        long now = System.currentTimeMillis() / 1000;
        CourseCardBean first = new CourseCardBean("101", "认识棋盘", "王老师", null, now + 600, now + 3300, 0, "", "", "");
        CourseCardBean second = new CourseCardBean("102", "棋子的气", "李老师", null, now + 7200, now + 9900, 1, "", "", "");

        // With one card, the dialog's right button enters that class and sends testClass-101. With
        // two cards, the dialog shows a list, and the second row's button sends
        // testGradeClass-102.
        new ClassStartDialog(new java.util.ArrayList<>(java.util.Collections.singletonList(first)), app.current()).show();
        app.settle(100);
        assertTrue(app.texts(), app.texts().contains("认识棋盘") && app.texts().contains("王老师"));
        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.tap("tv_right_btn");
        assertTrue(sentToGame(sent), sentToGame(sent).contains("testClass-101"));
        app.tap("ivClose");

        new ClassStartDialog(new java.util.ArrayList<>(java.util.Arrays.asList(first, second)), app.current()).show();
        app.settle(100);
        assertTrue(app.texts(), app.texts().contains("认识棋盘") && app.texts().contains("棋子的气"));
        sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        RecyclerView list = (RecyclerView) app.find("recycleView");
        // The second row's button is clicked through its view holder, since both rows contain a
        // view with the same id.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_right_btn).performClick();
        assertTrue(sentToGame(sent), sentToGame(sent).contains("testGradeClass-102"));
    }

    @Test
    public void settleAccountsCountsDownToTheNextGame() {
        AppDriver.signIn("13610000007", true);
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
        jsBridge.jumpController("IQClassRoomListViewController");
        assertTrue(app.until(() -> app.current() instanceof CollegeActivity));
        SettleAccountsActivity.start(app.current(), 1); // the game's end screen
        assertTrue(app.until(() -> app.current() instanceof SettleAccountsActivity));
        // The countdown starts at 5 and drops by one each second, so it reads 2 after 3000 ms.
        // After 4000 ms more it has passed zero, sent goNext and returned to the game.
        assertTrue(app.texts(), app.texts().contains("继续(5)"));
        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.advance(3000);
        assertTrue(app.texts(), app.texts().contains("继续(2)"));
        app.advance(4000);
        assertTrue(sentToGame(sent), sentToGame(sent).contains("goNext"));
        assertTrue(app.until(() -> app.current() instanceof org.cocos2dx.javascript.AppActivity));
    }

    /** The game opens a native screen through the app's bridge, as callNative hands it a click event. */
    private static void gameOpens(String path, String params) {
        // callNative takes the click event as Base64 of its UTF-8 JSON, encoded without line
        // wraps. params is inserted unquoted, so it must already be JSON.
        String event = "{\"type\":\"native\",\"nativeEvent\":{\"path\":\"" + path + "\",\"params\":" + params + "}}";
        jsBridge.callNative(android.util.Base64.encodeToString(event.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
    }

    private void home(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
        assertTrue(app.until(() -> app.current() instanceof HomeActivity));
    }

    @Test
    public void parentsCheckOpensTheCourseCentreOnlyForTheRightProduct() {
        home("13610000013");
        CheckPop pop = new CheckPop(app.current());
        pop.showAtLocation(app.current().getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        RecyclerView keys = pop.getContentView().findViewById(R.id.recycleview);
        // Waiting for position 11 ensures that all twelve keys, positions 0 to 11, are laid out
        // before any is pressed.
        assertTrue(app.until(() -> keys.findViewHolderForAdapterPosition(11) != null));
        String question = ((TextView) pop.getContentView().findViewById(R.id.tv_question)).getText().toString();
        String numerals = "壹贰叁肆伍陆柒捌玖";
        // The question's first and fifth characters are numerals from this list, and each one's
        // index plus one is its value. For example, the third and seventh numerals give 3 × 7 =
        // 21.
        String product = String.valueOf((numerals.indexOf(question.charAt(0)) + 1) * (numerals.indexOf(question.charAt(4)) + 1));

        key(keys, 10); // 0 is never a product of 1..9
        // A wrong first key leaves the check showing, with the course centre not opened.
        assertTrue(pop.isShowing());
        for (char digit : product.toCharArray()) {
            // Positions 0 to 8 hold digits 1 to 9 and position 10 holds 0, so 21 presses position
            // 1 and then position 0.
            key(keys, digit == '0' ? 10 : digit - '1');
        }
        assertTrue(app.until(() -> app.current() instanceof ClassCenterActivity));
        assertFalse(pop.isShowing());
    }

    private void key(RecyclerView keys, int position) {
        // The number text inside the holder takes the click, and a short settle lets the press
        // take effect before the next key.
        keys.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_number).performClick();
        app.settle(50);
    }

    @Test
    public void reviewReplayShowsItsRemarksSeeksToATickAndSavesWhereItStopped() {
        home("13610000008");
        gameOpens("/app/goGame/video/replay", "{\"reviewId\":\"701\"}");
        assertTrue(app.until(() -> app.current() instanceof ReviewVideoActivity));
        PlayAudioControllerNew player = (PlayAudioControllerNew) app.find("playAudioController");
        // The replay is 120000 ms long, and three remarks come with it, one of them at 01:00.
        assertTrue(app.until(() -> player.getDuration() == 120000));
        RecyclerView remarks = (RecyclerView) app.find("recycleView");
        assertTrue(app.until(() -> remarks.getAdapter() != null && remarks.getAdapter().getItemCount() == 3));
        app.settle(100);
        assertTrue(app.texts(), app.texts().contains("01:00") && app.texts().contains("待改进"));

        // A tap on the last tick of the bar seeks to its remark.
        PolyvTickSeekBar bar = (PolyvTickSeekBar) app.find("sb_play_land");
        assertEquals(3, bar.getTicks().size());
        PolyvTickSeekBar.TickData last = bar.getTicks().get(2);
        // The last tick's progress becomes an x on the padded track: left padding plus track width
        // times progress over max. A tick at three quarters of max lands three quarters of the way
        // along the track.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * last.progress / bar.getMax();
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        app.settle(100);
        // The seek must land at the tick's remark, allowing up to two seconds past 90 s.
        assertTrue(String.valueOf(player.getPosition()), player.getPosition() >= 90000 && player.getPosition() < 92000);

        // A remark in the list seeks too; leaving saves the second reached.
        app.tap("01:00");
        assertTrue(String.valueOf(player.getPosition()), player.getPosition() >= 60000 && player.getPosition() < 62000);
        // Three more seconds of play after the 60 s seek means the second saved on leaving lies
        // between 60 and 64.
        app.advance(3000);
        app.tap("iv_back");
        assertTrue(app.until(() -> courses.reviewSeconds("13610000008", "701") != null));
        int saved = courses.reviewSeconds("13610000008", "701");
        assertTrue(String.valueOf(saved), saved >= 60 && saved <= 64);

        // Opened again, it goes on from there.
        gameOpens("/app/goGame/video/replay", "{\"reviewId\":\"701\"}");
        assertTrue(app.until(() -> app.current() instanceof ReviewVideoActivity));
        PlayAudioControllerNew again = (PlayAudioControllerNew) app.find("playAudioController");
        // Reopening must resume at or after the saved second, converted to milliseconds.
        assertTrue(app.until(() -> again.getPosition() >= saved * 1000));

        // Watched to its end, it starts over next time.
        app.advance(125000);
        app.tap("iv_back");
        // Once the end has been reached, the saved position goes back to 0.
        assertTrue(app.until(() -> Integer.valueOf(0).equals(courses.reviewSeconds("13610000008", "701"))));
    }

    @Test
    public void reviewReplayByQuizIdClosesAtItsEndAndSavesNothing() {
        home("13610000010");
        // Progress saves in the log are counted before the quiz replay, so the final check can
        // show that none were added.
        long saves = AppDriver.backend().log().stream().filter(l -> l.contains("review/MYSELF/video/progress")).count();
        gameOpens("/app/goGame/video/replay", "{\"quizId\":\"801\"}");
        assertTrue(app.until(() -> app.current() instanceof ReviewVideoActivity));
        PlayAudioControllerNew player = (PlayAudioControllerNew) app.find("playAudioController");
        assertTrue(app.until(() -> player.getDuration() == 120000));
        assertTrue(app.until(() -> ((RecyclerView) app.find("recycleView")).getAdapter().getItemCount() == 3));
        // At its end a quiz's replay closes itself.
        app.advance(125000);
        assertTrue(app.until(() -> !(app.current() instanceof ReviewVideoActivity)));
        // Nothing is stored under review 701 for this user, since the replay was opened by quiz
        // id.
        assertEquals(null, courses.reviewSeconds("13610000010", "701"));
        assertEquals(saves, AppDriver.backend().log().stream().filter(l -> l.contains("review/MYSELF/video/progress")).count());
    }

    /** The self-adaptive class's title: the node played. */
    private String title() {
        // The title text sits inside the llTitle bar, so it is looked up there.
        return ((TextView) app.find("llTitle").findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void selfAdaptiveClassPlaysItsNodesInTurnReportsThemAndEndsWithTheFinishView() {
        String mobile = "13610000011";
        home(mobile);
        gameOpens("/app/class/self_adaption", "{\"stepId\":3001}");
        assertTrue(app.until(() -> app.current() instanceof EnlightenSelfAdaptionClassActivity));
        EnlightePlayAudioControllerNew player = (EnlightePlayAudioControllerNew) app.find("playAudioController");
        // The class has three nodes and each video lasts 4000 ms, so advancing 5000 ms plays one
        // video to its end.
        assertTrue(app.until(() -> player.getRecycleView().getAdapter() != null && player.getRecycleView().getAdapter().getItemCount() == 3));
        assertEquals("认识棋盘", title());
        assertTrue(app.until(() -> player.getDuration() == 4000));

        // The first video plays to its end: it is finished, the next node unlocked and made current;
        // a question node goes to the page.
        app.advance(5000);
        // After the first video ends, node 5011's state must reach 2, node 5012's must be 1, and
        // the current index for 501 must move to 1, the second node.
        assertTrue(app.until(() -> Integer.valueOf(2).equals(courses.adaptation(mobile, "node|5011"))));
        assertEquals(Integer.valueOf(1), courses.adaptation(mobile, "node|5012"));
        assertTrue(app.until(() -> Integer.valueOf(1).equals(courses.adaptation(mobile, "current|501"))));
        app.advance(1500); // the clouds come in, then the page loads
        android.webkit.WebView page = app.current().findViewById(R.id.webview);
        assertTrue(app.until(() -> page.getUrl() != null && page.getUrl().contains("/web/gospirit_webview/interactive/detail?stepId=3001")));
        assertEquals("棋盘练习", title());

        // A lost branch's video ends with the finish dialog; going on shows the page again.
        app.pageCalls("playVideo", "{\"videoUrl\":\"" + AppDriver.backend().url()
                + "/files/video/adapt-5011.mp4\",\"isBranch\":1,\"isWin\":0,\"index\":1}");
        assertTrue(app.until(() -> player.getDuration() == 4000 && page.getVisibility() == View.GONE));
        app.advance(5000);
        assertTrue(app.texts(), app.until(() -> app.texts().contains("再看一遍")));
        app.tap("继续");
        app.advance(1500);
        assertTrue(app.until(() -> page.getVisibility() == View.VISIBLE));

        // The page sends the learner on to the last video; its end finishes the knowledge item.
        app.pageCalls("playVideo", "{\"isBranch\":0,\"isWin\":1,\"index\":2}");
        assertTrue(app.until(() -> "棋子的气".equals(title())));
        app.advance(5000);
        assertTrue(app.until(() -> Integer.valueOf(2).equals(courses.adaptation(mobile, "knowledge|501"))));
        assertTrue(app.texts(), app.until(() -> app.texts().contains("恭喜你完成了本节学习！")));
        int sent = Cocos2dxJavascriptJavaBridge.evaluated().size();
        app.tap("完成");
        assertTrue(app.until(() -> !(app.current() instanceof EnlightenSelfAdaptionClassActivity)));
        // Finishing the class sends classEntry to the game and leaves the class screen.
        assertTrue(sentToGame(sent), sentToGame(sent).contains("classEntry"));
    }

    @Test
    public void selfAdaptiveClassKeepsALockedNodeAndIsLeftThroughTheBackDialog() {
        home("13610000012");
        gameOpens("/app/class/self_adaption", "{\"stepId\":3001}");
        assertTrue(app.until(() -> app.current() instanceof EnlightenSelfAdaptionClassActivity));
        // A node after one not yet finished stays locked when tapped.
        assertTrue(app.until(() -> app.texts().contains("棋盘练习")));
        // The second node follows one this new user has not finished, so tapping it only shows the
        // lock toast.
        app.tap("棋盘练习");
        assertEquals("完成前面学习内容后解锁", ShadowToast.getTextOfLatestToast());
        // Tapping the title bar asks before leaving. Going on keeps the class open; leaving closes
        // it.
        app.tap("llTitle");
        assertTrue(app.texts(), app.texts().contains("确定要离开课堂吗？"));
        app.tap("继续学习");
        assertTrue(app.current() instanceof EnlightenSelfAdaptionClassActivity);
        app.tap("llTitle");
        app.tap("离开");
        assertTrue(app.until(() -> !(app.current() instanceof EnlightenSelfAdaptionClassActivity)));
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; contentEquals
     * compares against any CharSequence, including styled text.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
