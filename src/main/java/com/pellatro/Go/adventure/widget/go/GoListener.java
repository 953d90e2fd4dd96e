package com.pellatro.Go.adventure.widget.go;

import java.util.List;

/**
 * Told of each chain of stones taken off the board.
 */
public interface GoListener {
    void OnEat(List<GoPoint> goPointList);
}
