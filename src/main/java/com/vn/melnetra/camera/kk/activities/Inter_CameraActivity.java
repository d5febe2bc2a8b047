package com.vn.melnetra.camera.kk.activities;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.bracketing_camera.CameraUtilities;
import com.vn.melnetra.camera.kk.databinding.ActivityInterMainBinding;
import com.vn.melnetra.camera.kk.intervalometer.Inter_ImageListActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Intervalometer: takes a series of photos with a fixed delay between them and saves them in
 * DCIM/<app folder>/Intervalometer, where Inter_ImageListActivity lists them. The last photo of a
 * finished series is shown in Inter_ViewImageActivity.
 */
public class Inter_CameraActivity extends AppCompatActivity {

    private static final String TAG = "Inter_CameraActivity";
    static final int[] PICTURE_NUMBERS = {3, 5, 10, 20, 50, 100};
    static final int[] PICTURE_DELAYS = {1, 2, 5, 10, 30, 60};
    static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};

    ActivityInterMainBinding binding;
    Camera camera;
    int camera_id = Camera.CameraInfo.CAMERA_FACING_BACK;
    int number_index, delay_index, flash_index;
    int pictures_taken;
    boolean surface_ready, series_running;
    File last_picture;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable takeNextPicture = new Runnable() {
        @Override
        public void run() {
            if (!series_running || camera == null) {
                return;
            }
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (RuntimeException e) {
                Log.e(TAG, "takePicture failed", e);
                stopSeries("Capture failed");
            }
        }
    };

    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                last_picture = CameraUtilities.savePicture(Inter_CameraActivity.this, data, getSaveDir());
            } catch (IOException e) {
                Log.e(TAG, "saving failed", e);
                stopSeries("Saving failed");
                return;
            }
            pictures_taken++;
            int total = PICTURE_NUMBERS[number_index];
            binding.statusText.setText("Photo " + pictures_taken + " of " + total);
            startPreview();
            if (!series_running) {
                return;
            }
            if (pictures_taken < total) {
                handler.postDelayed(takeNextPicture, PICTURE_DELAYS[delay_index] * 1000L);
            } else {
                stopSeries("Done: " + total + " photos");
                Inter_ViewImageActivity.startActivityWithImageURI(Inter_CameraActivity.this, Uri.fromFile(last_picture), "image/jpeg");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EUGeneralHelper.is_show_open_ad = false;

        binding.cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface_ready = true;
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface_ready = false;
            }
        });

        binding.numberOfPicturesButton.setOnClickListener(v -> {
            number_index = (number_index + 1) % PICTURE_NUMBERS.length;
            showSettings();
        });
        binding.pictureDelayButton.setOnClickListener(v -> {
            delay_index = (delay_index + 1) % PICTURE_DELAYS.length;
            showSettings();
        });
        binding.flashButton.setOnClickListener(v -> {
            flash_index = (flash_index + 1) % FLASH_MODES.length;
            applyFlashMode();
            showSettings();
        });
        binding.switchCameraButton.setOnClickListener(v -> {
            if (series_running || Camera.getNumberOfCameras() < 2) {
                return;
            }
            camera_id = camera_id == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            closeCamera();
            openCamera();
        });
        binding.shutterButton.setOnClickListener(v -> startSeries());
        binding.cancelPictureButton.setOnClickListener(v -> stopSeries("Cancelled after " + pictures_taken + " photos"));
        binding.imgClose.setOnClickListener(v -> finish());
        binding.libraryButton.setOnClickListener(v -> startActivity(new Intent(this, Inter_ImageListActivity.class)));
        showSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        stopSeries("");
        closeCamera();
        super.onPause();
    }

    File getSaveDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getString(R.string.app_folder_name) + "/Intervalometer");
    }

    private void openCamera() {
        try {
            camera = Camera.open(camera_id);
        } catch (RuntimeException e) {
            camera = null;
            binding.statusText.setText("Camera not available");
            return;
        }
        applyFlashMode();
        showSettings();
        startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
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
            camera.setPreviewDisplay(binding.cameraView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    private void applyFlashMode() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(FLASH_MODES[flash_index])) {
            parameters.setFlashMode(FLASH_MODES[flash_index]);
            camera.setParameters(parameters);
        }
    }

    private void showSettings() {
        binding.tvNumbers.setText(String.valueOf(PICTURE_NUMBERS[number_index]));
        binding.tvDelay.setText(PICTURE_DELAYS[delay_index] + " s");
        // the mode in force: a camera without flash keeps it off whatever was chosen
        String flash = camera == null ? FLASH_MODES[flash_index] : camera.getParameters().getFlashMode();
        binding.tvFlash.setText(flash == null ? Camera.Parameters.FLASH_MODE_OFF : flash);
    }

    private void startSeries() {
        if (camera == null) {
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
            return;
        }
        if (series_running) {
            return;
        }
        series_running = true;
        pictures_taken = 0;
        binding.cancelPictureButton.setVisibility(View.VISIBLE);
        binding.statusText.setText("Photo 0 of " + PICTURE_NUMBERS[number_index]);
        takeNextPicture.run();
    }

    private void stopSeries(String status) {
        if (!series_running) {
            return;
        }
        series_running = false;
        handler.removeCallbacks(takeNextPicture);
        binding.cancelPictureButton.setVisibility(View.GONE);
        binding.statusText.setText(status);
    }
}
