// Plain stand-in for a face found by the face-detection library: its width in the frame.
package com.google.android.gms.vision.face;

public class Face {
    private final float width;

    Face(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }
}
