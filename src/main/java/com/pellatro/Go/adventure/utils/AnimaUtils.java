package com.pellatro.Go.adventure.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Click feedback for image buttons.
 */
public class AnimaUtils {

    private static final float PRESS_SCALE = 0.85f;
    private static final long PRESS_DURATION = 100;

    /**
     * Makes a click on view shrink it and spring back, then hands the end of the animation to
     * listener, so the click's action runs only once the press has played.
     */
    public static void addScan(View view, Animation.AnimationListener listener) {
        view.setOnClickListener(v -> {
            ScaleAnimation press = new ScaleAnimation(1f, PRESS_SCALE, 1f, PRESS_SCALE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            press.setDuration(PRESS_DURATION);
            press.setRepeatCount(1);
            press.setRepeatMode(Animation.REVERSE);
            press.setAnimationListener(listener);
            v.startAnimation(press);
        });
    }
}
