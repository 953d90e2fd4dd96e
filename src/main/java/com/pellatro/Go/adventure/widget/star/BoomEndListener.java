/*
 * Links the end of explosion playback to StarView.close, which plays the float file and sends the
 * star to the bottom.
 */
package com.pellatro.Go.adventure.widget.star;

import android.animation.Animator;

class BoomEndListener implements Animator.AnimatorListener {
    final BoomLoadCallback callback;

    BoomEndListener(BoomLoadCallback callback) {
        this.callback = callback;
    }

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationEnd(Animator animator) {
        // callback.starView is set here, because BoomLoadCallback attaches this listener only when
        // its starView is set.
        this.callback.starView.close(this.callback.starEntity);
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }
}
