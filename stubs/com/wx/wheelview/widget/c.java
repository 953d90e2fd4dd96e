package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small replacement for WheelView's WheelItem under the shrunk name c: a wheel row holding a
 * centred text in an inner LinearLayout.
 */
public class c extends FrameLayout {

    private final TextView text;

    public c(Context context) {
        this(context, null);
    }

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        layout.setPadding(padding, 0, padding, 0);
        text = new TextView(context);
        text.setSingleLine();
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (WheelView.ITEM_HEIGHT_DP * density),
                Gravity.CENTER));
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }
}
