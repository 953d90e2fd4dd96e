/*
 * Animation listener for a star's entry translation: when the translation ends, the stored parser
 * loads star_float.svga and hands it a FloatLoadCallback built from this listener, which carries
 * the view, the parser and the star entity.
 */
package com.pellatro.Go.adventure.widget.star;

import android.view.animation.Animation;

import com.opensource.svgaplayer.w;

class TransEndListener implements Animation.AnimationListener {
  final ThreePartStarView view;
  final w parser;
  final StarEntity entity;

  TransEndListener(ThreePartStarView threePartStarView, w parser, StarEntity entity) {
    this.view = threePartStarView;
    this.parser = parser;
    this.entity = entity;
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }

  @Override
  public void onAnimationEnd(Animation animation) {
    parser.a("star_float.svga", new FloatLoadCallback(this));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}
