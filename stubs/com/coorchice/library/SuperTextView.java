package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Small replacement for SuperTextView: the app only sets its text, so a plain TextView.
 */
public class SuperTextView extends TextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
