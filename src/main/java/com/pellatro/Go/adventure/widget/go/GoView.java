/*
 * Shows a Go board as a FrameLayout: a background view sized from the layout width, one child view
 * per stone, and red or contrasting TextView overlays for labels. Board state lives in
 * GoPlayManager, so setSgf (or reset) must run before setWhoFirst, touch or confirmGoChess,
 * because init builds the background and touch listener from that manager. A tap is snapped to the
 * nearest intersection and, if legal, only marked as a candidate on the background; confirmGoChess
 * places it. Captured stones come back through goListener, which removes their views. Outcomes
 * reach OnPlayListener as SGF text built from the point list.
 */
package com.pellatro.Go.adventure.widget.go;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.l0;

import java.util.List;

import static com.pellatro.Go.adventure.widget.go.GoPoint.STATUS.BLACK;
import static com.pellatro.Go.adventure.widget.go.GoPoint.STATUS.WHITE;

/**
 * 围棋框架
 */
public class GoView extends FrameLayout implements BaseGoView {
    //围棋bgView
    public GoViewBgNew goViewBg;
    //围棋类型
    private GoViewBg.GoType goType = GoViewBg.GoType.LINE9;
    //是否可下棋
    private boolean canPlay = false;
    //首先落子
    private GoPoint.STATUS firstStatus = GoPoint.STATUS.BLACK;
    //预设sgf
    private String sgf = "";
    //下一个棋子是否黑色
    public boolean nextPointBlack = true;
    //围棋计算控制器
    public GoPlayManager goPlayManager;
    //事件监听
    private OnPlayListener onPlayListener;
    //提子回调
    private GoListener goListener = new GoListener() {
        @Override
        public void OnEat(List<GoPoint> goPoints) {
            // Each eaten stone's image is hidden and then detached from this layout.
            for (GoPoint goPoint : goPoints) {
                ImageView imageView = goPoint.imageView;
                if (imageView == null) return;
                imageView.setVisibility(INVISIBLE);
                removeView(goPoint.imageView);
            }
        }
    };

    private Context mContext;
    /**
     * Coordinates recorded on ACTION_DOWN; ACTION_UP uses these rather than the release position,
     * so a drag selects where the finger first touched.
     */
    private float clickX = 0, clickY = 0;

    public GoView(Context context) {
        super(context);
        l0.b("方法GoView");
        mContext = context;
    }

