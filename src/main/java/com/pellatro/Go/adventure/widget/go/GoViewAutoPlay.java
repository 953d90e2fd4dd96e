/*
 * Shows a Go board that the user plays on: a GoViewBg background is added first, and once it
 * reports that it has drawn, the stones, text labels and sign labels held by a GoPlayManager built
 * from the SGF string are added as child views over it. A touch picks the nearest intersection
 * and, if the move is allowed, only marks it on the background. confirmGoChess then drops the
 * marked stone with a slide-and-tilt animation, and when that ends the stone is drawn, the turn
 * colour flips and the point is passed to the manager. setSgf must come first, since it creates
 * the manager and builds the board that the other setters and reset read. playSuccess and playFail
 * turn the move list into an SGF string for the listener.
 */
package com.pellatro.Go.adventure.widget.go;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.v;
import com.blankj.utilcode.util.v1;
import com.blankj.utilcode.util.y;
import com.pellatro.Go.adventure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：自动下
 */

public class GoViewAutoPlay extends FrameLayout implements BaseGoView {
    /**
     * Pixel position of intersection (0,0) inside this view, set in init from a dimension
     * resource; used both to place stones and to map touches back to intersections.
     */
    private int startX = 0;
    private int startY = 0;
    private GoViewBg goViewBg;
    /**
     * goType.value is the number of lines per side; touches mapped beyond value - 1 are ignored.
     */
    private GoViewBg.GoType goType = GoViewBg.GoType.LINE9;
    /**
     * Checked by canDrop, so no touch or confirm places a stone until setCanPlay(true).
     */
    private boolean canPlay = false;
    /**
     * Kept so reset can restore the same turn colours that setWhoFirst chose.
     */
    private GoPoint.STATUS firstStatus = GoPoint.STATUS.BLACK;
    /**
     * Pixel distance between adjacent lines, copied from the background in drawGoPointAndLabel; it
     * stays 0 until the background has finished drawing.
     */
    private float interval;
    public GoPlayManager goPlayManager;
    private float tabScan = 1.5f;
    private int GoBgSize = v.a(270f);
    /**
     * Stored so reset can rebuild the manager from the same starting position.
     */
    private String sgf = "";
    /**
     * Colour of the next stone a touch proposes; flipped after every drop animation ends,
     * whichever side dropped.
     */
    public boolean nextPointBlack = true;
    private Context mContext;
    private OnPlayListener onPlayListener;

    /**
     * Given to each GoPlayManager; captured stones are hidden and their image views removed from
     * this layout.
     */
    private GoListener goListener = new GoListener() {
        @Override
        public void OnEat(List<GoPoint> goPointList) {
            for (GoPoint goPoint : goPointList) {
                ImageView imageView = goPoint.imageView;
                if (imageView == null) return;
                imageView.setVisibility(INVISIBLE);
                removeView(goPoint.imageView);
            }
        }
    };

    /**
     * True from startAnim until its animation ends; while set, a touch-up returns without
     * proposing a point.
     */
    private boolean isDropping = false;

    //落子的X坐标
    private float clickX = 0;
    //落子的Y坐标
    private float clickY = 0;

    /**
     * Only tabScan is chosen here; the board is built later, when setSgf is called.
     */
    public GoViewAutoPlay(Context context) {
        super(context);
        mContext = context;
        if (y.t()) {
            tabScan = 1.5f;
        } else {
            tabScan = 1.0f;
        }
    }

