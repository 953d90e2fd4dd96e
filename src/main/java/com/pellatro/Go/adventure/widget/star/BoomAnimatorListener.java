/*
 * Animator listener that, when the animation ends, passes the callback's star entity to the
 * callback's view through close, which begins that star's float and slide; the start, cancel and
 * repeat events do nothing.
 */
package com.pellatro.Go.adventure.widget.star;

import android.animation.Animator;

class BoomAnimatorListener implements Animator.AnimatorListener {

  final BoomLoadCallback callback;

  BoomAnimatorListener(BoomLoadCallback boomLoadCallback) {
    this.callback = boomLoadCallback;
  }

  @Override
  public void onAnimationStart(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    callback.view.close(callback.starEntity);
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