    public GoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        l0.b("方法GoView--2");
        mContext = context;
    }

    /**
     * Needs layout params with an explicit width, since the board is sized from
     * getLayoutParams().width; setGoType must follow the creation of goViewBg because it writes
     * into it.
     */
    private void addBg() {
        l0.b("宽度", getLayoutParams().width);
        goViewBg = new GoViewBgNew(mContext, getLayoutParams().width);
        setGoType(goPlayManager.getType());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        goViewBg.setLayoutParams(layoutParams);
        addView(goViewBg);
        //画棋子和标注
        drawGoPointAndLabel();
    }

    private void addTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        clickX = event.getX();
                        clickY = event.getY();
                        l0.b("ACTION_DOWN", "clickX" + clickX, "clickY" + clickY);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //减去边距
                        clickX = clickX - goViewBg.padding;
                        clickY = clickY - goViewBg.padding;
                        // Rounds to the nearest line: with padding 20, interval 40 and a tap at
                        // x=95, (95-20)/40+0.5 = 2.375, floored to row 2. Row comes from x and col
                        // from y, matching how labels are positioned.
                        int row = (int) Math.floor(clickX / goViewBg.getInterval() + 0.5f);
                        int col = (int) Math.floor(clickY / goViewBg.getInterval() + 0.5f);
                        l0.b("ACTION_UP", "row" + row, "col" + col);
                        //超出棋盘范围则忽略
                        if (row < 0 || col < 0 || row > goType.value - 1 || col > goType.value - 1)
                            return true;
                        GoPoint goPoint = new GoPoint(row, col, (nextPointBlack ? GoPoint.STATUS.BLACK : GoPoint.STATUS.WHITE));
                        // Nothing is placed here; the marked point waits for confirmGoChess.
                        if (canDrop(goPoint)) {
                            //标记候选点
                            goViewBg.setDrawLinePoint(goPoint);
                        }
                        break;
                    }
                }
                // Consuming every event keeps the gesture's ACTION_UP coming to this listener.
                return true;
            }
        });
    }

    //是否可以绘制
    private boolean canDrop(GoPoint point) {
        l0.b("方法canDrop");
        if (point == null) return false;
        if (!canPlay) return false;
        if (hasPoint(point.row, point.col)) return false;
        if (goPlayManager.isRob(point)) return false;
        if (goPlayManager.isKillSelf(point)) return false;
        return true;
    }

    //画单个围棋
    private void drawGoPoint(GoPoint goPoint) {
        // addView appends, so each stone sits above the background added earlier.
        addView(goViewBg.getGoView(goPoint));
    }
    //画围棋棋子和标识
    private void drawGoPointAndLabel() {
        l0.b("方法drawGoPointAndLabel");
        for (GoPoint goPoint : goPlayManager.getAllPointList()) {
            drawGoPoint(goPoint);
        }
        for (GoLabel label : goPlayManager.getLabelList()) {
            drawLabel(label);
        }
        for (GoSignLabel singLabel : goPlayManager.getGoSingLabel()) {
            drawSignLabel(singLabel);
        }
    }
    //画标注
    private void drawLabel(GoLabel label) {
        l0.b("方法drawLabel");
        TextView tv = new TextView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label box is two intervals square, offset by one interval so it centers on the
        // intersection: padding 20, interval 40, row 3 gives margin 20+120-40 = 100, box 100..180,
        // center 140.
        int height = (int) goViewBg.getInterval();
        lp.height = lp.width = height * 2;
        int i = (int) goViewBg.getInterval();
        float X = goViewBg.padding + label.row * goViewBg.getInterval() - i;
        float Y = goViewBg.padding + label.column * goViewBg.getInterval() - i;
        lp.setMargins((int) X, (int) Y, 0, 0);
        tv.setLayoutParams(lp);
        tv.setText(label.text);
        tv.setTextColor(Color.RED);
        tv.setGravity(Gravity.CENTER);
        // Text height is 70% of the line spacing, in pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (goViewBg.getInterval() * 0.7));
        TextPaint textPaint = tv.getPaint();
        textPaint.setFakeBoldText(true);
        tv.setIncludeFontPadding(false);
        addView(tv);
    }
    //画黑字白字等标注
    private void drawSignLabel(GoSignLabel label) {
        l0.b("方法drawSignLabel");
        TextView tv = new TextView(mContext);
        tv.setTextColor(Color.BLACK);
        // Text color contrasts with the stone under the mark; with no stone it stays black.
        GoPoint goPoint = getGoPoint(label.row, label.column);
        if (goPoint != null) {
            if (goPoint.status == BLACK) {
                tv.setTextColor(Color.WHITE);
            }
            if (goPoint.status == WHITE) {
                tv.setTextColor(Color.BLACK);
            }
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int width = (int) goViewBg.getInterval();
        lp.height = lp.width = width * 2;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (goViewBg.getInterval() * 0.7));
        int i = (int) goViewBg.getInterval();
        float X = goViewBg.padding + label.row * goViewBg.getInterval() - i;
        float Y = goViewBg.padding + label.column * goViewBg.getInterval() - i;
        lp.setMargins((int) X, (int) Y, 0, 0);
        tv.setLayoutParams(lp);
        tv.setText(label.text);
        tv.setGravity(Gravity.CENTER);
        addView(tv);
    }

    /**
     * Builds one SGF move: row 2, col 3, black gives ";B[cd]". A status other than BLACK or WHITE
     * yields no color letter, and indices above 25 fall outside the array.
     */
    private String getGoPointStr(GoPoint point) {
        l0.b("方法getGoPointStr");
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        stringBuilder.append(";");
        if (point.status == BLACK) stringBuilder.append("B");
        else if (point.status == WHITE) stringBuilder.append("W");
        stringBuilder.append("[").append(chars[point.row]).append(chars[point.col]).append("]");
        return stringBuilder.toString();
    }

    private String getResultSgf(List<GoPoint> goPoints) {
        l0.b("方法getResultSgf");
        // The manager's parsed base SGF is the prefix; the moves follow it, then two closing
        // parentheses.
        String baseSgf = goPlayManager.sgfParse.getBaseSgf();
        for (GoPoint goPoint : goPoints) {
            l0.b("col" + goPoint.col + "row" + goPoint.row);
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (GoPoint goPoint : goPoints) {
            stringBuilder.append(getGoPointStr(goPoint));
        }
        return baseSgf + stringBuilder.toString() + "))";
    }

    //判断点是否已经有了棋子
    private boolean hasPoint(int row, int col) {
        l0.b("方法hasPoint");
        List<GoPoint> allPointList = goPlayManager.getAllPointList();
        for (GoPoint point : allPointList) {
            if (point.col == col && point.row == row) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters: the background must exist before the touch listener can read its padding and
     * interval.
     */
    private void init() {
        l0.b("方法GoView--init");
        addBg();
        addTouchListener();
    }

    //确认落子
    public void confirmGoChess() {
        l0.b("方法confirmGoChess");
        // Rechecks legality because the board may have changed since the candidate was marked.
        GoPoint tipGoPoint = goViewBg.getTipGoPoint();
        if (tipGoPoint == null)
            return;
        if (canDrop(tipGoPoint)) {
            // Places the stone through the same path as other moves; the needAnim flag is not
            // read.
            startAnim(tipGoPoint, false);
            goViewBg.clearTipGoPoint();
        }
    }

    /**
     * Returns null when no stone occupies the intersection.
     */
    public GoPoint getGoPoint(int row, int column) {
        l0.b("方法getGoPoint");
        List<GoPoint> allPointList = goPlayManager.getAllPointList();
        for (GoPoint point : allPointList) {
            if (point.col == column && point.row == row)
                return point;
        }
        return null;
    }

    @Override
    public void playFail(List<GoPoint> allPointList) {
        l0.b("方法playFail");
        if (onPlayListener == null) return;
        onPlayListener.onFail(getResultSgf(allPointList));
    }

    @Override
    public void playSuccess(List<GoPoint> allPointList) {
        l0.b("方法playSuccess");
        if (onPlayListener == null) return;
        onPlayListener.onSuccess(getResultSgf(allPointList));
    }

    @Override
    public void reset() {
        l0.b("重置");
        // Clears every child, background included, then rebuilds the manager from the stored sgf
        // and calls init again; setOnTouchListener replaces the earlier listener.
        this.removeAllViews();
        goPlayManager = new GoPlayManager(this, sgf, goListener);
        init();
        // Reapplies the stored first color, which the fresh manager does not know.
        if (firstStatus == BLACK) {
            // The automatic side always takes the color opposite to the one that moves first.
            goPlayManager.setAutoPlayColor(WHITE);
            nextPointBlack = true;
        } else {
            goPlayManager.setAutoPlayColor(BLACK);
            nextPointBlack = false;
        }
    }

    @Override
    public void setCanPlay(boolean canPlay) {
        l0.b("方法setCanPlay");
        this.canPlay = canPlay;
    }

    public void setGoType(GoViewBg.GoType goType) {
        this.goType = goType;
        goViewBg.setGoType(goType);
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        l0.b("方法setOnPlayListener");
        this.onPlayListener = onPlayListener;
    }

    /**
     * Stores the sgf so reset can rebuild from it, then builds the board immediately; this is the
     * call that makes the view usable.
     */
    public void setSgf(String sgf) {
        l0.b("方法setSgf");
        this.sgf = sgf;
        goPlayManager = new GoPlayManager(this, sgf, goListener);
        goPlayManager.setCanRest(false);
        init();
    }

    /**
     * Requires goPlayManager to exist, so call after setSgf; the first color is kept for later
     * resets.
     */
    public void setWhoFirst(GoPoint.STATUS status) {
        l0.b("方法setWhoFirst");
        this.firstStatus = status;
        if (status == BLACK) {
            goPlayManager.setAutoPlayColor(WHITE);
            nextPointBlack = true;
        } else {
            goPlayManager.setAutoPlayColor(BLACK);
            nextPointBlack = false;
        }
    }

    @Override
    public void startAnim(GoPoint goPoint, boolean needAnim) {
        l0.b("方法startAnim");
        // The stone view is drawn, the turn flips, and only then does the manager receive the
        // point.
        drawGoPoint(goPoint);
        nextPointBlack = !nextPointBlack;
        goPlayManager.addGoPoint(goPoint);
    }

}
