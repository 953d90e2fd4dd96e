package com.pellatro.Go.adventure.bean;

/**
 * Posted on EventBus when the face distance changes. faceStatus is 1 for normal, 0 for too close
 * and 2 for no face.
 */
public class CameraStatusBean {

    private final int faceStatus;

    public CameraStatusBean(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    public int getFaceStatus() {
        return faceStatus;
    }
}
