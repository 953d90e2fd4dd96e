/*
 * Draws a square Go board grid as a custom view and highlights one tip point with red crosshair
 * lines and a stone bitmap. Each onDraw takes the canvas width as the board size, recomputes
 * padding, line count and spacing in initData, and rebuilds the line lists in drawLine. It then
 * draws the tip overlay, which reads those lists, so that order must hold. The tip point is set,
 * moved or cleared through public methods that call invalidate, and getGoView builds ImageView
 * stones placed with the same padding and spacing.
 */
package com.pellatro.Go.adventure.widget.go;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.u;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.manager.SkinResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：
 * 1、总的边框的大小默认270dp*270dp
 * 2、间隔线默认10dp、粗线（起始点）宽度1dp、细线宽度0.5dp
 * 3、格子数目默认9、13、19
 * <p>
 * 图的规则：
 * 1、图内边距padding
 * 2、间隔 interval
 * 3、总的线数目
 * lineCount，根据类型得出
 * <p>
 */

public class GoViewBgNew extends View {

    /**
     * Board size selector; initData maps it to lineCount, and move treats its value minus one as
     * the last grid index.
     */
    private GoViewBg.GoType goType = GoViewBg.GoType.LINE9;

    private int lineCount = 9;
    /**
     * Pixel spacing between adjacent lines, set in initData; it stays zero until initData first
     * runs.
     */
    private float interval = 0;// 分割线（假设为正方形，宽高取一个）

    private int GoBgSize = v.a(270);
    /**
     * Overwritten in every initData with a twelfth of the board width, so this starting value only
     * holds before the first draw or setGoType.
     */
    public int padding = v.a(10);//这个padding与其说是padding,其实是Go盘与背景边框之间的距离

    private int lineWidth = v.a(0.5f); //线宽
    private int lineWidthBold = v.a(1);
    private int lineWidthTip = v.a(2);

    /**
     * Despite the names, rowLines hold the vertical lines indexed by a point's row, and colLines
     * hold the horizontal lines indexed by col; both are rebuilt on every draw.
     */
    private List<Line> rowLines = new ArrayList<>();// 存放行\列的线
    private List<Line> colLines = new ArrayList<>();
    private int startX, endX;
    private int startY, endY;
    private Paint mBitPaint;

    public enum MoveDirection {LEFT, UP, RIGHT, DOWN}

    /**
     * Highlighted point, or null for none; it is the caller's own object, so move changes the
     * caller's row and col.
     */
    private GoPoint tipGoPoint;

    private Context mContext;

    private Resources mResources;

    public GoViewBgNew(Context context, int bgSize) {
        super(context);
        l0.b(new Object[]{"方法GoViewBgNew"});
        init(context, bgSize);
    }

    private void init(Context context, int bgSize) {
        l0.b(new Object[]{"方法init"});
        // When a skin is active, its bg_go.png takes the place of the bundled board background.
        if (SkinResourceManager.Companion.getInstance().hasSkin()) {
            setBackground(SkinResourceManager.Companion.getInstance().getDrawable("bg_go.png"));
        } else {
            setBackgroundResource(R.mipmap.bg_go);
        }
        mContext = context;
        mResources = getResources();
        // Kept only until the first draw, which replaces it with the canvas width; a setGoType
        // call before then computes spacing from this value.
        this.GoBgSize = bgSize;
        initPaint();
    }

    private void initPaint() {
        l0.b(new Object[]{"方法initPaint"});
        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        l0.b(new Object[]{"方法onDraw"});
        // Width alone drives both axes, so the grid fills a square at the top of the view even if
        // the view is taller.
        GoBgSize = canvas.getWidth();
        // initData must run before drawLine, which builds lines from the start, end and spacing
        // values it sets.
        initData();//给坐标数据赋值
        drawGoBg(canvas);
        drawGoPointTipLine(canvas);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        l0.b(new Object[]{"方法initData"});
        // Example: a 1200 px wide canvas gives padding 100 and a grid from 100 to 1100; for LINE9
        // the interval is then 1000 / 8 = 125.
        padding = GoBgSize / 12;

        startX = padding;
        startY = padding;

        endX = GoBgSize - padding;
        endY = GoBgSize - padding;

        // A type not listed here keeps the previous lineCount.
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
        }

        // lineCount lines leave lineCount - 1 gaps, hence the division.
        interval = (float) (endY - startY) / (lineCount - 1);

