package com.pellatro.Go.adventure.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: its children on a white background with rounded corners, clipped to them, and a soft
 * shadow underneath. It lays its children out as a FrameLayout does, with margin layout params.
 */
public class RoundShadowLayout extends FrameLayout {
    private static final float RADIUS_DP = 10f;
    private static final float SHADOW_DP = 3f;

    public RoundShadowLayout(Context context) {
        this(context, null);
    }

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(RADIUS_DP * density);
        setBackground(background);
        // The background's rounded outline casts the shadow and clips the children.
        setClipToOutline(true);
        setElevation(SHADOW_DP * density);
    }
}
