package com.vn.melnetra.camera.kk.burst_camera.util;

import android.hardware.Camera;

/**
 * Which cameras the device has, by facing.
 */
public class CameraHelper {

    public boolean hasFrontCamera() {
        return cameraIdFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    public boolean hasBackCamera() {
        return cameraIdFacing(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0;
    }

    /**
     * The id of the first camera with this facing, or -1.
     */
    public static int cameraIdFacing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                return id;
            }
        }
        return -1;
    }
}
