// Plain stand-in for a camera frame of the face-detection library: since no real picture is
// taken, just the width of the face in front of the camera (0: nobody).
package com.google.android.gms.vision;

public class Frame {
    private final int faceWidth;

    Frame(int faceWidth) {
        this.faceWidth = faceWidth;
    }

    /** The width in pixels of the face in this frame, 0 when there is none. */
    public int faceWidth() {
        return faceWidth;
    }
}
