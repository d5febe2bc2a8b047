/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public static final int FLAG_AE = 1 << 1;
    public static final int FLAG_AWB = 1 << 2;

    private final List<MeteringPoint> afPoints;
    private final List<MeteringPoint> aePoints;

    private FocusMeteringAction(Builder builder) {
        afPoints = builder.afPoints;
        aePoints = builder.aePoints;
    }


    public static final class Builder {
        private final List<MeteringPoint> afPoints = new ArrayList<>();
        private final List<MeteringPoint> aePoints = new ArrayList<>();

        public Builder(MeteringPoint point) {
            this(point, FLAG_AF | FLAG_AE | FLAG_AWB);
        }

        public Builder(MeteringPoint point, int flags) {
            addPoint(point, flags);
        }

        public Builder addPoint(MeteringPoint point, int flags) {
            if ((flags & FLAG_AF) != 0) {
                afPoints.add(point);
            }
            if ((flags & FLAG_AE) != 0) {
                aePoints.add(point);
            }
            return this;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(this);
        }
    }
}
