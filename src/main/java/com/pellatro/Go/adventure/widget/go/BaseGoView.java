package com.pellatro.Go.adventure.widget.go;

import java.util.List;

/**
 * What GoPlayManager asks of the board view it plays on: end the problem in failure or success
 * with the moves played, start over, allow or stop play, and play a stone in with its animation.
 */
public interface BaseGoView {
    void playFail(List<GoPoint> goPoints);

    void playSuccess(List<GoPoint> goPoints);

    void reset();

    void setCanPlay(boolean canPlay);

    void startAnim(GoPoint goPoint, boolean isKong);
}
