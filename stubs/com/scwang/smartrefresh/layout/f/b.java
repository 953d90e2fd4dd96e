/*
 * A row with a spinner and fixed Chinese texts only. Unlike the library's ClassicsHeader, it has
 * no arrow image and no last-update time line.
 */
package com.scwang.smartrefresh.layout.f;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.c.g_2;
import com.scwang.smartrefresh.layout.c.j_2;

/**
 * Small replacement for SmartRefreshLayout 1.x's ClassicsHeader under the shrunk name b: a row
 * with a spinner and a text that follows the pull and refresh state.
 */
public class b extends LinearLayout implements g_2 {

    private final ProgressBar progress;
    private final TextView title;

    public b(Context context) {
        this(context, null);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * density));
        progress = new ProgressBar(context);
        int size = (int) (20 * density);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = (int) (10 * density);
        addView(progress, progressParams);
        progress.setVisibility(GONE);
        title = new TextView(context);
        title.setTextSize(16);
        title.setText("下拉可以刷新");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
        }
    }

    @Override
    public void onStateChanged(j_2 refreshLayout, com.scwang.smartrefresh.layout.d.b oldState,
                               com.scwang.smartrefresh.layout.d.b newState) {
        progress.setVisibility(newState == com.scwang.smartrefresh.layout.d.b.Refreshing ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToRefresh:
                title.setText("释放立即刷新");
                break;
            case Refreshing:
                title.setText("正在刷新...");
                break;
            case None:
                title.setText(oldState == com.scwang.smartrefresh.layout.d.b.Refreshing ? "刷新完成" : "下拉可以刷新");
                break;
            default:
                title.setText("下拉可以刷新");
                break;
        }
    }
}