    public GoViewAutoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        if (y.t()) {
            tabScan = 1.5f;
        } else {
            tabScan = 1.0f;
        }
    }

    /**
     * Builds the temporary stone used for the drop animation, 2.5 × interval wide and high, with
     * its top-left corner half an interval up and left of the intersection. With interval 40,
     * startX 15 and row 3, realX is 135, the left margin is 115 and the width is 100. isKong picks
     * between two image pairs. The view is stored on gp.imageView and is replaced there by
     * drawGoPoint when the animation ends.
     */
    private void addAnim(final GoPoint gp, boolean isKong, Animation.AnimationListener listener) {

        ImageView imageView = new ImageView(mContext);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int padingLp = v.a(26f) / 2;
        lp.width = (int) (2.5 * interval);
        lp.height = (int) (2.5 * interval);
        float realX = startX + gp.row * interval;
        float realY = startY + gp.col * interval;
        lp.setMargins((int) (realX - (int) (interval / 2f)), (int) (realY - (int) (interval / 2f)), 0, 0);
        imageView.setLayoutParams(lp);

        if (isKong) {
            if (gp.status == GoPoint.STATUS.BLACK) {
                imageView.setImageResource(R.mipmap.mengmeng_auto_black);
            } else if (gp.status == GoPoint.STATUS.WHITE) {
                imageView.setImageResource(R.mipmap.mengmeng_auto_white);
            }
        } else {
            if (gp.status == GoPoint.STATUS.BLACK) {
                imageView.setImageResource(R.mipmap.image_black);
            } else if (gp.status == GoPoint.STATUS.WHITE) {
                imageView.setImageResource(R.mipmap.image_white);
            }
        }
        gp.imageView = imageView;
        addView(imageView);
        playAnim(imageView, listener);
    }

    /**
     * The background fills this view. Its finish callback hands drawGoPointAndLabel to v1.a with
     * 200, and interval only gets its value inside that call.
     */
    private void addBg() {
        goViewBg = new GoViewBg(mContext);
        goViewBg.setBgFinishListener(() -> {
            // 延迟绘制棋子和标记
            v1.a(new Runnable() {
                @Override
                public void run() {
                    drawGoPointAndLabel();
                }
            }, 200);
        });
        // Needs both goViewBg, created above, and goPlayManager, which setSgf creates before init
        // runs.
        setGoType(goPlayManager.getType());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        goViewBg.setLayoutParams(lp);
        addView(goViewBg);
    }

    /**
     * The intersection is computed on ACTION_UP from the coordinates saved on ACTION_DOWN, so a
     * drag counts where the finger first touched.
     */
    private void addTouchListener() {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        clickX = event.getX();
                        clickY = event.getY();
                        l0.b(new Object[]{"ACTION_DOWN", "clickX" + clickX, "clickY" + clickY});
                        break;
                    case MotionEvent.ACTION_UP:
                        // Rounds the touch to the nearest intersection. For example, with startX
                        // 15, interval 30 and clickX 62, (47 / 30) + 0.5 = 2.07, so row is 2. The
                        // value is floored, so a touch more than half an interval left of or
                        // above the grid gives a negative index.
                        int row = (int) Math.floor((clickX - startX) / interval + 0.5f);
                        int col = (int) Math.floor((clickY - startY) / interval + 0.5f);
                        l0.b(new Object[]{"ACTION_UP", "row" + row, "col" + col});
                        // An out-of-range touch still falls through to return true, so the event
                        // is consumed.
                        if (row < 0 || col < 0 || row > goType.value - 1 || col > goType.value - 1)
                            break;
                        if (isDropping) return true;
                        GoPoint goPoint = new GoPoint(row, col, nextPointBlack ? GoPoint.STATUS.BLACK : GoPoint.STATUS.WHITE);
                        //根据当前下子的颜色设置虚线点的颜色
                        if (canDrop(goPoint)) {
                            goViewBg.setDrawLinePoint(goPoint);
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The checks run in order: null, canPlay, then a linear scan for an occupied point, then the
     * manager's isRob and isKillSelf checks.
     */
    private boolean canDrop(GoPoint gp) {
        return gp != null && canPlay && !hasPoint(gp.row, gp.col) && !goPlayManager.isRob(gp) && !goPlayManager.isKillSelf(gp);
    }

    /**
     * Draws a permanent stone 0.9 × interval square, centred on the intersection. With interval
     * 40, startX 15 and row 2, size is 36, realX is 95 and the left margin is 77. It overwrites
     * gp.imageView, so OnEat later removes this view rather than the animation one.
     */
    private void drawGoPoint(GoPoint gp) {

        ImageView imageView = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int size = (int) (interval * 0.9f);
        lp.width = size;
        lp.height = size;
        float realX = startX + gp.row * interval;
        float realY = startY + gp.col * interval;
        lp.setMargins((int) (realX - size / 2), (int) (realY - size / 2), 0, 0);
        imageView.setLayoutParams(lp);
        if (gp.status == GoPoint.STATUS.BLACK) {
            imageView.setImageResource(R.mipmap.chess_black);
        } else if (gp.status == GoPoint.STATUS.WHITE) {
            imageView.setImageResource(R.mipmap.chess_white);
        }
        gp.imageView = imageView;
        addView(imageView);
    }

    /**
     * Stones are added before labels, so the labels, added later, draw on top of them.
     */
    private void drawGoPointAndLabel() {
        interval = goViewBg.getInterval();
        for (GoPoint gp : goPlayManager.getAllPointList()) {
            drawGoPoint(gp);
        }

        for (GoLabel gpl : goPlayManager.getLabelList()) {
            drawLabel(gpl);
        }
        for (GoSignLabel gs : goPlayManager.getGoSingLabel()) {
            drawSignLabel(gs);
        }
    }

    /**
     * Positions the label from goViewBg.padding rather than startX, inside a box two intervals
     * wide centred on the point, with text 0.7 × interval pixels high. The cast happens before the
     * doubling, so an interval of 37.5 gives a box of 37 × 2 = 74.
     */
    private void drawLabel(GoLabel gl) {
        l0.b(new Object[]{"方法drawLabel"});
        TextView textView = new TextView(mContext);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = lp.width = (int) goViewBg.getInterval() * 2;
        int size = (int) (goViewBg.getInterval());
        float realX = goViewBg.padding + gl.row * goViewBg.getInterval();
        float realY = goViewBg.padding + gl.column * goViewBg.getInterval();
        lp.setMargins((int) (realX - size), (int) (realY - size), 0, 0);
        textView.setLayoutParams(lp);
        textView.setText(gl.text);
        textView.setTextColor(Color.RED);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (goViewBg.getInterval() * 0.7));
        textView.getPaint().setFakeBoldText(true);
        textView.setIncludeFontPadding(false);
        addView(textView);
    }

    /**
     * The text colour contrasts with the stone under it: white on a black stone, and black on a
     * white stone or an empty point. Size and placement follow the same rules as drawLabel.
     */
    private void drawSignLabel(GoSignLabel gs) {
        l0.b(new Object[]{"方法drawSignLabel"});
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.BLACK);
        GoPoint gp = getGoPoint(gs.row, gs.column);
        if (gp != null) {
            if (gp.status == GoPoint.STATUS.BLACK) {
                textView.setTextColor(Color.WHITE);
            }
            if (gp.status == GoPoint.STATUS.WHITE) {
                textView.setTextColor(Color.BLACK);
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.height = lp.width = (int) goViewBg.getInterval() * 2;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (goViewBg.getInterval() * 0.7));

        int size = (int) (goViewBg.getInterval());
        float realX = goViewBg.padding + gs.row * goViewBg.getInterval();
        float realY = goViewBg.padding + gs.column * goViewBg.getInterval();
        lp.setMargins((int) (realX - size), (int) (realY - size), 0, 0);
        textView.setLayoutParams(lp);
        textView.setText(gs.text);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        addView(textView);
    }

    /**
     * Builds one SGF move such as ";B[cd]" for row 2, col 3. Row and col must be 0 to 25, since
     * they index the 26-letter string. A status that is neither black nor white gives ";[cd]".
     */
    private String getGoPointStr(GoPoint gPoint) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(";");
        if (gPoint.status == GoPoint.STATUS.BLACK) {
            stringBuilder.append("B");
        } else if (gPoint.status == GoPoint.STATUS.WHITE) {
            stringBuilder.append("W");
        }
        stringBuilder.append("[");
        String all = "abcdefghijklmnopqrstuvwxyz";
        char x = all.charAt(gPoint.row);
        char y = all.charAt(gPoint.col);
        stringBuilder.append(x);
        stringBuilder.append(y);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Appends each move to the manager's base SGF and closes it with "))", giving for example base
     * + ";B[cd];W[dd]))".
     */
    private String getResultSgf(List<GoPoint> points) {
        String cuSgf = goPlayManager.sgfParse.getBaseSgf();
        for (GoPoint goPoint : points) {
            l0.b(new Object[]{"col" + goPoint.col + "row" + goPoint.row});
        }

        StringBuilder sb = new StringBuilder();
        for (GoPoint goPoint : points) {
            sb.append(getGoPointStr(goPoint));
        }
        cuSgf += sb.toString() + "))";
        return cuSgf;
    }

    /**
     * Linear scan of the manager's points, so the cost grows with the number of stones.
     */
    private boolean hasPoint(int row, int col) {
        for (GoPoint gp : goPlayManager.getAllPointList()) {
            if (gp.col == col && gp.row == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * startX and startY must be set before addBg, because touches and stone placement read them.
     */
    private void init() {
        startX = (int) getResources().getDimension(R.dimen.dimen_15);
        startY = (int) getResources().getDimension(R.dimen.dimen_15);
        GoBgSize = (int) getResources().getDimension(R.dimen.dimen_270);
        addBg();
        addTouchListener();

    }

    /**
     * Chains three animations: a 500 ms linear slide from an offset of dimen_30 down and right
     * onto the spot, a 300 ms tilt of 15° about the bottom-right corner that is held, and a 300 ms
     * tilt back. The caller's onAnimationStart fires when the tilt begins, not when the slide
     * begins. Its onAnimationEnd fires only after the tilt back, and then the temporary image is
     * removed.
     */
    private void playAnim(final ImageView imageView, final Animation.AnimationListener listener) {

        TranslateAnimation downAnim = new TranslateAnimation(getResources().getDimension(R.dimen.dimen_30), 0, getResources().getDimension(R.dimen.dimen_30), 0);
        downAnim.setDuration(500);
        downAnim.setInterpolator(new LinearInterpolator());

        final RotateAnimation rotateIn = new RotateAnimation(0f, 15f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        rotateIn.setDuration(300);
        rotateIn.setFillAfter(true);//动画结束后，保持动画状态

        final RotateAnimation rotateOut = new RotateAnimation(15f, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 1f);
        rotateOut.setDuration(300);

        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(rotateIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(downAnim);

        // Attaching this listener after downAnim has started still works, because rotateIn only
        // starts from downAnim's end callback.
        rotateIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.startAnimation(rotateOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                listener.onAnimationRepeat(animation);
            }
        });


        rotateOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                listener.onAnimationEnd(animation);
                removeView(imageView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * canDrop is checked again because the board or canPlay may have changed since the point was
     * marked; the non-isKong images are used.
     */
    public void confirmGoChess() {

        GoPoint gp = goViewBg.getTipGoPoint();
        if (gp == null) return;
        if (canDrop(gp)) {
            startAnim(gp, false);
            goViewBg.clearTipGoPoint();
        }
    }

    /**
     * Returns the first stone at that row and column, or null for an empty point.
     */
    public GoPoint getGoPoint(int row, int col) {

        for (GoPoint gp : goPlayManager.getAllPointList()) {
            if (gp.col == col && gp.row == row) {
                return gp;
            }
        }

        return null;
    }

    public GoViewBg getGoViewBg() {
        return goViewBg;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        l0.b(new Object[]{"GoViewAutoPlay  ---onLayout"});
    }

    @Override
    public void playFail(List<GoPoint> goPoints) {
        if (onPlayListener == null) return;
        onPlayListener.onFail(getResultSgf(goPoints));
    }

    @Override
    public void playSuccess(List<GoPoint> goPoints) {
        if (onPlayListener == null) return;
        onPlayListener.onSuccess(getResultSgf(goPoints));
    }

    /**
     * Removes every ImageView and TextView child, then rebuilds the manager from the stored sgf
     * and redraws at once with the current interval. The views are collected before removal,
     * because removing while indexing would shift later children down and skip some.
     */
    @Override
    public void reset() {
        l0.b(new Object[]{"重置"});
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView || view instanceof TextView) {
                views.add(view);
            }
        }
        for (View view : views) {
            removeView(view);
        }
        goPlayManager = new GoPlayManager(this, sgf, goListener);
        drawGoPointAndLabel();
        // Same turn setup as setWhoFirst: the manager takes the colour opposite the first mover.
        if (firstStatus == GoPoint.STATUS.BLACK) {
            goPlayManager.setAutoPlayColor(GoPoint.STATUS.WHITE);
            nextPointBlack = true;
        } else {
            goPlayManager.setAutoPlayColor(GoPoint.STATUS.BLACK);
            nextPointBlack = false;
        }
    }

    @Override
    public void setCanPlay(boolean canSet) {
        canPlay = canSet;

    }

    public void setGoType(GoViewBg.GoType goType) {
        this.goType = goType;
        goViewBg.setGoType(goType);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Entry point: creates the manager and builds the board; the other setters and reset depend on
     * it having run.
     */
    public void setSgf(String sgf) {
        this.sgf = sgf;
        this.goPlayManager = new GoPlayManager(this, sgf, goListener);
        init();
    }

    /**
     * The manager plays the colour opposite the first mover, and the first stone a touch proposes
     * is the first mover's colour; goPlayManager must already exist.
     */
    public void setWhoFirst(GoPoint.STATUS status) {
        firstStatus = status;
        if (firstStatus == GoPoint.STATUS.BLACK) {
            goPlayManager.setAutoPlayColor(GoPoint.STATUS.WHITE);

            nextPointBlack = true;
        } else {
            goPlayManager.setAutoPlayColor(GoPoint.STATUS.BLACK);
            nextPointBlack = false;
        }
    }

    /**
     * The manager receives the point only after the animation, so during the drop hasPoint and
     * canDrop do not yet see it. The turn colour flips and isDropping clears at the same moment.
     */
    @Override
    public void startAnim(final GoPoint gp, boolean isKong) {
        isDropping = true;
        addAnim(gp, isKong, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                drawGoPoint(gp);
                nextPointBlack = !nextPointBlack;//颜色转变
                isDropping = false;
                goPlayManager.addGoPoint(gp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
