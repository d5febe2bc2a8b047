/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
