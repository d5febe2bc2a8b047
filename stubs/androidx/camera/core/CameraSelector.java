/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;

    private final Integer lensFacing;

    private CameraSelector(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer getLensFacing() {
        return lensFacing;
    }

    public static final class Builder {
        private Integer lensFacing;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
