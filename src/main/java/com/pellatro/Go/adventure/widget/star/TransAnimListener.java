/*
 * Chains a star's fly-in to its float stage. When StarView's translate ends, the same parser loads
 * the float file, and FloatLoadCallback applies it to the star.
 */
package com.pellatro.Go.adventure.widget.star;

import android.view.animation.Animation;

import com.opensource.svgaplayer.w;

class TransAnimListener implements Animation.AnimationListener {
    final StarView starView;
    final w svgaParser;
    final StarEntity starEntity;

    TransAnimListener(StarView starView, final w svgaParser, final StarEntity starEntity) {
        this.starView = starView;
        this.svgaParser = svgaParser;
        this.starEntity = starEntity;
    }

    /**
     * startTrans attaches a new listener to each fly-in, so this runs once per star.
     */
    public void onAnimationEnd(Animation animation) {
        this.svgaParser.a( "star_float.svga", new FloatLoadCallback(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
