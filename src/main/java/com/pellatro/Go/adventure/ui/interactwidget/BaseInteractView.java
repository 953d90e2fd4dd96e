/*
 * Base panel for quiz popups. It attaches itself at the bottom left of a parent view, slides in
 * and out horizontally, and after an answer adds a side tab that scrolls the panel's content
 * sideways out of view and back. Subclasses inflate their content and then call answer or their
 * own upload code, which builds an MSG_UPLOAD_DATA message, plays a right or wrong sound and calls
 * addCloseView. The tab's close and open share the closed, sliding, tempOffset and offsetX fields.
 * sliding stays true while a slide runs, so taps during it are ignored. screenMatch and
 * screenTextSize rescale child views by ScreenMatchManager's factor.
 */
package com.pellatro.Go.adventure.ui.interactwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.y;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.socket.bean.Option;
import com.pellatro.Go.adventure.socket.bean.SocketMessageBean;
import com.pellatro.Go.adventure.utils.UserManager;
import com.pellatro.Go.adventure.utils.ScreenMatchManager;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.widget.AnswerSuccessView;
import com.pellatro.Go.adventure.widget.FlyView;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.c;

public class BaseInteractView extends RelativeLayout {
    public Activity mContext;
    /**
     * Defaults to the activity's content view. setParentView can replace it, but only before
     * startEnter, since addViewToParent and dismiss both use it.
     */
    public ViewGroup parentView;
    private boolean closed = false;
    /**
     * Total slide distance in pixels: the panel width minus dimen_26, computed in addCloseView.
     */
    private int closeXLength = 0;
    /**
     * Number of steps a slide is split into; offsetX is closeXLength divided by this, truncated.
     */
    private int closeAnimTimes = 40;
    private int offsetX = 0;
    /**
     * Running total of pixels counted in the current slide, reset to 0 each time close or open
     * starts.
     */
    private int tempOffset = 0;
    private boolean sliding = false;

    private ImageView closeView;
    private boolean answered;

    public BaseInteractView(Context ctx) {
        super(ctx);
        mContext = (Activity) ctx;
        parentView = (ViewGroup) mContext.findViewById(android.R.id.content);
    }

    private void addViewToParent() {
        // Uses FrameLayout parameters pinned to the bottom left, so the parent is expected to be a
        // FrameLayout, as the content view is. The panel stays invisible until startEnter's
        // deferred block runs.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
        setLayoutParams(lp);
        setVisibility(INVISIBLE);
        parentView.addView(this);
    }

    public void addCloseView() {
        // Must run after layout, since it reads getWidth and getHeight. Example: a width of 800
        // and dimen_26 resolving to 26 px give closeXLength 774 and offsetX 774 / 40 = 19.
        closeXLength = (int) (getWidth() - getResources().getDimension(R.dimen.dimen_26));
        offsetX = closeXLength / closeAnimTimes;
        LayoutParams lp = new LayoutParams((int) getResources().getDimension(R.dimen.dimen_57), (int) getResources().getDimension(R.dimen.dimen_157));
        // The tab sits dimen_34 in from the right edge and is centred vertically: its top margin
        // is half the panel height minus half of its dimen_157 height.
        lp.setMargins((int) (getWidth() - getResources().getDimension(R.dimen.dimen_34)), getHeight() / 2 - (int) getResources().getDimension(R.dimen.dimen_157) / 2, 0, 0);
        closeView = new ImageView(mContext);
        closeView.setImageResource(R.mipmap.img_interact_close);
        closeView.setLayoutParams(lp);
        // Index 0 puts the tab first in drawing order, behind the panel's existing children.
        addView(closeView, 0);
        closeView.setOnClickListener(v -> {
            // Ignoring taps during a slide keeps a close and an open from running at the same time
            // over the shared fields.
            if (sliding) return;
            if (closed) {
                open();
            } else {
                close();
            }
        });
    }

