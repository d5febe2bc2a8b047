/*
 * Robolectric tests of CameraMainActivity, each run on a fresh activity built after Phone.setUp.
 * Two shutter clicks must leave two .jpg files in the DCIM folder and two MediaStore image rows.
 * The zoom and exposure seek bars and the switch button must each change the open Camera.
 */
package com.vn.melnetra.camera.kk.opencamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import com.vn.melnetra.camera.kk.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraMainActivityTest {

    private CameraMainActivity activity;

    @Before
    public void setUp() {
        Phone.setUp();
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
    }

    @Test
    public void eachShotSavesAJpegWithItsMediaStoreRow() {
        activity.binding.takePhoto.performClick();
        activity.binding.takePhoto.performClick();

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TimeLapse Multifunction Camera");
        // Only names ending in lower-case .jpg are counted.
        assertEquals(2, folder.list((dir, name) -> name.endsWith(".jpg")).length);
        // Unfiltered query of every external image row; try-with-resources closes the cursor.
        try (android.database.Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
    }

    @Test
    public void switchZoomAndExposureReachTheCamera() throws Exception {
        // the camera's display orientation 0 is upright only in landscape
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
        // the device camera has exposure compensation -6..6 and no zoom
        assertEquals(View.GONE, activity.binding.zoomSeekbar.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.exposureContainer.getVisibility());
        // The exposure range -6..6 maps to progress 0..12, so progress 6 is compensation 0.
        assertEquals(12, activity.binding.exposureSeekbar.getMax());
        assertEquals(6, activity.binding.exposureSeekbar.getProgress());

        // Keeps the activity's current camera so its release can be checked after the switch.
        Camera camera = activity.camera;
        Camera.Parameters parameters = camera.getParameters();
        // Zoom is enabled on the camera only after setup, so the bar stays hidden; its listener is
        // then called directly rather than by dragging.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        camera.setParameters(parameters);

        SeekBar zoom = activity.binding.zoomSeekbar;
        shadowOf(zoom).getOnSeekBarChangeListener().onProgressChanged(zoom, 4, true);
        assertEquals(4, camera.getParameters().getZoom());
        SeekBar exposure = activity.binding.exposureSeekbar;
        shadowOf(exposure).getOnSeekBarChangeListener().onProgressChanged(exposure, 1, true);
        // Progress 1 minus the offset of 6 gives compensation -5.
        assertEquals(-5, camera.getParameters().getExposureCompensation());

        // Switching opens camera id 1 and releases the camera held before.
        activity.binding.switchCamera.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isReleased());
    }
}
