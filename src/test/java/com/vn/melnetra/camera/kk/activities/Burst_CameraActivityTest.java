/*
 * Drives the burst camera screen under Robolectric and checks single shots, review before saving,
 * bursts, the timer, the back key, the camera controls, capture requests, and the menu and
 * thumbnail. Each test starts the activity with start(), which also fires the surface callbacks.
 * It then feeds preview frames by hand with frame(), because the shadow camera produces none on
 * its own. runUntil() repeats frame delivery and main-looper idling so that work on other threads
 * can finish. The activity and surface fields belong to the latest start() call, and every helper
 * reads them, so start() must run before any other helper.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.burst_camera.ImageManager;
import com.vn.melnetra.camera.kk.burst_camera.util.CameraSurface;
import com.vn.melnetra.camera.kk.burst_camera.viewer.Burst_ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Burst_CameraActivityTest {

    /**
     * Replaced on each start() call; the helpers and assertions always act on the most recently
     * started activity.
     */
    private Burst_CameraActivity activity;
    /**
     * The activity's preview view, found by id after start; frame() and the control tests reach
     * the camera device and its parameters through it.
     */
    private CameraSurface surface;
    /**
     * Counts delivered frames so each one gets a different grey level; it starts at zero in each
     * test because JUnit creates a new instance per test.
     */
    private int frameNumber;

    @Before
    public void setUp() {
        // Runs before each test; the bucket name is pointed at the same app folder that saved()
        // lists, so photos the activity saves are the ones the assertions count.
        Phone.setUp();
        ImageManager.CAMERA_IMAGE_BUCKET_NAME = Phone.appFolder().getAbsolutePath();
    }

    private Burst_CameraActivity start(Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist when
        // they are looked up below.
        ActivityController<Burst_CameraActivity> controller = Robolectric.buildActivity(Burst_CameraActivity.class, intent).setup();
        activity = controller.get();
        surface = activity.findViewById(R.id.camera_preview);
        // The fake holder only records callbacks; calling surfaceCreated on each one lets the
        // activity's surface code open and start the camera as if a real surface had appeared.
        for (SurfaceHolder.Callback callback : shadowOf(surface.mSurfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.mSurfaceView.getHolder());
        }
        // Runs any work the surface callbacks posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The camera delivers a new preview frame, a different grey each time. */
    private void frame() {
        // Read at call time, so the buffer always matches whatever preview size the activity
        // configured.
        Camera.Size size = surface.mParameters.getPreviewSize();
        // NV21 holds a full-size luma plane followed by chroma at a quarter resolution, 3/2 bytes
        // per pixel in all; for example, 640 by 480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Luma runs 40, 50, … 230 and then wraps after 20 frames; 230 overflows a signed byte, but
        // the pixel still reads back as 230.
        java.util.Arrays.fill(nv21, 0, size.width * size.height, (byte) (40 + 10 * (frameNumber++ % 20)));
        // A chroma value of 128 is neutral, so each frame is a flat grey that differs only in
        // brightness.
        java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 128);
        shadowOf(surface.mCameraDevice).invokePreviewCallback(nv21);
    }

    /** Lets the camera run, delivering frames, until done or 10 s. */
    private void runUntil(BooleanSupplier done) {
        // The deadline uses wall-clock time because the work being waited on runs on real threads;
        // when time runs out the loop simply stops, and the assertions that follow report the
        // failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // A fresh frame on every pass, so code waiting for a new preview frame after the
            // shutter always gets one.
            frame();
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives background saving and encoding threads real time to progress
                // between idles.
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private String[] saved() {
        // Lists only the top level of the folder, so burst frames kept in its "burst" subfolder
        // are not counted; list() returns null when the folder does not exist.
        String[] names = Phone.appFolder().list((dir, name) -> name.endsWith(".jpg"));
        return names == null ? new String[0] : names;
    }

    private int mediaRows() {
        // Counts every image row in the media store; try-with-resources closes the cursor even if
        // getCount throws.
        try (Cursor rows = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return rows.getCount();
        }
    }

    @Test
    public void aShotWithAutoSaveWritesTheFrame() {
        start(null);
        // A frame is delivered before the shutter so the activity already has preview data to
        // capture.
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        // Both the file and the media store row are waited for, because the test treats them as
        // separate steps that can finish at different times.
        runUntil(() -> saved().length == 1 && mediaRows() == 1);

        assertEquals(1, saved().length);
        assertEquals(1, mediaRows());
        // The name is IMG_ followed by eight digits, an underscore, six digits and .jpg.
        assertTrue(saved()[0].matches("IMG_\\d{8}_\\d{6}\\.jpg"));
    }

    @Test
    public void withoutAutoSaveTheFrameIsReviewedThenSavedOrShared() {
        start(null);
        // The test name relies on this toggle turning auto-save off; after the shutter, the review
        // panel is expected and no file has been written yet.
        activity.findViewById(R.id.btn_autosave).performClick();
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_control_pic).getVisibility());
        assertEquals(0, saved().length);

        // Saving from the review panel happens synchronously: the file exists and the panel is
        // hidden right after the click.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals(1, saved().length);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_control_pic).getVisibility());

        activity.findViewById(R.id.shutter_button).performClick();
        activity.findViewById(R.id.btn_share).performClick();
        // The started activity is a chooser; the share intent itself travels in its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The photo is shared through the app's own provider authority, the package name plus
        // ".provider", and not as a raw file URI.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        // Two rows are expected: one from the save and one from the photo that was shared.
        assertEquals(2, mediaRows());
    }

    @Test
    public void aBurstCollectsTheFramesAndOpensTheViewer() {
        start(null);
        activity.findViewById(R.id.btn_conshot).performClick();
        // One click on the burst button stores a burst size of 10 under the back camera's
        // preferences file, "camera_0".
        assertEquals(10, activity.getSharedPreferences("camera_0", Activity.MODE_PRIVATE).getInt("pref_camera_conshotmode_key", 0));
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        final Intent[] viewer = new Intent[1];
        // The lambda stores each intent it takes out of the queue, so the viewer intent is still
        // available after the loop ends.
        runUntil(() -> (viewer[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(Burst_ViewerActivity.class.getName(), viewer[0].getComponent().getClassName());
        assertEquals(10, viewer[0].getIntExtra("size", 0));
        assertEquals(640, viewer[0].getIntExtra("width", 0));
        assertEquals(480, viewer[0].getIntExtra("height", 0));
        assertEquals(90, viewer[0].getIntExtra("rotation", 0));
        // The default here is true, so a missing extra fails the assertion instead of passing.
        assertFalse(viewer[0].getBooleanExtra("isFrontFacing", true));
        File burst = new File(Phone.appFolder(), "burst");
        Set<Long> sizes = new HashSet<>();
        // Each frame file is named image_0 through image_9 in the burst folder; none may be empty.
        for (int k = 0; k < 10; k++) {
            File frame = new File(burst, "image_" + k + ".jpg");
            assertTrue(frame.getName(), frame.length() > 0);
            sizes.add(frame.length());
        }
        // the frames were taken over time, not one frame ten times
        assertTrue(sizes.size() > 1);
    }

    @Test
    public void theTimerCountsDownBeforeTheShot() {
        start(null);
        activity.findViewById(R.id.btn_timer).performClick();
        // One click on the timer button stores the value 2 for the timer mode.
        assertEquals(2, activity.getSharedPreferences("camera_0", Activity.MODE_PRIVATE).getInt("pref_camera_timermode_key", 0));
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        // Only 1500 ms of main-looper time has passed, so the countdown must still be showing and
        // nothing may be saved yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(0, saved().length);

        // This brings the looper clock to 2100 ms in total; the test expects the countdown to have
        // ended by then, and runUntil supplies the frames for the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        runUntil(() -> saved().length == 1);
        assertEquals(1, saved().length);
    }

    @Test
    public void backCancelsACountdownAndOnlyThenClosesTheCamera() {
        start(null);
        activity.findViewById(R.id.btn_timer).performClick();
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The first back press during a countdown must cancel it without closing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        // Three more seconds pass with no save, which shows the cancelled countdown does not fire
        // later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, saved().length);

        // With no countdown running, back closes the screen and reports a cancelled result.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void theControlsReachTheCamera() {
        start(null);
        SeekBar interval = activity.findViewById(R.id.sb_interval);
        // The seek bar position is stored as a string, and the label is expected to read "0.6sec"
        // at step 3.
        interval.setProgress(3);
        assertEquals("3", activity.getSharedPreferences("camera_0", Activity.MODE_PRIVATE).getString("pref_camera_interval_key", null));
        assertEquals("0.6sec", ((android.widget.TextView) activity.findViewById(R.id.tv_interval)).getText().toString());

        activity.findViewById(R.id.btn_flash).performClick();
        // On the back camera the flash button switches the flash to torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, surface.mCameraDevice.getParameters().getFlashMode());

        SeekBar exposure = activity.findViewById(R.id.sb_exposure);
        assertEquals(12, exposure.getMax());
        // A maximum of 12 centres the bar at 6, so position 8 maps to compensation 8 − 6 = 2, as
        // the assertion expects.
        exposure.setProgress(8);
        assertEquals(2, surface.mCameraDevice.getParameters().getExposureCompensation());

        // a camera with zoom: the bar appears when its parameters are ready
        assertEquals(View.GONE, activity.findViewById(R.id.sb_zoom).getVisibility());
        // The zoom keys are set on the surface's own parameters object, which is what the activity
        // reads after the handler message.
        surface.mParameters.set("zoom-supported", "true");
        surface.mParameters.set("max-zoom", "30");
        // Message 86 makes the activity read the camera parameters again; idle() then runs that
        // message.
        activity.getmHandler().sendEmptyMessage(86);
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar zoom = activity.findViewById(R.id.sb_zoom);
        assertEquals(View.VISIBLE, zoom.getVisibility());
        zoom.setProgress(15);
        assertEquals(15, surface.mCameraDevice.getParameters().getZoom());

        // a tap on the preview focuses the back camera
        long now = android.os.SystemClock.uptimeMillis();
        // Both events use the same point, so they form a tap and not a drag; the 400 ms idle gives
        // any delayed focus request time to run.
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 300, 600, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 300, 600, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(shadowOf(surface.mCameraDevice).hasRequestedAutoFocus());

        Camera back = surface.mCameraDevice;
        // Switching cameras must release the back camera before camera 1 is opened, and the
        // surface must then report front facing.
        activity.findViewById(R.id.btn_camera_type).performClick();
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, surface.mCameraId);

        // the front camera's light is the screen: a portrait box at 65 % of the display, then the full box
        android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
        android.view.ViewGroup.LayoutParams box = surface.mSurfaceView.getLayoutParams();
        activity.findViewById(R.id.btn_flash).performClick();
        // The layout params object is read once and then changed in place by the activity, so
        // after each click it holds the new size; for example, a 720 px wide display gives 468 by
        // 624.
        assertEquals((int) (display.widthPixels * 0.65), box.width);
        // The int overload is not used here; the ints are widened to doubles and compared with a
        // tolerance of 1 px to allow for integer rounding of the 4:3 height.
        assertEquals(box.width * 4 / 3, box.height, 1);
        activity.findViewById(R.id.btn_flash).performClick();
        assertEquals(display.widthPixels, box.width);
        assertEquals(box.width * 4 / 3, box.height, 1);
    }

    @Test
    public void aCaptureIntentReturnsThePhoto() {
        // burst mode left on takes one photo for a capture request
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("camera_0", Activity.MODE_PRIVATE)
                .edit().putInt("pref_camera_conshotmode_key", 10).commit();
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With no output extra the result carries a "data" extra, and no burst viewer may have
        // been queued.
        assertNotNull(shadowOf(activity).getResultIntent().getParcelableExtra("data"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        File output = new File(Phone.appFolder(), "output.jpg");
        // The parent folder is created so the activity can write straight to the requested output
        // file.
        output.getParentFile().mkdirs();
        // start() replaces the activity and surface fields, so the helpers below act on this
        // second instance.
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output)));
        frame();
        activity.findViewById(R.id.shutter_button).performClick();
        runUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(output.length() > 0);
    }

    @Test
    public void theMenuAndThumbnailOpenTheirScreens() throws java.io.IOException {
        // a photo saved earlier is the thumbnail when the camera opens
        com.vn.melnetra.camera.kk.utils.DatabaseUtilities.insertMediaInMediaStore(Phone.writeJpeg(
                new File(Phone.appFolder(), "IMG_1_0.jpg"), 64, 48).getPath(), 0, 0, org.robolectric.RuntimeEnvironment.getApplication().getContentResolver());
        start(null);
        runUntil(() -> activity.findViewById(R.id.review_thumbnail).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_thumbnail).getVisibility());
        activity.findViewById(R.id.review_thumbnail).performClick();
        assertEquals(Burst_ImagePagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance, so the started-activity queue holds only what the menu clicks add.
        start(null);
        shadowOf(activity).clickMenuItem(R.id.mail_id);
        // Mail goes through a chooser that wraps a message/rfc822 intent; share is started
        // directly as text/plain.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        shadowOf(activity).clickMenuItem(R.id.share_id);
        assertEquals("text/plain", shadowOf(activity).getNextStartedActivity().getType());

        // the burst viewer's result: its last saved photo becomes the thumbnail
        Uri saved = com.vn.melnetra.camera.kk.utils.DatabaseUtilities.insertMediaInMediaStore(
                Phone.writeJpeg(new File(Phone.appFolder(), "IMG_9_0.jpg"), 64, 48).getPath(), 0, 0, activity.getContentResolver());
        // Request code 7 with the URI of a saved photo, in the "mContentUri" extra that the burst
        // viewer returns.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("mContentUri", saved.toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_thumbnail).getVisibility());

        activity.findViewById(R.id.review_thumbnail).performClick();
        assertEquals(Burst_ImagePagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The queue is empty after one click, which shows a thumbnail click starts exactly one
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