    private void close() {
        closed = true;
        sliding = true;
        tempOffset = 0;
        closeView.setImageResource(R.mipmap.img_interact_open);
        // Every 16 ms the tick adds offsetX to tempOffset. The tick runs on the Timer's own thread
        // and never changes the view directly. With offsetX 19 and closeXLength 774, ticks 1 to 40
        // queue 40 moves of 19 px (760 px), and tick 41 reaches 779, which cancels the timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tempOffset += offsetX;
                if (Math.abs(tempOffset) > closeXLength) {
                    timer.cancel();
                    v1.a(() -> sliding = false);
                } else {
                    v1.a(() -> reLayout(-offsetX));
                }
            }
        }, 0, 16);
        // The INTERACT_TEMP_CLOSE message is built as the slide starts, not when it ends.
        Message message = Message.obtain();
        message.what = MessageConstants.INTERACT_TEMP_CLOSE;
        c.f().c(message);
    }

    private void open() {
        closed = false;
        sliding = true;
        tempOffset = 0;
        closeView.setImageResource(R.mipmap.img_interact_close);
        // Mirrors close with the opposite sign. The same step count and step size return the
        // content by the same 760 px in the example above.
        Timer timer2 = new Timer();
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                tempOffset += offsetX;
                if (Math.abs(tempOffset) > closeXLength) {
                    timer2.cancel();
                    v1.a(() -> sliding = false);
                } else {
                    v1.a(() -> reLayout(offsetX));
                }
            }
        }, 0, 16);

        Message message = Message.obtain();
        message.what = MessageConstants.INTERACT_TEMP_OPEN;
        c.f().c(message);
    }

    private void reLayout(int off) {
        // scrollBy shifts the panel's content, not its position. close passes -offsetX, which
        // scrolls by +offsetX and moves the content left; open moves it back.
        scrollBy(-off, 0);
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void startEnter() {
        addViewToParent();
        // The block passed to v1.a with 200 reads getWidth, so the slide-in starts at the panel's
        // full width to the left and reaches its place after 1000 ms.
        v1.a(() -> {
            l0.b(new Object[]{"left" + getLeft() + "----top" + getTop() + "---right" + getRight() + "----bottom" + getBottom()});
            setVisibility(VISIBLE);
            TranslateAnimation ta = new TranslateAnimation(-getWidth(), 0, 0, 0);
            ta.setDuration(1000);
            startAnimation(ta);
        }, 200);
    }

    public void dismiss() {
        l0.b(new Object[]{"left" + getLeft() + "----top" + getTop() + "---right" + getRight() + "----bottom" + getBottom()});
        // Slides left by the panel's own width over one second; the panel is removed from
        // parentView only in onAnimationEnd.
        TranslateAnimation ta = new TranslateAnimation(0, -getWidth(), 0, 0);
        ta.setDuration(1000);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                parentView.removeView(BaseInteractView.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(ta);
    }


    /**
     * The first option picked is the answer: it is sent as message 30001 with the quiz's ids, sounds
     * right or wrong, and the side tab appears. Later picks only show themselves.
     */
    protected void answer(SocketMessageBean<?> quiz, Option option) {
        if (answered) return;
        answered = true;
        Map<String, Object> map = new HashMap<>();
        map.put("type", quiz.getType() + "");
        map.put("index", quiz.getIndex() + "");
        // ct is in whole seconds, and every top-level value except data is sent as a string.
        map.put("ct", System.currentTimeMillis() / 1000 + "");
        map.put("uid", UserManager.getInstance().getId() + "");
        map.put("classroomId", quiz.getClassroomId() + "");
        map.put("broadcastId", quiz.getBroadcastId() + "");
        Map<String, String> mapData = new HashMap<>();
        mapData.put("isright", option.isAnswer() ? "1" : "0");
        mapData.put("answer", option.getText());
        map.put("data", mapData);
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_UPLOAD_DATA;
        message.obj = map;
        c.f().c(message);
        if (option.isAnswer()) {
            playRightAudio();
        } else {
            playWrongAudio();
        }
        addCloseView();
    }

    public void playRightAudio() {
        // Failures in the success animations are only tracked, so the sound below still plays.
        try {
            AnswerSuccessView.show(mContext);
            FlyView.show(mContext, this);
        } catch (Exception e) {
            TrackManager.track("播放成功动画捕捉到异常");
        }
        // nextInt(100) % 3 picks clip 0, 1 or 2 from 34, 33 and 33 of the hundred values, so the
        // default branch is never reached.
        int num = new Random().nextInt(100);
        int res = num % 3;
        switch (res) {
            case 0:
                AudioManager.getInstance().openAssetMusics("mengmengRight1.mp3");
                break;
            case 1:
                AudioManager.getInstance().openAssetMusics("mengmengRight2.mp3");
                break;
            case 2:
                AudioManager.getInstance().openAssetMusics("mengmengRight3.mp3");
                break;
            default:
                AudioManager.getInstance().openAssetMusics("mengmengRight1.mp3");
                break;
        }
    }

    public void playWrongAudio() {
        // nextInt(100) % 2 splits the hundred values evenly, 50 and 50, between the two clips.
        int num = new Random().nextInt(100);
        int res = num % 2;
        switch (res) {
            case 0:
                AudioManager.getInstance().openAssetMusics("mengmengWrong1.mp3");
                break;
            case 1:
                AudioManager.getInstance().openAssetMusics("mengmengWrong2.mp3");
                break;
            default:
                AudioManager.getInstance().openAssetMusics("mengmengWrong1.mp3");
                break;
        }
    }

    /**
     * Ids that are not found are skipped. The scaling is applied to the current values, so calling
     * this twice for one id scales that view twice.
     */
    public void screenMatch(@y int... ids) {
        for (int item : ids) {
            View view = findViewById(item);
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = (int) (layoutParams.width * ScreenMatchManager.getScale());
                layoutParams.height = (int) (layoutParams.height * ScreenMatchManager.getScale());
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Reads the current pixel size and sets it back in pixels times the scale, so 24 px with a
     * scale of 1.5 becomes 36 px. The cast expects every id to be a TextView, which a Button is.
     */
    public void screenTextSize(@y int... ids) {
        for (int item : ids) {
            TextView view = (TextView) findViewById(item);
            if (view != null) {
                l0.b(new Object[]{"变更前size" + view.getTextSize()});
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * ScreenMatchManager.getScale());
                l0.b(new Object[]{"变更后size" + view.getTextSize()});
            }
        }
    }
}
