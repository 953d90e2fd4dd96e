/*
 * A row with a spinner and fixed Chinese texts only. Unlike the library's ClassicsFooter, it has
 * no arrow image, so d sizes only the spinner, and it ignores the app's locale.
 */
package com.scwang.smartrefresh.layout.e;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.j_2;

/**
 * Small replacement for SmartRefreshLayout 1.x's ClassicsFooter under the shrunk name b: a row
 * with a spinner and a text that follows the pull and load state. Members called by the app:
 * d is setDrawableSize.
 */
public class b extends LinearLayout implements f_2 {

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
        title.setText("上拉加载更多");
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * setDrawableSize: the spinner's size in dp.
     */
    public b d(float sizeDp) {
        int size = (int) (sizeDp * getResources().getDisplayMetrics().density);
        LayoutParams params = (LayoutParams) progress.getLayoutParams();
        params.width = size;
        params.height = size;
        progress.setLayoutParams(params);
        return this;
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
        progress.setVisibility(newState == com.scwang.smartrefresh.layout.d.b.Loading ? VISIBLE : GONE);
        switch (newState) {
            case ReleaseToLoad:
                title.setText("释放立即加载");
                break;
            case Loading:
                title.setText("正在加载...");
                break;
            case None:
                title.setText(oldState == com.scwang.smartrefresh.layout.d.b.Loading ? "加载完成" : "上拉加载更多");
                break;
            default:
                title.setText("上拉加载更多");
                break;
        }
    }
}
