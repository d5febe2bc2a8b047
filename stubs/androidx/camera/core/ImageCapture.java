/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

import android.util.Size;

public final class ImageCapture extends UseCase {
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int flashMode;

    private ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    public void setFlashMode(int flashMode) {
        this.flashMode = flashMode;
    }

    public static final class Builder {
        private int flashMode = FLASH_MODE_OFF;

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public Builder setTargetResolution(Size size) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode);
        }
    }
}
