/*
 * Drives the legacy android.hardware.Camera. It opens the chosen camera in onResume, releases it
 * in onPause, and shows the preview on a SurfaceView that is built in code. The preview needs both
 * an open camera and a live surface, so startPreview is called from both sides, and whichever
 * comes second actually starts it. Switching closes the camera and reopens the other facing. Every
 * open re-sizes the bars, and the bars write parameters through a shared listener. The shutter
 * saves the JPEG bytes and then restarts the preview.
 */
package com.vn.melnetra.camera.kk.opencamera;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.bracketing_camera.CameraUtilities;
import com.vn.melnetra.camera.kk.databinding.ActivityCameraMainBinding;

import java.io.File;
import java.io.IOException;

/**
 * Photo camera: a preview, the shutter that saves a JPEG in DCIM/<app folder>, front/back switch,
 * zoom and exposure compensation.
 */
public class CameraMainActivity extends AppCompatActivity {

    private static final String TAG = "CameraMainActivity";

    ActivityCameraMainBinding binding;
    SurfaceView surface_view;
    Camera camera;
    /**
     * The camera that the next openCamera uses. The switch button flips it, and it is kept across
     * pause and resume.
     */
    int camera_id = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set by the holder callbacks. It gates startPreview together with camera.
     */
    boolean surface_ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EUGeneralHelper.is_show_open_ad = false;

        // Created here and added to the container, rather than declared in the layout. Its
        // callbacks below report when a surface can receive the preview.
        surface_view = new SurfaceView(this);
        binding.preview.addView(surface_view);
        surface_view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface_ready = true;
                // Covers the case where onResume opened the camera before this surface existed.
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // From now on startPreview returns early until the surface is created again.
                surface_ready = false;
            }
        });

        binding.takePhoto.setOnClickListener(v -> takePhoto());
        binding.switchCamera.setOnClickListener(v -> {
            camera_id = camera_id == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            // The old camera is released before the new one opens, since Camera.open fails while a
            // camera is still held.
            closeCamera();
            openCamera();
        });
        binding.zoomSeekbar.setOnSeekBarChangeListener(new ParameterListener() {
            @Override
            void apply(Camera.Parameters parameters, int progress) {
                parameters.setZoom(progress);
            }
        });
        binding.exposureSeekbar.setOnSeekBarChangeListener(new ParameterListener() {
            @Override
            void apply(Camera.Parameters parameters, int progress) {
                // The bar runs from 0 to max minus min, so min is added back. For example, min -12
                // and max 12 give a bar of 0..24, and progress 12 sets a compensation of 0.
                parameters.setExposureCompensation(progress + parameters.getMinExposureCompensation());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened fresh on every resume, to match the release in onPause.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the device camera while this screen is not in front.
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        try {
            camera = Camera.open(camera_id);
        } catch (RuntimeException e) {
            // Leaving camera null makes takePhoto, startPreview and the bar listeners do nothing
            // until a later open succeeds.
            camera = null;
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The switch is shown only when the device reports more than one camera.
        binding.switchCamera.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);

        // The bars show only what this camera supports.
        Camera.Parameters parameters = camera.getParameters();
        binding.zoomSeekbar.setVisibility(parameters.isZoomSupported() ? View.VISIBLE : View.GONE);
        // Zoom is an index from 0 to getMaxZoom, so the bar's range matches it directly.
        binding.zoomSeekbar.setMax(parameters.getMaxZoom());
        binding.zoomSeekbar.setProgress(parameters.getZoom());
        int min_exposure = parameters.getMinExposureCompensation();
        int max_exposure = parameters.getMaxExposureCompensation();
        // A camera without compensation reports min and max as equal (both 0), so the bar is
        // hidden.
        binding.exposureContainer.setVisibility(max_exposure > min_exposure ? View.VISIBLE : View.GONE);
        binding.exposureSeekbar.setMax(max_exposure - min_exposure);
        // Stored as an offset from min. For example, a current value of 0 with min -12 puts the
        // thumb at 12.
        binding.exposureSeekbar.setProgress(parameters.getExposureCompensation() - min_exposure);
        // This starts the preview only if the surface is already ready. Otherwise surfaceCreated
        // starts it.
        startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release, and camera is set to null so the other
            // methods treat it as closed.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || !surface_ready) {
            return;
        }
        try {
            // Set every time, because each reopen produces a new Camera object that does not know
            // the holder.
            camera.setPreviewDisplay(surface_view.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void takePhoto() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given. The camera stops its preview after a picture is taken,
        // so the callback restarts it.
        camera.takePicture(null, null, (data, cam) -> {
            try {
                // Saved under the public DCIM folder in a subfolder named by the app_folder_name
                // string. savePicture returns the written file.
                File file = CameraUtilities.savePicture(this, data,
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_folder_name)));
                Toast.makeText(this, "Saved " + file.getName(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Log.e(TAG, "saving failed", e);
                Toast.makeText(this, "Photo not saved", Toast.LENGTH_SHORT).show();
            }
            // Runs on success and on failure, so the screen never stays frozen after a shot.
            startPreview();
        });
    }

    /**
     * Sets one camera parameter from a bar that the user moves.
     */
    private abstract class ParameterListener implements SeekBar.OnSeekBarChangeListener {
        abstract void apply(Camera.Parameters parameters, int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser filters out the setProgress calls made in openCamera, so those calls do not
            // write values back to the camera.
            if (fromUser && camera != null) {
                // Reads the full parameter set, changes one value and writes the whole set back.
                Camera.Parameters parameters = camera.getParameters();
                apply(parameters, progress);
                camera.setParameters(parameters);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
