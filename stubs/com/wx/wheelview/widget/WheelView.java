package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import h.m.a.c.b;

import java.util.List;

/**
 * Small replacement for WheelView: a vertical picker that shows wheelSize rows with the selected
 * item in the middle. Dragging moves the selection one row per row height; the item-selected
 * listener hears each new selection when the drag ends, and after setSelection or setWheelData
 * moves it. Members called by the app, with the shrunk nested names: j_2 Skin, i_2
 * OnWheelItemSelectedListener, k_2 WheelViewStyle.
 */
public class WheelView<T> extends LinearLayout {

    static final int ITEM_HEIGHT_DP = 45;

    /**
     * Skins; Holo draws a line above and below the selected row.
     */
    public enum Skin {
        Holo
    }

    /**
     * Skin under the shrunk name j (j_2); its values are the Skin values.
     */
    public static final class j_2 {

        public static final Skin Holo = Skin.Holo;

        private j_2() {
        }
    }

    /**
     * OnWheelItemSelectedListener under the shrunk name i (i_2): a is onItemSelected.
     */
    public interface i_2<T> {

        void a(int position, T t);
    }

    /**
     * WheelViewStyle under its real name. Sizes are in sp; -1 keeps the default.
     */
    public static class WheelViewStyle {
        public int holoBorderColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
        public float textAlpha = -1;
    }

    /**
     * WheelViewStyle under the shrunk name k (k_2): b holoBorderColor, e textSize, f
     * selectedTextSize, g textAlpha.
     */
    public static class k_2 {
        public int b = -1;
        public int e = -1;
        public int f = -1;
        public float g = -1;
    }

    private static final int DEFAULT_BORDER_COLOR = 0xFF83CDE6;
    private static final int TEXT_COLOR = 0xFF838383;
    private static final int SELECTED_TEXT_COLOR = 0xFF000000;

    private b<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private int current;
    private View[] rowViews = new View[0];
    private Skin skin;
    private int holoBorderColor = DEFAULT_BORDER_COLOR;
    private int textSize = -1;
    private int selectedTextSize = -1;
    private float textAlpha = -1;
    private i_2<T> listener;
    private final int rowHeight;
    private final int touchSlop;
    private final Paint borderPaint = new Paint();
    private float downY;
    private int downPosition;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        rowHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    public void setWheelAdapter(b<T> adapter) {
        this.adapter = adapter;
        if (data != null) {
            adapter.setData(data);
        }
        rebuild();
    }

    public void setWheelData(List<T> list) {
        this.data = list;
        if (adapter != null) {
            adapter.setData(list);
        }
        moveTo(current);
    }

    /**
     * Number of rows shown; odd, so that one row is in the middle.
     */
    public void setWheelSize(int size) {
        if (size < 1 || size % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be odd: " + size);
        }
        wheelSize = size;
        rebuild();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        applyStyle(style.holoBorderColor, style.textSize, style.selectedTextSize, style.textAlpha);
    }

    public void setStyle(k_2 style) {
        applyStyle(style.b, style.e, style.f, style.g);
    }

    private void applyStyle(int borderColor, int textSize, int selectedTextSize, float textAlpha) {
        holoBorderColor = borderColor == -1 ? DEFAULT_BORDER_COLOR : borderColor;
        this.textSize = textSize;
        this.selectedTextSize = selectedTextSize;
        this.textAlpha = textAlpha;
        rebuild();
    }

    public void setOnWheelItemSelectedListener(i_2<T> listener) {
        this.listener = listener;
    }

    /**
     * Selects the item at index (kept within the data).
     */
    public void setSelection(int index) {
        moveTo(index);
    }

    public int getCurrentPosition() {
        return current;
    }

    /**
     * The selected item, or null when the wheel is empty.
     */
    public T getSelectionItem() {
        return data != null && current >= 0 && current < data.size() ? data.get(current) : null;
    }

    private int itemCount() {
        return data == null ? 0 : data.size();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, itemCount() - 1));
    }

    /**
     * Selects index and tells the listener when the selection changed.
     */
    private void moveTo(int index) {
        int previous = current;
        current = clamp(index);
        rebuild();
        if (current != previous && itemCount() > 0) {
            notifySelected();
        }
    }

    private void notifySelected() {
        if (listener != null) {
            listener.a(current, getSelectionItem());
        }
    }

    /**
     * Lays out the rows around the selection: item rows from the adapter, blank rows past either
     * end of the data.
     */
    private void rebuild() {
        removeAllViews();
        if (rowViews.length != wheelSize) {
            rowViews = new View[wheelSize];
        }
        for (int slot = 0; slot < wheelSize; slot++) {
            int index = current - wheelSize / 2 + slot;
            View row;
            if (adapter != null && index >= 0 && index < itemCount()) {
                View convertView = rowViews[slot];
                if (convertView != null && convertView.getParent() != null) {
                    ((ViewGroup) convertView.getParent()).removeView(convertView);
                }
                row = adapter.getView(index, convertView, this);
                rowViews[slot] = row;
                styleRow(row, index == current);
            } else {
                row = new View(getContext());
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
        invalidate();
    }

    private void styleRow(View row, boolean selected) {
        TextView text = findText(row);
        if (text == null) {
            return;
        }
        text.setTextColor(selected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        int size = selected ? selectedTextSize : textSize;
        if (size > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        text.setAlpha(selected || textAlpha < 0 ? 1f : textAlpha);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int index = 0; index < group.getChildCount(); index++) {
                TextView text = findText(group.getChildAt(index));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo && getChildCount() > wheelSize / 2) {
            View middle = getChildAt(wheelSize / 2);
            borderPaint.setColor(holoBorderColor);
            canvas.drawLine(0, middle.getTop(), getWidth(), middle.getTop(), borderPaint);
            canvas.drawLine(0, middle.getBottom(), getWidth(), middle.getBottom(), borderPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downPosition = current;
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = current;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Dragging up by one row height selects the next item.
                int steps = (int) ((downY - event.getY()) / rowHeight);
                int target = clamp(downPosition + steps);
                if (target != current && itemCount() > 0) {
                    current = target;
                    rebuild();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (current != downPosition && itemCount() > 0) {
                    notifySelected();
                }
                return true;
            default:
                return true;
        }
    }
}
