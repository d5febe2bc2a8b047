/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public static final float DEFAULT_POINT_SIZE = 0.15f;

    protected abstract float[] normalize(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, DEFAULT_POINT_SIZE);
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        float[] point = normalize(x, y);
        return new MeteringPoint(point[0], point[1], size);
    }
}
