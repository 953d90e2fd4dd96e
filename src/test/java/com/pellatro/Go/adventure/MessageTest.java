/*
 * Drives the message centre and a group's message list through their real screens under
 * Robolectric. Messages are put on the backend replacement with Messages.deliver, and the tests
 * then read badges, rows and list items from the view tree. Each test signs in its own mobile
 * number, launches the app and reaches the centre through the "me" tab; a group's list opens by
 * clicking its row. Helpers find a row by climbing up from a shown text and build pull gestures
 * from hand-made touch events. After each action the tests poll with app.until until the screen
 * reflects the backend.
 */
package com.pellatro.Go.adventure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Messages;

/**
 * The message centre (/app/messageCenter, from the "me" tab) and a group's messages
 * (/app/messageCenter/list), from SplashActivity with a logged-in user, with messages the backend
 * replacement's message system holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        // Runs before every test so that start signs its user in from a logged-out state.
        AppDriver.loggedOut();
    }

    private static Messages messages() {
        return AppDriver.backend().area(Messages.class);
    }

    /** Starts the app with a logged-in user, whose message box opens with a welcome message a group. */
    private void start(String mobile) {
        AppDriver.signIn(mobile, true);
        app.launch(null);
    }

    /** From the home screen's "me" tab, as the user gets there. */
    private void openCentre() {
        // A user with a class is first asked on the home tab about calendar reminders.
        if (app.until(() -> app.find("保存上课提醒到日历需请求日历权限") != null)) app.tap("确定");
        app.tap("tvTabMe");
        app.tap("ivMessage");
        // The centre counts as loaded once its list holds at least one row, which the welcome
        // messages supply.
        assertTrue(app.until(() -> "MessageCenterActivity".equals(app.current().getClass().getSimpleName())
                && list().getChildCount() > 0));
    }

    private RecyclerView list() {
        return (RecyclerView) app.find("recycleView");
    }

    /** The row (its cl_root_view) that shows this text. */
    private View row(String text) {
        View view = app.find(text);
        // Climbs from the view showing the text to the enclosing row root, so callers can reach
        // that row's badge or content views.
        while (view != null && view.getId() != R.id.cl_root_view) {
            view = (View) view.getParent();
        }
        // Reached when no view shows the text; the message carries the screen's texts to show what
        // was there instead.
        if (view == null) throw new IllegalStateException("no row shows " + text + "\n" + app.texts());
        return view;
    }

    /** The unread badge of a group's row, or null when it is hidden. */
    private String badge(String group) {
        TextView num = row(group).findViewById(R.id.tvNum);
        // A hidden badge reads as null rather than as its leftover text, which is how the read-all
        // checks tell a cleared group.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : null;
    }

    /** A finger drags the list up at its end, past the footer, and lets go. */
    private void pullUp() {
        View layout = app.find("refreshLayout");
        long t = android.os.SystemClock.uptimeMillis();
        // The touches go to the refresh layout in its own coordinates: down at y 500, then 20
        // moves from 480 to 100, so the finger travels 400 px upward over 400 ms.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        for (int y = 480; y >= 100; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 100, 0));
        app.settle(100);
    }

    /** A finger drags the screen down from the list's top, past the header, and lets go. */
    private void pullDown() {
        int[] at = new int[2];
        // Unlike pullUp, these events go to the activity, so the start point is offset by the
        // layout's position in the window to land 20 px inside its top.
        app.find("refreshLayout").getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        app.current().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, at[1] + 20, 0));
        // 20 moves from 40 to 420 px below the layout's top, each 1 ms later per pixel, then
        // release at 420: a 400 px downward drag.
        for (int y = 40; y <= 420; y += 20) {
            app.current().dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, at[1] + y, 0));
        }
        app.current().dispatchTouchEvent(MotionEvent.obtain(t, t + 440, MotionEvent.ACTION_UP, 100, at[1] + 420, 0));
        app.settle(100);
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            // Skips children without a title view, such as the footer row.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void groupsShowTheirUnreadCountsAndReadAllClearsThem() {
        start("13590000001");
        messages().deliver("13590000001", "2", "明天上课", "明天 19:00 上课", "");
        messages().deliver("13590000001", "2", "课后作业", "请完成课后作业", "");
        openCentre();
        // Each group starts with one welcome, so 系统通知 shows 1 and 课程提醒 shows that welcome plus the
        // two delivered here, 3; the row's content is the newest delivery.
        assertEquals("1", badge("系统通知"));
        assertEquals("3", badge("课程提醒"));
        assertEquals("课后作业", ((TextView) row("课程提醒").findViewById(R.id.tvContent)).getText().toString());

        app.tap("全部已读");
        // Only 课程提醒 is waited for; once it is clear, the other groups are checked at once.
        assertTrue(app.until(() -> badge("课程提醒") == null));
        assertNull(badge("系统通知"));
        assertNull(badge("活动消息"));
    }

    @Test
    public void aGroupPagesMarksReadDeletesOneAndClearsAll() {
        start("13590000002");
        for (int i = 1; i <= 11; i++) {
            messages().deliver("13590000002", "3", "活动" + i, "第" + i + "个活动", "");
        }
        openCentre();
        // Eleven deliveries plus the welcome give 12 unread.
        assertEquals("12", badge("活动消息"));
        row("活动消息").performClick();
        assertTrue(app.until(() -> "MessageListActivity".equals(app.current().getClass().getSimpleName())
                && list().getAdapter().getItemCount() > 0));
        assertEquals("活动消息", ((TextView) app.find("tv_title")).getText().toString());
        assertEquals("活动11", titles().get(0)); // newest first
        assertEquals(10 + 1, list().getAdapter().getItemCount()); // a page of 10 and the footer

        // Position 10 is the footer, so the list's end is in view when the pull-up starts.
        list().scrollToPosition(10);
        app.settle(100);
        pullUp();
        // The second page brings the remaining 2 of 12, so the adapter holds 12 messages plus the
        // footer.
        assertTrue(app.until(() -> list().getAdapter().getItemCount() == 12 + 1));

        list().scrollToPosition(0);
        app.settle(100);
        row("活动11").performLongClick();
        app.tap("删除");
        // Waits for both the success toast and the row's removal, since the list changes only
        // after the server answers.
        assertTrue(app.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())
                && !titles().contains("活动11")));
        assertEquals("活动10", titles().get(0));

        app.tap("清空");
        // Clearing the group leaves no messages, so the empty view replaces the list.
        assertTrue(app.until(() -> app.find("llEmpty").getVisibility() == View.VISIBLE));
        assertEquals("暂无消息", ((TextView) ((ViewGroup) app.find("llEmpty")).getChildAt(0)).getText().toString());

        app.back();
        assertTrue(app.until(() -> "MessageCenterActivity".equals(app.current().getClass().getSimpleName())));
        app.settle(200);
        assertNull(badge("活动消息"));
        // Clearing activity messages leaves the other groups' counts untouched.
        assertEquals("1", badge("系统通知"));
    }

    @Test
    public void pullingDownAGroupLeftEmptyFinishesTheRefresh() {
        start("13590000003");
        openCentre();
        row("活动消息").performClick();
        // More than one item means at least one message besides the footer, so 清空 has something to
        // clear.
        assertTrue(app.until(() -> "MessageListActivity".equals(app.current().getClass().getSimpleName())
                && list().getAdapter().getItemCount() > 1));
        app.tap("清空");
        assertTrue(app.until(() -> app.find("llEmpty").getVisibility() == View.VISIBLE));

        pullDown();
        // The refresh must finish even though nothing comes back; on failure the assertion message
        // lists the screen's texts.
        assertTrue(app.texts(), app.until(() -> app.find("刷新完成") != null));
        assertNotNull(app.find("暂无消息"));
    }
}
