/*
 * Shows a percentage by setting tv_progress's width to a value between baseWidth and bgview's
 * width. update reads bgview's width on every call, so a layout listener reapplies currentProgress
 * whenever that width changes.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.r1;
import com.blankj.utilcode.util.v;
import com.pellatro.Go.adventure.R;

public class ProgressBar extends FrameLayout {
    private RelativeLayout rlContent;
    private TextView tvProgress;
    private View bgView;

    // 起始宽度
    private int baseWidth = v.a(50);
    // 最大可增长宽度
    private int canGrowWidth;
    // 总宽度
    private int maxWidth;
    // 当前进度
    private int currentProgress;

    public ProgressBar(Context context) {
        super(context);
        initView();
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        rlContent = (RelativeLayout) LayoutInflater.from(r1.a()).inflate(R.layout.view_progress, this, false);
        tvProgress = rlContent.findViewById(R.id.tv_progress);
        bgView = rlContent.findViewById(R.id.bgview);
        addView(rlContent);
        bgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a width change calls update, so later layout passes, including any caused
                // by update's own setLayoutParams, do not call it again unless bgview's width
                // changed.
                if (right - left != oldRight - oldLeft) {
                    update(currentProgress);
                }
            }
        });
        // Starts at 0% so the label has text before any caller updates it.
        update(0);
    }

    public void update(int progress) {
        // Values above 100 are clamped; values below 0 are not.
        progress = progress > 100 ? 100 : progress;
        currentProgress = progress;
        // bgView's width is 0 until layout, so calls made before then, including the one from
        // initView, get canGrowWidth = -baseWidth until the layout listener applies the last progress again.
        maxWidth = bgView.getWidth();
        canGrowWidth = maxWidth - baseWidth;
        // Multiplying before dividing keeps integer precision: with bgview 300 wide and baseWidth
        // 50, canGrowWidth is 250, and progress 40 gives 50 + 250 * 40 / 100 = 150.
        int pw = baseWidth + canGrowWidth * progress / 100;
        ViewGroup.LayoutParams layoutParams = tvProgress.getLayoutParams();
        layoutParams.width = pw;
        tvProgress.setLayoutParams(layoutParams);
        tvProgress.setText(progress + "%");
    }
}
