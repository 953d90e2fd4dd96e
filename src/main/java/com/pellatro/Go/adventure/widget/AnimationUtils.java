/*
 * Fades a view from opaque to transparent over 300 ms, passing the listener to the animation; a
 * null view returns without touching the listener.
 */
package com.pellatro.Go.adventure.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画工具
 */
public class AnimationUtils {
    /**
     * 透明度动画：消失/不可见
     */
    public static void AlphaToDismiss(View view, Animation.AnimationListener listener){
        if (view==null) return;
        AlphaAnimation animation=new AlphaAnimation(1.0f,0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
