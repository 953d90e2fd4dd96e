// Plain stand-in for the face-detection library's FaceDetector: finds the face in front of the
// camera stand-in in each frame (none when nobody is there).
package com.google.android.gms.vision.face;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

public class FaceDetector extends Detector<Face> {

    private FaceDetector() {
    }

    @Override
    public SparseArray<Face> detect(Frame frame) {
        SparseArray<Face> faces = new SparseArray<>();
        if (frame.faceWidth() > 0) {
            faces.put(0, new Face(frame.faceWidth()));
        }
        return faces;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public FaceDetector build() {
            return new FaceDetector();
        }
    }
}
