package com.vn.melnetra.camera.kk.burst_camera.util;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.vn.melnetra.camera.kk.activities.Burst_CameraActivity;
import com.vn.melnetra.camera.kk.bracketing_camera.CameraUtilities;

import java.io.IOException;
import java.util.List;

/**
 * The burst camera's preview: it owns the camera and the SurfaceView it shows on, keeps the
 * latest preview frame (NV21) in imgData, and tells Burst_CameraActivity through its handler when
 * the camera's parameters are ready and when the preview has its size.
 */
public class CameraSurface extends ViewGroup implements SurfaceHolder.Callback {

    private static final String TAG = "CameraSurface";
    // Burst_CameraActivity's handler messages
    private static final int CAMERA_PARAMS_READY = 86;
    private static final int SHOW_PREVIEW_IMAGE = 87;

    /** The facing of the open camera (Camera.CameraInfo.CAMERA_FACING_BACK or _FRONT). */
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public Camera mCameraDevice;
    public Camera.Parameters mParameters;
    /** The torch (back camera) or the lit screen (front camera) is on. */
    public boolean isBrightness;
    /** The preview's portrait size: the sensor's landscape height across, its width down. */
    public int previewWidth;
    public int previewHeight;
    public int valueExposure;
    /** The latest preview frame, a new array for each frame. */
    public byte[] imgData;
    public int layoutWidth;
    public int layoutHeight;
    public SurfaceView mSurfaceView;

    private boolean surfaceReady;

    public CameraSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView.getHolder().addCallback(this);
    }

    private Burst_CameraActivity activity() {
        return (Burst_CameraActivity) getContext();
    }

    /** Opens the camera of the current facing and starts its preview. */
    public void resume() {
        if (mCameraDevice != null) {
            return;
        }
        int id = CameraHelper.cameraIdFacing(mCameraId);
        try {
            mCameraDevice = Camera.open(Math.max(id, 0));
        } catch (RuntimeException e) {
            Log.e(TAG, "camera " + id + " cannot be opened", e);
            mCameraDevice = null;
            return;
        }
        mParameters = mCameraDevice.getParameters();
        List<Camera.Size> sizes = mParameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size largest = CameraUtilities.sortResolutionList(sizes).get(0);
            mParameters.setPreviewSize(largest.width, largest.height);
        }
        previewWidth = mParameters.getPreviewSize().height;
        previewHeight = mParameters.getPreviewSize().width;

        // the light and exposure the user left this camera with
        isBrightness = getContext().getSharedPreferences("params_" + mCameraId, Context.MODE_PRIVATE)
                .getBoolean("params_flash", false);
        List<String> flashModes = mParameters.getSupportedFlashModes();
        if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK && flashModes != null
                && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            mParameters.setFlashMode(isBrightness ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        }
        if (valueExposure >= mParameters.getMinExposureCompensation() && valueExposure <= mParameters.getMaxExposureCompensation()) {
            mParameters.setExposureCompensation(valueExposure);
        }
        mCameraDevice.setParameters(mParameters);
        mCameraDevice.setPreviewCallback((data, camera) -> imgData = data);
        startPreview();
        activity().getmHandler().sendEmptyMessage(CAMERA_PARAMS_READY);
        requestLayout();
    }

    /** Stops the preview and lets the camera go. */
    public void pause() {
        if (mCameraDevice == null) {
            return;
        }
        mCameraDevice.setPreviewCallback(null);
        mCameraDevice.stopPreview();
        mCameraDevice.release();
        mCameraDevice = null;
        imgData = null;
    }

    /** Changes between the back and the front camera. */
    public void switchCamera() {
        pause();
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        valueExposure = 0;
        resume();
    }

    private void startPreview() {
        if (mCameraDevice == null || !surfaceReady) {
            return;
        }
        try {
            mCameraDevice.setPreviewDisplay(mSurfaceView.getHolder());
            activity().setUpCamera(mCameraDevice, mCameraId);
        } catch (IOException e) {
            Log.e(TAG, "preview display", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mCameraDevice != null) {
            mCameraDevice.stopPreview();
        }
    }

    /**
     * The SurfaceView gets the size its layout params ask for; with match_parent it gets the
     * largest box of the portrait preview's shape.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        LayoutParams params = mSurfaceView.getLayoutParams();
        int childWidth = params.width > 0 ? params.width : width;
        int childHeight = params.height > 0 ? params.height : height;
        if (params.width <= 0 && params.height <= 0 && previewWidth > 0 && previewHeight > 0) {
            float scale = Math.min(width / (float) previewWidth, height / (float) previewHeight);
            childWidth = (int) (previewWidth * scale);
            childHeight = (int) (previewHeight * scale);
        }
        mSurfaceView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childWidth = mSurfaceView.getMeasuredWidth();
        int childHeight = mSurfaceView.getMeasuredHeight();
        int left = (r - l - childWidth) / 2;
        int top = (b - t - childHeight) / 2;
        mSurfaceView.layout(left, top, left + childWidth, top + childHeight);
        if (childWidth > 0 && (childWidth != layoutWidth || childHeight != layoutHeight)) {
            layoutWidth = childWidth;
            layoutHeight = childHeight;
            activity().getmHandler().sendEmptyMessage(SHOW_PREVIEW_IMAGE);
        }
    }
}
