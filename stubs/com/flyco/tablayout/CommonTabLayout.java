/*
 * Builds one tab per entity in setTabData, each holding a centred title and a hidden dot.
 * updateTabs recolours the titles and swaps their icons to match currentTab, and dispatchDraw
 * paints an underline beneath that tab.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.e.a;
import com.flyco.tablayout.e.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for FlycoTabLayout's CommonTabLayout: a row of equal-width text tabs with an
 * underline under the current one and a red dot per tab. Members the app calls: setTabData,
 * setOnTabSelectListener, get/setCurrentTab, getTabCount, setIconVisible, and the shrunk
 * c(int) getTitleView, d(int) hideMsg, e(int) showDot.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * These colours are fixed here, while the real class takes its text colours from layout
     * attributes; this stub reads none of its own attributes from attrs.
     */
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final LinearLayout tabsContainer;
    private final List<TextView> titles = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private final List<a> entities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private b listener;
    private int currentTab;
    private boolean iconVisible = true;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(TEXT_SELECT_COLOR);
    }

    /**
     * Null or empty data just leaves the row without tabs here, whereas the real class throws
     * IllegalStateException for it.
     */
    public void setTabData(ArrayList<? extends a> tabEntities) {
        entities.clear();
        if (tabEntities != null) {
            entities.addAll(tabEntities);
        }
        tabsContainer.removeAllViews();
        titles.clear();
        dots.clear();
        for (int i = 0; i < entities.size(); i++) {
            addTab(i);
        }
        if (currentTab >= entities.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private void addTab(final int position) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(entities.get(position).getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setGravity(Gravity.CENTER);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.parseColor("#FD481F"));
        dot.setBackground(red);
        dot.setVisibility(GONE);
        int size = dp(6);
        LayoutParams dotParams = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp(6);
        dotParams.rightMargin = dp(6);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        titles.add(title);
        dots.add(dot);
    }

    private void updateTabs() {
        for (int i = 0; i < titles.size(); i++) {
            boolean selected = i == currentTab;
            TextView title = titles.get(i);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            a entity = entities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (iconVisible && icon != 0) {
                title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            } else {
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentTab < tabsContainer.getChildCount()) {
            View tab = tabsContainer.getChildAt(currentTab);
            float half = dp(10);
            float centre = tab.getLeft() + tab.getWidth() / 2f;
            // The underline is always 20dp wide and 2dp high, in the selected text colour, and
            // jumps to the new tab without animation, where the real class lets attributes set the
            // indicator.
            canvas.drawRect(centre - half, getHeight() - dp(2), centre + half, getHeight(), indicatorPaint);
        }
    }

    public void setOnTabSelectListener(b listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return titles.size();
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
        updateTabs();
    }

    /** getTitleView */
    public TextView c(int tab) {
        return titles.get(tab);
    }

    /** hideMsg: hides the tab's dot. */
    public void d(int position) {
        if (position < dots.size()) {
            dots.get(position).setVisibility(GONE);
        }
    }

    /** showDot: shows a red dot at the tab's top right. */
    public void e(int position) {
        if (position < dots.size()) {
            dots.get(position).setVisibility(VISIBLE);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
