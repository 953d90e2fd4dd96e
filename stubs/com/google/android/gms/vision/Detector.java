// Plain stand-in for the face-detection library's Detector (com.google.android.gms.vision): the
// members CameraService calls. A detector takes the frames of a CameraSource and hands what it
// finds in each to its processor, on the camera's thread.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    /** What the detector finds in one frame of that width and height. */
    public abstract SparseArray<T> detect(Frame frame);

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        Processor<T> p = processor;
        processor = null;
        if (p != null) p.release();
    }

    /** Runs detection on a frame and hands the result to the processor. */
    void receiveFrame(Frame frame) {
        Processor<T> p = processor;
        if (p != null) p.receiveDetections(new Detections<>(detect(frame)));
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
