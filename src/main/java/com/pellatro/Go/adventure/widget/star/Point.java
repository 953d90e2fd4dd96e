package com.pellatro.Go.adventure.widget.star;

/**
 * A place a star may float at, in pixels of the star layer.
 */
class Point {
    int X;
    int y;
}
