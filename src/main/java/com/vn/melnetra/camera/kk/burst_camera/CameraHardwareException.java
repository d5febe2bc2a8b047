/*
 * Checked exception wrapping the underlying cause of a camera hardware failure.
 */
package com.vn.melnetra.camera.kk.burst_camera;

public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable e) {
        super(e);
    }
}
