/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

import android.net.Uri;
import android.os.SystemClock;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Executor;

/**
 * Records for as long as it is started. On stop it writes an MP4 of that length, a test picture
 * with a tone, and reports the file.
 */
public final class VideoCapture extends UseCase {
    public static final int ERROR_ENCODER = 1;
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_INVALID_CAMERA = 5;

    boolean bound;
    private OutputFileOptions output;
    private Executor executor;
    private OnVideoSavedCallback callback;
    private long startedAt;

    public void setTargetRotation(int rotation) {
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor, OnVideoSavedCallback callback) {
        if (!bound) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a camera", null));
            return;
        }
        if (this.callback != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS, "A recording is in progress", null));
            return;
        }
        this.output = outputFileOptions;
        this.executor = executor;
        this.callback = callback;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stopRecording() {
        if (callback == null) {
            return;
        }
        final OnVideoSavedCallback saved = callback;
        final Executor to = executor;
        final File file = output.file;
        final String seconds = String.format(Locale.US, "%.3f", (SystemClock.elapsedRealtime() - startedAt) / 1000.0);
        callback = null;
        new Thread(() -> {
            int code = FFmpeg.execute(new String[]{
                    "-f", "lavfi", "-i", "testsrc=size=320x240:rate=30:duration=" + seconds,
                    "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100:duration=" + seconds,
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", "-c:a", "aac",
                    "-shortest", "-y", file.getAbsolutePath()});
            if (code == 0) {
                to.execute(() -> saved.onVideoSaved(new OutputFileResults(Uri.fromFile(file))));
            } else {
                to.execute(() -> saved.onError(ERROR_ENCODER, "Encoding failed (" + code + ")", null));
            }
        }, "video-capture").start();
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class OutputFileOptions {
        final File file;

        private OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class Builder {
        public VideoCapture build() {
            return new VideoCapture();
        }
    }
}
