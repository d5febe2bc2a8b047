/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Where a bound preview shows its picture. */
    public interface SurfaceProvider {
        void onSurfaceRequested(Preview preview);
    }

    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** The camera streams into the surface once the preview is bound. */
    void bound() {
        if (surfaceProvider != null) {
            surfaceProvider.onSurfaceRequested(this);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
