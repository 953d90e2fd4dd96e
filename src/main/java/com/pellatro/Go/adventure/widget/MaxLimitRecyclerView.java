/*
 * A RecyclerView that measures as usual and then clips its measured height and width to optional
 * maximums read from its MaxLimitRecyclerView attributes.
 */
package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatro.Go.adventure.R;

public class MaxLimitRecyclerView extends RecyclerView {
    //最大高度
    private int mMaxHeight;
    //最大宽度
    private int mMaxWidth;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(attrs);
    }

    /**
     * Without attrs both limits stay 0, which onMeasure treats as no limit.
     */
    private void inti(AttributeSet attrs) {
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray a = null;
        try {
            a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // 索引 0 为最大高度，1 为最大宽度
            if (a.hasValue(0)) {
                // getDimensionPixelOffset converts the dimension to whole pixels; the -1 default
                // is not used because hasValue was checked first.
                mMaxHeight = a.getDimensionPixelOffset(0, -1);
            }
            if (a.hasValue(1)) {
                mMaxWidth = a.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        //先按照原有的来
        super.onMeasure(widthSpec, heightSpec);
        //如果超过最大值则使用制定的最大值
        boolean isLimitWidthOrHeight = this.mMaxHeight >= 0 || this.mMaxWidth >= 0;
        // Fields default to 0, so this is true even with no attributes; the > 0 checks below make
        // 0 mean no cap. With a maximum height of 600, a measured 900 becomes 600 and a measured
        // 400 stays 400.
        if (isLimitWidthOrHeight) {
            int oldSizeHeight = getMeasuredHeight();
            int oldSizeWidth = getMeasuredWidth();
            int newSizeHeight = getMeasuredHeight() > mMaxHeight && mMaxHeight > 0 ? mMaxHeight : oldSizeHeight;
            int newSizeWidth = getMeasuredWidth() > mMaxWidth && mMaxWidth > 0 ? mMaxWidth : oldSizeWidth;
            // Only the final size is overridden; super has already measured the children against
            // the original specs.
            setMeasuredDimension(newSizeWidth, newSizeHeight);
        }
    }
}
