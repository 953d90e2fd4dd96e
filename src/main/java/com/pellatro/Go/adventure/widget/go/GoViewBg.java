/*
 * Draws a Go board in an Android View: a stretched background bitmap, a filled board rectangle,
 * grid lines with bold edges and star points for the chosen size, and an optional tip point shown
 * as crosshair lines, a ring and a stone bitmap. onLayout works out the margins and line spacing
 * from the view size and then notifies the listener. onDraw rebuilds the row and column line lists
 * on every pass, and the tip drawing looks lines up in those lists, so the grid has to be drawn
 * first. setGoType only changes the line count, so the spacing follows it at the next layout. move
 * shifts the tip point one step within the board and redraws.
 */
package com.pellatro.Go.adventure.widget.go;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description:背景
 */
public class GoViewBg extends View {

    private Paint mBitPaint;

    private BgFinishListener bgFinishListener;

    // 条数
    public enum GoType {
        /**
         * Each value holds its line count, which move uses as the bound for tip coordinates.
         */
        LINE9(9), LINE13(13), LINE19(19);
        int value;

        GoType(int value) {
            this.value = value;
        }
    }

    //棋盘外边距
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private Resources mResources;
    private int mWidth;

    private int mHeight;

    /**
     * goType and lineCount both start at 9 and change together only through setGoType.
     */
    private GoType goType = GoType.LINE9;
    //线条的数量
    private int lineCount = 9;

    //间距
    private float interval = 0;
    //padding点
    public int padding = v.a(10);
    //line宽度
    private int lineWidth = v.a(0.35f);
    //粗line宽度
    private int lineWidthBold = v.a(1f);
    //标点线的宽度
    private int lineWidthTip = v.a(2f);

    /**
     * Distance in pixels between adjacent lines; it stays 0 until the first onLayout.
     */
    public float getInterval() {
        return interval;
    }

    private Context mContext;



    //线 集合队列
    private List<Line> rowLines = new ArrayList<>();
    /**
     * rowLines holds vertical lines indexed by GoPoint.row (the x axis), and colLines holds
     * horizontal lines indexed by GoPoint.col (the y axis).
     */
    private List<Line> colLines = new ArrayList<>();

    public GoViewBg(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mResources = getResources();
        // The margin comes from a dimension resource, which replaces the field initializer's
        // value.
        padding = (int) mResources.getDimension(R.dimen.dimen_15);
        initPaint();
    }

    public void setGoType(GoType goType) {
        this.goType = goType;
        initData();
    }

    /**
     * Only lineCount changes here, so the logged interval and endY are still from the last layout.
     */
    private void initData() {
        switch (goType) {
            case LINE9:
                lineCount = 9;
                break;
            case LINE13:
                lineCount = 13;
                break;
            case LINE19:
                lineCount = 19;
                break;
            default:
                break;
        }
        l0.b(new Object[]{"interval=" + interval,
                "endY=" + endY,
                "startY=" + startY
        });
    }

    private void initPaint() {
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        l0.b(new Object[]{"onDraw"});
        drawGoBg(canvas);
        drawGoPointTipLine(canvas);
    }

