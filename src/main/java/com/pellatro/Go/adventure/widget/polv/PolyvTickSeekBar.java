package com.pellatro.Go.adventure.widget.polv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The players' progress bar: a SeekBar that also draws marks ("ticks") at given progress values,
 * each a dot in its own colour carrying a tag (a quiz, a teacher's remark). A touch that lands on a
 * tick goes to the OnTickClickListener's onTickClick; any other touch goes to the bar as a seek
 * when onSeekBarClick answers true (or when no listener is set).
 */
public class PolyvTickSeekBar extends SeekBar {

    /** A mark at a progress value of the bar (0..getMax()), drawn in color, carrying tag. */
    public static class TickData {
        public float progress;
        public int color;
        public Object tag;

        public TickData(float progress, int color, Object tag) {
            this.progress = progress;
            this.color = color;
            this.tag = tag;
        }
    }

    public interface OnTickClickListener {
        /** A touch on the bar away from any tick: true lets the bar seek. */
        boolean onSeekBarClick();

        void onTickClick(TickData data);
    }

    private final List<TickData> ticks = new ArrayList<>();
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTickClickListener onTickClickListener;
    private boolean tickTouched;

    public PolyvTickSeekBar(Context context) {
        super(context);
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTicks(List<TickData> newTicks) {
        ticks.clear();
        if (newTicks != null) {
            ticks.addAll(newTicks);
        }
        invalidate();
    }

    public List<TickData> getTicks() {
        return ticks;
    }

    public void setOnTickClickListener(OnTickClickListener listener) {
        onTickClickListener = listener;
    }

    private float tickX(TickData tick) {
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + track * tick.progress / Math.max(1, getMax());
    }

    private float tickRadius() {
        return Math.max(3f, getHeight() / 8f);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        for (TickData tick : ticks) {
            tickPaint.setColor(tick.color);
            canvas.drawCircle(tickX(tick), y, tickRadius(), tickPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tickTouched && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        tickTouched = false;
        if (onTickClickListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            float slop = tickRadius() * 3;
            for (TickData tick : ticks) {
                if (Math.abs(event.getX() - tickX(tick)) <= slop) {
                    onTickClickListener.onTickClick(tick);
                    tickTouched = true;
                    return true;
                }
            }
            if (!onTickClickListener.onSeekBarClick()) {
                return false;
            }
        }
        return super.onTouchEvent(event);
    }
}
