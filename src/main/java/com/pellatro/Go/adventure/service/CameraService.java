package com.pellatro.Go.adventure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.pellatro.Go.adventure.bean.CameraStatusBean;
import com.pellatro.Go.adventure.constant.AppConstants;

import org.greenrobot.eventbus.c;

import java.io.IOException;

/**
 * Started by BaseActivity while the face-distance setting is on. It watches the face in front of
 * the front camera and posts a CameraStatusBean each time the status changes: 1 normal, 0 too
 * close (the face wider than TOO_CLOSE of the frame), 2 no face.
 */
public class CameraService extends Service {
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    private static final float TOO_CLOSE = 0.4f;

    private FaceDetector detector;
    private CameraSource cameraSource;
    private int status = -1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (cameraSource == null) {
            detector = new FaceDetector.Builder(this).build();
            detector.setProcessor(new Detector.Processor<Face>() {
                @Override
                public void receiveDetections(Detector.Detections<Face> detections) {
                    onFaces(detections.getDetectedItems());
                }

                @Override
                public void release() {
                }
            });
            try {
                cameraSource = new CameraSource.Builder(this, detector)
                        .setFacing(CameraSource.CAMERA_FACING_FRONT)
                        .setRequestedPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
                        .setRequestedFps(10f)
                        .build()
                        .start();
            } catch (IOException e) {
                // The camera could not be opened: nothing is watched, and the next start tries again.
                e.printStackTrace();
            }
        }
        return START_NOT_STICKY;
    }

    private synchronized void onFaces(SparseArray<Face> faces) {
        float widest = 0;
        for (int i = 0; i < faces.size(); i++) {
            widest = Math.max(widest, faces.valueAt(i).getWidth());
        }
        int now = faces.size() == 0 ? AppConstants.CAMERA_NO_FACE : widest > PREVIEW_WIDTH * TOO_CLOSE ? AppConstants.CAMERA_TOO_CLOSE : AppConstants.CAMERA_NORMAL;
        if (now != status) {
            status = now;
            c.f().c(new CameraStatusBean(now));
        }
    }

    @Override
    public void onDestroy() {
        if (cameraSource != null) {
            cameraSource.release();
            detector.release();
            cameraSource = null;
        }
        super.onDestroy();
    }
}