    /**
     * 显示指针线
     * @param canvas
     */
    private void drawGoPointTipLine(Canvas canvas) {

        if (tipGoPoint == null) {
            return;
        }
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setColor(u.a(R.color.red_dot));
        // Both lookups need row and col below lineCount, or the list access throws.
        Line colLine = getColLine(tipGoPoint);
        Line rowLine = getRowLine(tipGoPoint);
        // The crosshair is stroked at the tip width, which replaces the width set just above.
        mPaint.setStrokeWidth(lineWidthTip);
        canvas.drawLine(colLine.startX, colLine.startY,
                colLine.endX, colLine.endY,
                mPaint);
        canvas.drawLine(rowLine.startX, rowLine.startY,
                rowLine.endX, rowLine.endY,
                mPaint);

        // x follows row and y follows col, matching the line lists. With padding 30, interval 67.5
        // and row 4, x = 30 + 270 = 300.
        int x = (int) (padding+interval * tipGoPoint.row);
        int y = (int) (padding+interval * tipGoPoint.col);
        // The ring radius is 1.08 times half the stone size, so it shows just outside the stone.
        // With interval 67.5 the stone size is 60 and the ring radius is 32.4.
        canvas.drawCircle(x,y ,
                1.08f*(getGoPointRadius()/2),
                mPaint);
        // A BLACK status picks the black stone and any other status the white one. The bitmap is
        // scaled into a square of side 2*(size/2) centred on the point.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
                tipGoPoint.status == GoPoint.STATUS.BLACK?R.mipmap.chess_black : R.mipmap.chess_white),
                null,
                new Rect(x - (getGoPointRadius()/2),
                        y - (getGoPointRadius()/2),
                        x + (getGoPointRadius()/2),
                        y + (getGoPointRadius()/2)), mBitPaint);
    }

    public Line getColLine(GoPoint tipGoPoint) {
        return colLines.get(tipGoPoint.col);
    }

    public Line getRowLine(GoPoint tipGoPoint) {
        return rowLines.get(tipGoPoint.row);
    }

    private void drawGoBg(Canvas canvas) {
        // The background is decoded again on each draw and stretched to the whole view.
        canvas.drawBitmap(BitmapFactory.decodeResource(
                getResources(),
                R.mipmap.bg_qipan), null, new Rect(0, 0, mWidth, mHeight), mBitPaint);
        drawLine(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        l0.b(new Object[] {"onLayout", left, top, right, bottom});
        // The same margin is used on every side.
        startX = startY = padding;
        mWidth = right - left;
        mHeight = bottom - top;
        endX = mWidth - padding;
        endY = mHeight - padding;
        // The spacing comes only from the vertical span, so the grid is square and any extra width
        // is left blank. Example: height 600, padding 30, 9 lines gives endY 570 and interval (570
        // - 30) / 8 = 67.5.
        interval = (float) (endY - padding) / (lineCount - 1);
        l0.b(new Object[] {"内层onLayout"});
        // The listener fires after every layout pass, once the new interval is known.
        if (bgFinishListener != null) {
            bgFinishListener.drawFinish();
        }
    }

    private void drawLine(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setColor(u.a(R.color.GO_bg));
        canvas.drawRect(startX, startY, endX, endY, mPaint);

        // 每次绘制重新生成线条
        rowLines.clear();
        colLines.clear();
        for (int i = 0; i < lineCount; i++) {
            //边框粗体
            boolean bold = i == 0 || i == lineCount - 1;

            // A vertical line: x stays at startX + interval*i and y runs from startY to endY.
            Line rowLine =new Line(startX + interval * i,
                    startY,
                    startX + interval * i,
                    endY,
                    bold);
            // A horizontal line at y = startY + interval*i, running across the full width between
            // the margins.
            Line colLine = new Line(startX, startY + interval * i,
                    endX, startY + interval * i,
                    bold);
            rowLines.add(rowLine);
            colLines.add(colLine);
        }

        Paint mPaint1 = new Paint();
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(lineWidth);
        mPaint1.setColor(u.a(R.color.line_go));
        for (Line l : rowLines) {
            // The first and last lines in each direction form the border and get the thick stroke.
            mPaint1.setStrokeWidth(l.bold?lineWidthBold:lineWidth);
            canvas.drawLine(l.startX, l.startY,
                    l.endX, l.endY,
                    mPaint1);
        }

        for (Line l : colLines) {
            mPaint1.setStrokeWidth(l.bold?lineWidthBold:lineWidth);
            canvas.drawLine(l.startX, l.startY,
                    l.endX, l.endY,
                    mPaint1);
        }

        // The 9-line board has four star points, at indices 2 and 6. With startX 30 and interval
        // 67.5 they fall at 165 and 435 on each axis.
        if (goType == GoType.LINE9) {
            int cirRidus = (int) mResources.getDimension(R.dimen.dimen_3);
            canvas.drawCircle(startX + interval *2,startY + interval *2 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *2,startY + interval *6 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *6,startY + interval *2 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *6,startY + interval *6 ,cirRidus, mPaint1);
        }
        // The 13-line board has four corner stars at indices 3 and 9, plus the centre at 6.
        if (goType == GoType.LINE13) {
            int cirRidus = (int) mResources.getDimension(R.dimen.dimen_2);
            canvas.drawCircle(startX + interval *3,startY + interval *3 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *3,startY + interval *9 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *9,startY + interval *3 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *9,startY + interval *9 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *6,startY + interval *6 ,cirRidus, mPaint1);
        }
        // The 19-line board has nine stars at every pair of indices 3, 9 and 15, drawn with the
        // smallest radius.
        if (goType == GoType.LINE19) {
            int cirRidus = (int) mResources.getDimension(R.dimen.dimen_1);
            canvas.drawCircle(startX + interval *3,startY + interval *3 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *3,startY + interval *9 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *3,startY + interval *15 ,cirRidus, mPaint1);

            canvas.drawCircle(startX + interval *9,startY + interval *3 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *9,startY + interval *9 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *9,startY + interval *15 ,cirRidus, mPaint1);

            canvas.drawCircle(startX + interval *15,startY + interval *3 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *15,startY + interval *9 ,cirRidus, mPaint1);
            canvas.drawCircle(startX + interval *15,startY + interval *15 ,cirRidus, mPaint1);
        }
    }

    public void setBgFinishListener(BgFinishListener bgFinishListener) {
        this.bgFinishListener = bgFinishListener;
    }

    /**
     * Despite the name, this value is used as the full stone width: 90% of the spacing, truncated.
     * An interval of 67.5 gives 60.
     */
    public int getGoPointRadius() {
        return (int) (interval *0.9f);
    }

    /**
     * move changes this object in place, and setDrawLinePoint stores the caller's instance as is.
     */
    private GoPoint tipGoPoint;
    /**
     * 显示选择的点
     * @param selectGoPoint
     */
    public void setDrawLinePoint(GoPoint selectGoPoint) {
        // Because no copy is made, later calls to move also change the object the caller passed
        // in.
        this.tipGoPoint = selectGoPoint;
        invalidate();
    }

    public GoPoint getTipGoPoint() {
        // A copy is returned, so a caller editing it cannot shift the drawn tip.
        return tipGoPoint == null?null:new GoPoint(tipGoPoint.row, tipGoPoint.col, tipGoPoint.status);
    }

    public void clearTipGoPoint() {
        this.tipGoPoint = null;
        invalidate();
    }


    /**
     * LEFT and RIGHT change row (x), and UP and DOWN change col (y), each kept within 0 to
     * goType.value-1. At an edge the call returns without redrawing, and with no tip set nothing
     * happens.
     */
    public void move(GoViewBgNew.MoveDirection moveDirection) {
        if (tipGoPoint == null) {
            return;
        }
        switch (moveDirection) {
            case LEFT: {
                if (tipGoPoint.row == 0) {
                    return;
                }
                tipGoPoint.row -=1;
            }break;
            case RIGHT:{
                // goType.value and lineCount agree because setGoType sets both.
                if (tipGoPoint.row == goType.value-1) {
                    return;
                }
                tipGoPoint.row +=1;
            }break;
            case UP:{
                if (tipGoPoint.col == 0) {
                    return;
                }
                tipGoPoint.col -=1;
            }break;
            case DOWN:{
                if (tipGoPoint.col == goType.value-1) {
                    return;
                }
                tipGoPoint.col +=1;
            }break;
            default:
                break;
        }
        invalidate();
    }
}
