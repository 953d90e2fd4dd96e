// Plain stand-in for the face-detection library's CameraSource, a device: the front camera, which
// sends preview frames to its detector on a thread of its own at the requested rate while started.
// No picture is taken: what is in front of the camera is a face of the width a test or a run step
// sets through setTestFaceWidth (in preview pixels; 0, the default, is nobody).
package com.google.android.gms.vision;

import android.content.Context;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_FRONT = 1;

    private static volatile int testFaceWidth;

    private final Detector<?> detector;
    private final int width;
    private final float fps;
    private Thread thread;

    /** For tests and run steps: the width of the face in front of the camera; 0 for nobody. */
    public static void setTestFaceWidth(int width) {
        testFaceWidth = width;
    }

    private CameraSource(Builder builder) {
        detector = builder.detector;
        width = builder.width;
        fps = builder.fps;
    }

    public synchronized CameraSource start() throws IOException {
        if (thread != null) return this;
        thread = new Thread(() -> {
            long period = (long) (1000 / fps);
            while (!Thread.currentThread().isInterrupted()) {
                detector.receiveFrame(new Frame(Math.min(testFaceWidth, width)));
                try {
                    Thread.sleep(period);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "CameraSource");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void release() {
        stop();
    }

    public static class Builder {
        private final Detector<?> detector;
        private int width = 1024;
        private float fps = 30f;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(this);
        }
    }
}
