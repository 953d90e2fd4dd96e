package com.pellatro.Go.adventure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by BaseActivity while the face-distance setting is on. The distance watch itself (a
 * CameraStatusBean posted for each change) is not in this build yet.
 */
public class CameraService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
