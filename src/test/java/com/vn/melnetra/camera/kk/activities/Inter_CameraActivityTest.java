/*
 * Drives the intervalometer camera through a series of timed photos, the count and delay choices,
 * cancelling, flash, camera switching, the library and closing. setUp builds the activity and
 * fires the surface callbacks of its camera view, so the camera is running before each test. Time
 * moves only through wait(), which advances the main looper's clock, so photo counts are checked
 * at exact moments of looper time. Photos are counted as JPEGs in the fixed DCIM folder the
 * activity saves to.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.intervalometer.Inter_ImageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Inter_CameraActivityTest {

    private Inter_CameraActivity activity;
    /**
     * The fixed DCIM subfolder that photos() counts and that the viewed photo's parent must match.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "TimeLapse Multifunction Camera/Intervalometer");

    @Before
    public void setUp() {
        Phone.setUp();
        activity = Robolectric.buildActivity(Inter_CameraActivity.class).setup().get();
        // The fake surface holder only records callbacks; firing surfaceCreated lets the activity
        // start its camera preview.
        for (SurfaceHolder.Callback callback : shadowOf(activity.binding.cameraView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(activity.binding.cameraView.getHolder());
        }
    }

    private int photos() {
        String[] names = folder.list((dir, name) -> name.endsWith(".jpg"));
        // list() returns null when the folder does not exist yet, which counts as zero photos.
        return names == null ? 0 : names.length;
    }

    private void wait(int seconds) {
        // Moves the looper clock forward and runs every task that falls due in that time, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aSeriesSavesEachPhotoAndOpensTheLast() {
        activity.binding.shutterButton.performClick();
        // With the defaults, the shutter takes the first photo at once and the series has three
        // photos.
        assertEquals("Photo 1 of 3", activity.binding.statusText.getText().toString());
        wait(1);
        // Two photos after one second: the first from the shutter and the second after one delay
        // step.
        assertEquals(2, photos());
        wait(1);

        assertEquals(3, photos());
        assertEquals("Done: 3 photos", activity.binding.statusText.getText().toString());
        try (android.database.Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(3, rows.getCount());
        }
        // When the series ends, the last photo opens in the image viewer, with its file URI as the
        // intent data.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Inter_ViewImageActivity.class.getName(), view.getComponent().getClassName());
        Uri last = view.getData();
        assertTrue(new File(last.getPath()).getName().endsWith(".jpg"));
        assertEquals(folder.getAbsolutePath(), new File(last.getPath()).getParent());
    }

    @Test
    public void theChoicesSetCountAndDelayAndCancelStops() {
        // One click on each button gives a count of 5 and a delay of 2 s.
        activity.binding.numberOfPicturesButton.performClick();
        activity.binding.pictureDelayButton.performClick();
        assertEquals("5", activity.binding.tvNumbers.getText().toString());
        assertEquals("2 s", activity.binding.tvDelay.getText().toString());

        activity.binding.shutterButton.performClick();
        assertEquals(View.VISIBLE, activity.binding.cancelPictureButton.getVisibility());
        wait(1);
        // With the 2 s delay, only the first photo exists at one second, and the second is on its
        // way at two.
        assertEquals(1, photos());
        wait(1);
        assertEquals("Photo 2 of 5", activity.binding.statusText.getText().toString());

        activity.binding.cancelPictureButton.performClick();
        // Twenty seconds would cover every remaining photo, so a count of 2 shows cancelling
        // stopped the series; no viewer opens for a cancelled series.
        wait(20);
        assertEquals(2, photos());
        assertEquals(View.GONE, activity.binding.cancelPictureButton.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashSwitchLibraryAndClose() throws Exception {
        // the camera's display orientation 0 is upright only in landscape
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // The camera opened during setUp; its parameters are read back after each click.
        Camera camera = activity.camera;
        assertEquals("off", camera.getParameters().getFlashMode());
        activity.binding.flashButton.performClick();
        assertEquals("on", camera.getParameters().getFlashMode());
        assertEquals("on", activity.binding.tvFlash.getText().toString());

        // a front camera without flash: the label shows the flash off
        Camera front = Camera.open(1);
        shadowOf(front.getParameters()).setSupportedFlashModes();
        front.release();
        activity.binding.switchCameraButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // Switching must release the previous camera, and the flash label falls back to "off" when
        // the new camera has no flash modes.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("off", activity.binding.tvFlash.getText().toString());

        activity.binding.libraryButton.performClick();
        assertEquals(Inter_ImageListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.binding.imgClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
