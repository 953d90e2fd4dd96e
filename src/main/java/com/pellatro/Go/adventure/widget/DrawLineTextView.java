/*
 * TextView that draws its text struck through when built from XML attributes.
 */
package com.pellatro.Go.adventure.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.k0;

@SuppressLint("AppCompatCustomView")
public class DrawLineTextView extends TextView {
    public DrawLineTextView(Context context) {
        super(context);
    }

    public DrawLineTextView(Context context, @k0 AttributeSet attrs) {
        super(context, attrs);
        // setFlags replaces all paint flags, leaving exactly strike-through and anti-aliasing; the
        // one-argument constructor keeps the default flags.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