        l0.b(new Object[]{"interval=" + interval, "endY=" + endY, "startY=" + startY});
    }

    /**
     * 画围棋格子背景
     */
    private void drawGoBg(Canvas canvas) {
        l0.b(new Object[]{"方法drawGoBg"});
        drawLine(canvas);
    }

    /**
     * 画线和特殊点
     *
     * @param canvas
     */
    private void drawLine(Canvas canvas) {
        l0.b(new Object[]{"方法drawLine"});
        // 每次绘制重新计算线，避免重复累积
        rowLines.clear();
        colLines.clear();
        boolean isBold;
        for (int i = 0; i < lineCount; i++) {
            isBold = false;
            // Only the first and last line on each axis get the bold width.
            if (i == 0 || i == (lineCount - 1)) {
                isBold = true;
            }
            // hLine has a constant x, so it is vertical; vLine has a constant y, so it is
            // horizontal.
            Line hLine = new Line(startX + interval * i, startY, startX + interval * i, endY, isBold);
            Line vLine = new Line(startX, startY + interval * i, endX, startY + interval * i, isBold);
            rowLines.add(hLine);
            colLines.add(vLine);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(u.a(R.color.line_go_yellow));
        // A skin's bg_go_line color replaces the default line color.
        if (SkinResourceManager.Companion.getInstance().hasSkin()) {
            paint.setColor(SkinResourceManager.Companion.getInstance().getColor("bg_go_line"));
        }
        for (Line rowLine : rowLines) {
            paint.setStrokeWidth(rowLine.bold ? lineWidthBold : lineWidth);
            canvas.drawLine(rowLine.startX, rowLine.startY, rowLine.endX, rowLine.endY, paint);
        }

        for (Line colLine : colLines) {
            paint.setStrokeWidth(colLine.bold ? lineWidthBold : lineWidth);
            canvas.drawLine(colLine.startX, colLine.startY, colLine.endX, colLine.endY, paint);
        }

        //定位点，画点
        if (goType == GoViewBg.GoType.LINE9) {
            // Star points are filled circles in the line color because the paint is reused. They
            // sit at indices 2 and 6 on 9 lines; at 3 and 9 plus center 6 on 13 lines; and at 3, 9
            // and 15 on 19 lines.
            int gPointSize = (int) mResources.getDimension(R.dimen.dimen_3);
            canvas.drawCircle(startX + 2 * interval, startY + 2 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 2 * interval, startY + 6 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 6 * interval, startY + 2 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 6 * interval, startY + 6 * interval, gPointSize, paint);
        } else if (goType == GoViewBg.GoType.LINE13) {
            int gPointSize = (int) mResources.getDimension(R.dimen.dimen_2);
            canvas.drawCircle(startX + 3 * interval, startY + 3 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 3 * interval, startY + 9 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 9 * interval, startY + 3 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 9 * interval, startY + 9 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 6 * interval, startY + 6 * interval, gPointSize, paint);
        } else if (goType == GoViewBg.GoType.LINE19) {
            int gPointSize = (int) mResources.getDimension(R.dimen.dimen_1);
            canvas.drawCircle(startX + 3 * interval, startY + 3 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 3 * interval, startY + 9 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 3 * interval, startY + 15 * interval, gPointSize, paint);

            canvas.drawCircle(startX + 9 * interval, startY + 3 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 9 * interval, startY + 9 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 9 * interval, startY + 15 * interval, gPointSize, paint);

            canvas.drawCircle(startX + 15 * interval, startY + 3 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 15 * interval, startY + 9 * interval, gPointSize, paint);
            canvas.drawCircle(startX + 15 * interval, startY + 15 * interval, gPointSize, paint);
        }
    }

    /**
     * 绘制提示点所在的行列线和棋子
     *
     * @param canvas
     */
    private void drawGoPointTipLine(Canvas canvas) {
        l0.b(new Object[]{"方法drawGoPointTipLine"});
        // With no tip point, nothing is drawn over the grid.
        if (null == tipGoPoint) return;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(u.a(R.color.red_dot));//线条颜色

        // These lookups index the lists that drawLine filled earlier in this draw; a row or col
        // outside 0 to lineCount - 1 throws.
        Line colLine = getColLine(tipGoPoint);
        Line rowLine = getRowLine(tipGoPoint);

        paint.setStrokeWidth(lineWidthTip);
        canvas.drawLine(colLine.startX, colLine.startY, colLine.endX, colLine.endY, paint);
        canvas.drawLine(rowLine.startX, rowLine.startY, rowLine.endX, rowLine.endY, paint);

        //以下是棋子
        int x = (int) (padding + tipGoPoint.row * interval);
        int y = (int) (padding + tipGoPoint.col * interval);

        // Integer division runs first. With interval 125 the radius is 125 / 2 = 62, and 62 times
        // 1.08 is about 67, slightly larger than the 124 px bitmap square below, which leaves a
        // red ring around the stone.
        canvas.drawCircle(x, y, getGoPointRadius() / 2 * 1.08f, paint);//棋子的大小要可能拿等宽的正方形小（微调下增加半径）

        int bitLeft = x - getGoPointRadius() / 2;
        int bitTop = y - getGoPointRadius() / 2;
        int bitRight = x + getGoPointRadius() / 2;
        int bitBottom = y + getGoPointRadius() / 2;

        Bitmap bitmap;
        // Any status other than BLACK draws the white stone; the bitmap is decoded again on every
        // draw.
        if (tipGoPoint.status == GoPoint.STATUS.BLACK) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chess_black);
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.chess_white);
        }
        canvas.drawBitmap(bitmap, null, new Rect(bitLeft, bitTop, bitRight, bitBottom), mBitPaint);

    }

    public Line getColLine(GoPoint goPoint) {
        // Returns the horizontal line whose y matches the point's col; this only works after a
        // draw has filled the list.
        return colLines.get(goPoint.col);
    }

    public Line getRowLine(GoPoint goPoint) {
        // Returns the vertical line whose x matches the point's row.
        return rowLines.get(goPoint.row);
    }

    /**
     * 提供一个接口，移动棋子方向(上下左右)
     *
     * @param moveDirection
     */
    public void move(MoveDirection moveDirection) {
        l0.b(new Object[]{"方法move"});

        // Moves stop at the edge: a step before index 0 or past goType.value - 1 returns without
        // redrawing.
        if (null == tipGoPoint) return;

        // UP and DOWN change col, the y index; LEFT and RIGHT change row, the x index.
        switch (moveDirection) {
            case UP:
                if (tipGoPoint.col == 0) {
                    return;
                } else {
                    tipGoPoint.col = (tipGoPoint.col - 1);
                }
                break;
            case RIGHT:
                if (tipGoPoint.row == goType.value - 1) {
                    return;
                } else {
                    tipGoPoint.row = (tipGoPoint.row + 1);
                }
                break;
            case LEFT:
                if (tipGoPoint.row == 0) {
                    return;
                } else {
                    tipGoPoint.row = (tipGoPoint.row - 1);
                }
                break;
            case DOWN:
                if (tipGoPoint.col == goType.value - 1) {
                    return;
                } else {
                    tipGoPoint.col = (tipGoPoint.col + 1);
                }
                break;
        }

        invalidate();
    }

    /**
     * 设置属于点的线，触发绘制
     */
    public void setDrawLinePoint(GoPoint goPoint) {
        l0.b(new Object[]{"方法setDrawLinePoint"});
        // The object itself is stored rather than a copy, so later moves change it in place.
        this.tipGoPoint = goPoint;
        invalidate();
    }

    /**
     * 清除属于点的线，触发绘制
     */
    public void clearTipGoPoint() {
        l0.b(new Object[]{"方法clearTipGoPoint"});
        this.tipGoPoint = null;
        invalidate();
    }

    /**
     * 类型：9、13、19
     *
     * @param goType
     */
    public void setGoType(GoViewBg.GoType goType) {
        l0.b(new Object[]{"方法setGoType"});
        // There is no invalidate here, so the new grid appears only on the next draw; initData
        // uses the current GoBgSize.
        this.goType = goType;
        initData();
    }

    /**
     * This nested GoType is separate from GoViewBg.GoType, which the field and the setter use.
     */
    public enum GoType {
        LINE9(9), LINE13(13), LINE19(19);

        int value;

        GoType(int value) {
            this.value = value;
        }
    }


    public GoPoint getTipGoPoint() {
        l0.b(new Object[]{"方法getTipGoPoint"});
        if (null == tipGoPoint) return null;
        // Returns a new GoPoint, so changing it does not move the highlighted point.
        return new GoPoint(tipGoPoint.row, tipGoPoint.col, tipGoPoint.status);
    }

    public float getInterval() {
        l0.b(new Object[]{"方法getInterval"});
        return interval;
    }

    public int getGoPointRadius() {
        l0.b(new Object[]{"方法getGoPointRadius"});
        // Returns the spacing truncated to int; the code here uses it as a stone's full width and
        // height rather than as a radius.
        return (int) interval;
    }

    public ImageView getGoView(GoPoint goPoint) {
        l0.b(new Object[]{"方法getGoView"});
        ImageView iv = new ImageView(mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each stone view is one interval square.
        lp.width = getGoPointRadius();
        lp.height = getGoPointRadius();
        // The margins put the stone's top-left corner half an interval before the crossing; with
        // padding 100, interval 125 and row 2, x = (int)(100 + 250 - 62.5) = 287.
        int x = (int) (padding + goPoint.row * interval - interval / 2);
        int y = (int) (padding + goPoint.col * interval - interval / 2);

        lp.setMargins(x, y, 0, 0);
        iv.setLayoutParams(lp);
        // A status that is neither BLACK nor WHITE leaves the ImageView without an image.
        if (goPoint.status == GoPoint.STATUS.BLACK) {
            iv.setImageResource(R.mipmap.chess_black);
        } else if (goPoint.status == GoPoint.STATUS.WHITE) {
            iv.setImageResource(R.mipmap.chess_white);
        }
        // The view is also stored on the point, so the caller can reach it from the point.
        goPoint.imageView = iv;
        return iv;
    }
}
