/*
 * Stand-in for CameraX (androidx.camera), a phone camera's library: the served versions lack
 * androidx.camera.core.VideoCapture and need an AndroidX line that Debian's aapt cannot link. It
 * plays a plain phone camera: use cases bind to it, torch, zoom and focus calls take effect on
 * its state, and a recording becomes a real MP4 made by ffmpeg from a synthetic picture and sound.
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * The phone's camera of one lens while use cases are bound to it. The back camera has a flash
 * unit; zoom runs from 1x to 8x.
 */
public final class BoundCamera implements Camera, CameraControl, CameraInfo {
    private static final float MAX_ZOOM = 8f;

    private final int lensFacing;
    private final MutableLiveData<Integer> torch = new MutableLiveData<>(0);
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(() -> 1f);
    private FocusMeteringAction lastFocus;

    public BoundCamera(int lensFacing, List<UseCase> useCases) {
        this.lensFacing = lensFacing;
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                ((Preview) useCase).bound();
            } else if (useCase instanceof VideoCapture) {
                ((VideoCapture) useCase).bound = true;
            }
        }
    }

    /** Unbinding stops a recording, as on a phone. */
    public static void unbind(List<UseCase> useCases) {
        for (UseCase useCase : useCases) {
            if (useCase instanceof VideoCapture) {
                ((VideoCapture) useCase).stopRecording();
                ((VideoCapture) useCase).bound = false;
            }
        }
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        return lensFacing == CameraSelector.LENS_FACING_BACK;
    }

    @Override
    public LiveData<ZoomState> getZoomState() {
        return zoom;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torch;
    }

    @Override
    public int getLensFacing() {
        return lensFacing;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean on) {
        if (!hasFlashUnit()) {
            return Futures.immediateFailedFuture(new IllegalStateException("No flash unit"));
        }
        torch.postValue(on ? 1 : 0);
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
        float clamped = Math.max(1f, Math.min(MAX_ZOOM, ratio));
        zoom.postValue(() -> clamped);
        return Futures.immediateFuture(null);
    }

    @Override
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        lastFocus = action;
        return Futures.immediateFuture(new FocusMeteringResult(true));
    }
}
