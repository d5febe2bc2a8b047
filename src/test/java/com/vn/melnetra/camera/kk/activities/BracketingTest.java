/*
 * Drives the bracketing camera under Robolectric. Synthetic frames go through the shadow camera's
 * preview callback into the AfterShotManager buffer, and a capture starts the choose screen. The
 * tests follow the chosen frames into JPEGs on disk and rows in the media provider. The helpers
 * build on one another: startCamera builds the activity and waits for the camera worker thread,
 * frames pushes flat greys, and capture combines both with three frames. Background work is
 * awaited by polling with the main looper idled between checks. Saved pictures are checked against
 * the grey each frame's luma should decode to.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.bracketing_camera.PreviewSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BracketingTest {

    /**
     * Frames are built for a 640x360 preview, which is 16:9, so each buffer is W*H*4 = 921,600
     * bytes.
     */
    private static final int W = 640, H = 360;
    /**
     * Kept so a test can pause and resume the same camera activity.
     */
    private ActivityController<Bracketing_CameraActivity> controller;
    private Bracketing_CameraActivity camera;

    @Before
    public void setUp() {
        Phone.setUp();
        // commit writes synchronously, so the buffer size of five is stored before any activity is
        // built; the first test counts on exactly five.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("preference_buffer_size", 5).commit();
    }

    @After
    public void tearDown() {
        // getInstance returns a shared manager that the tests query apart from any activity, so it
        // is cleaned after each test.
        AfterShotManager.getInstance().cleanUp();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms between checks, so that
     * callbacks posted by background work get delivered. After about five seconds it fails through
     * the final assertTrue.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * _cam is private, so it is read by reflection. It is null until the worker thread has opened
     * the camera, and becomes a new object after a camera switch.
     */
    private Camera device() {
        try {
            Field cam = Bracketing_CameraActivity.class.getDeclaredField("_cam");
            cam.setAccessible(true);
            return (Camera) cam.get(camera);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera opens on its worker thread, and the phone gives it 16:9 preview sizes. */
    private void openCamera() {
        // Both conditions are polled because the camera and the queued surface tasks are set up
        // off the main thread, not during setup().
        waitFor(() -> device() != null && !camera._surfaceTasks.isEmpty());
        Camera.Parameters parameters = device().getParameters();
        // Replacing the listed preview sizes on the shadow camera makes 640x360, the size the
        // frames are built for, one of the choices.
        parameters.set("preview-size-values", "320x180,640x360,640x480");
        device().setParameters(parameters);
    }

    private void startCamera() {
        controller = Robolectric.buildActivity(Bracketing_CameraActivity.class).setup();
        camera = controller.get();
        openCamera();
        PreviewSurface surface = camera.findViewById(R.id.previewSurface);
        // Robolectric never creates the surface, so surfaceChanged is called by hand with the 16:9
        // size 320x180. The idle then runs what it posted.
        surface.surfaceChanged(surface.getHolder(), 0, 320, 180);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Preview frames of one grey each, in the camera's w*h*4 buffer. */
    private void frames(int... lumas) {
        for (int luma : lumas) {
            // The first W*H bytes are the luma plane, one byte per pixel, and the next W*H/2 hold
            // interleaved chroma, as in NV21. Chroma 128 means no colour, so each frame decodes to
            // pure grey; the rest of the buffer stays zero.
            byte[] data = new byte[W * H * 4];
            Arrays.fill(data, 0, W * H, (byte) luma);
            Arrays.fill(data, W * H, W * H * 3 / 2, (byte) 128);
            // The array goes to whatever preview callback the activity registered, as a camera
            // would deliver one frame.
            shadowOf(device()).invokePreviewCallback(data);
        }
    }

    private static int grey(int luma) {
        // Maps luma to a grey with the usual YUV-to-RGB factor 1.164 and packs it as opaque ARGB.
        // For example, luma 60 gives round(1.164 * 44) = 51, and luma 180 gives round(190.896) =
        // 191.
        int value = (int) Math.round(1.164 * (luma - 16));
        return 0xFF000000 | value << 16 | value << 8 | value;
    }

    /** A saved photo's centre is its frame's grey, give or take its JPEG rounding. */
    private static void assertGrey(int luma, Bitmap photo) {
        int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2);
        // Shifts 0, 8 and 16 pick the blue, green and red bytes, and each must be within 3 of the
        // expected grey.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(grey(luma) & 0xFF, pixel >> shift & 0xFF, 3);
        }
    }

    private File saveDir() {
        return new File(AfterShotManager.getSaveDir(camera));
    }

    private String[] saved() {
        // list returns null while the folder does not exist, which counts as no saved photos.
        String[] names = saveDir().list((dir, name) -> name.endsWith(".jpg"));
        return names == null ? new String[0] : names;
    }

    private int mediaRows() {
        // Counts the image rows in the media provider registered by Phone.setUp, so each save must
        // add a row and each delete must remove one.
        try (Cursor rows = camera.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return rows.getCount();
        }
    }

    /** Buffers three frames, captures, and opens the choose screen the capture asks for. */
    private Bracketing_ChooseActivity capture() {
        startCamera();
        // With a buffer of five, all three frames stay buffered, from the oldest at grey 60 to the
        // newest at grey 180.
        frames(60, 120, 180);
        camera.findViewById(R.id.captureButton).performClick();
        // Robolectric only records the started intent, so the choose screen is built here from it.
        Intent choose = shadowOf(camera).getNextStartedActivity();
        assertEquals(Bracketing_ChooseActivity.class.getName(), choose.getComponent().getClassName());
        Bracketing_ChooseActivity activity = Robolectric.buildActivity(Bracketing_ChooseActivity.class, choose).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.rvImage);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its visible cells.
        // Without that, getChildAt returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /** The picture a grid cell shows. */
    private static Bitmap cell(RecyclerView grid, int position) {
        // The child index matches the adapter position only while the grid is unscrolled, as it is
        // after grid().
        return ((BitmapDrawable) ((ImageView) grid.getChildAt(position).findViewById(R.id.image)).getDrawable()).getBitmap();
    }

    @Test
    public void theCameraKeepsTheLastFramesOfItsBuffer() {
        startCamera();
        frames(20, 30, 40, 50, 60, 70, 80, 90);
        // Eight frames into a buffer of five leave five.
        assertEquals(5, AfterShotManager.getInstance().getBufferedFrames());

        SeekBar bar = camera.findViewById(R.id.seekBarBuffer);
        bar.setProgress(10);
        // The listener's onStopTrackingTouch is called by hand, as a finger lifting would call it.
        // The buffer is emptied, and the twelve frames that follow fill all ten places.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0, AfterShotManager.getInstance().getBufferedFrames());
        frames(20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130);
        assertEquals(10, AfterShotManager.getInstance().getBufferedFrames());

        // The old Camera object is kept to tell when the worker thread has replaced _cam with the
        // front camera, id 1 in Phone.setUp.
        Camera back = device();
        camera.findViewById(R.id.cameraSwitchButton).performClick();
        waitFor(() -> device() != null && device() != back);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The chosen camera id is stored in the default preferences, and the new camera starts
        // with an empty buffer.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(camera).getInt("preference_camera_id", 0));
        assertEquals(0, AfterShotManager.getInstance().getBufferedFrames());
        frames(50);
        assertEquals(1, AfterShotManager.getInstance().getBufferedFrames());
    }

    @Test
    public void theChooseGridSavesAndDeletesFrames() throws Exception {
        Bracketing_ChooseActivity choose = capture();
        RecyclerView grid = grid(choose);
        assertEquals(3, grid.getAdapter().getItemCount());
        // newest first, turned upright for the phone held in portrait
        Bitmap newest = cell(grid, 0);
        // Each frame is one flat grey, so pixel (0, 0) stands for the whole cell.
        assertEquals(grey(180), newest.getPixel(0, 0));
        // The frames are 640x360, wider than tall, so a taller bitmap shows the rotation was
        // applied.
        assertTrue(newest.getHeight() > newest.getWidth());
        Bitmap oldest = cell(grid, 2);
        assertEquals(grey(60), oldest.getPixel(0, 0));

        shadowOf(choose).clickMenuItem(R.id.menu_save_all);
        // Saving runs in the background, so the test waits for both the three files and their
        // three media rows.
        waitFor(() -> saved().length == 3 && mediaRows() == 3);
        for (String name : saved()) {
            // Names are 14 digits followed by _LC00 to _LC02.
            assertTrue(name, name.matches("\\d{14}_LC0[0-2]\\.jpg"));
        }

        shadowOf(choose).clickMenuItem(R.id.menu_delete_all);
        waitFor(() -> saved().length == 0 && mediaRows() == 0);

        // select the newest frame and save just it
        shadowOf(choose).clickMenuItem(R.id.menu_select);
        grid(choose).getChildAt(0).performClick();
        // The action mode started by menu_select is read from the private _actionMode field. It is
        // passed to onActionItemClicked, as a tap on the action bar's save item would pass it.
        Field mode = Bracketing_ChooseActivity.class.getDeclaredField("_actionMode");
        mode.setAccessible(true);
        choose.onActionItemClicked((android.view.ActionMode) mode.get(choose), new RoboMenuItem(R.id.menu_save));
        waitFor(() -> saved().length == 1 && mediaRows() == 1);
        // Grid position 0 holds the newest frame and saves as _LC02, so the suffix counts up from
        // the oldest frame.
        assertTrue(saved()[0].endsWith("_LC02.jpg"));
    }

    @Test
    public void aFrameThatCannotBeWrittenIsReportedAndNotListed() throws Exception {
        Bracketing_ChooseActivity choose = capture();
        // the photos' folder cannot be made: a file holds its name
        assertTrue(saveDir().getParentFile().mkdirs() || saveDir().getParentFile().isDirectory());
        // A plain file with the folder's name makes creating the folder fail.
        assertTrue(saveDir().createNewFile());

        shadowOf(choose).clickMenuItem(R.id.menu_save_all);
        waitFor(() -> "A frame could not be saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, mediaRows());
        // A failed frame adds no media row, and the adapter's first path stays null.
        assertNull(((com.vn.melnetra.camera.kk.choose.Bracketing_ChooseAdapter) grid(choose).getAdapter()).getPaths()[0]);
    }

    @Test
    @Config(qualifiers = "w640dp-h240dp")
    public void turnedSidewaysTheControlsShrinkToTheScreenHeight() {
        startCamera();
        View controls = camera.findViewById(R.id.bottomLeftContainer);
        int height = ((View) controls.getParent()).getHeight();
        assertTrue(height + " < " + controls.getWidth(), height > 0 && height < controls.getWidth());

        // After turning to 90 degrees, the strip is scaled by parent height over its own width.
        // For example, a parent 240 high and a strip 300 wide give 0.8.
        camera.updateAllViewsWithOrientation(90, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((float) height / controls.getWidth(), controls.getScaleX(), 0.01f);
    }

    @Test
    public void aTappedFrameIsSavedSharedAndDeletedOnItsOwnScreen() {
        Bracketing_ChooseActivity choose = capture();
        // Position 1 is the middle frame, so the save screen is started for a result with
        // intent_start_pos 1.
        grid(choose).getChildAt(1).performClick();
        Intent open = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Bracketing_SaveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("intent_start_pos", -1));

        ActivityController<Bracketing_SaveActivity> controller = Robolectric.buildActivity(Bracketing_SaveActivity.class, open).setup();
        Bracketing_SaveActivity save = controller.get();
        // This save is checked without waiting, so it has finished before clickMenuItem returns.
        shadowOf(save).clickMenuItem(R.id.menu_save);
        assertEquals(1, saved().length);
        assertTrue(saved()[0].endsWith("_LC01.jpg"));
        // result_paths has one slot per captured frame; slot 1 holds the saved file and slot 0
        // stays null.
        String[] paths = shadowOf(save).getResultIntent().getStringArrayExtra("result_paths");
        assertEquals(3, paths.length);
        assertNull(paths[0]);
        assertTrue(new File(paths[1]).exists());

        shadowOf(save).clickMenuItem(R.id.menu_share);
        // The started intent is a chooser; its EXTRA_INTENT is the send, and the stream URI ends
        // with the saved file's name.
        Intent send = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(paths[1]).getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // the grid marks the frame saved once the result is back
        shadowOf(choose).receiveResult(open, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        RecyclerView grid = grid(choose);
        // notifyDataSetChanged only marks the cells stale; the second grid() layout rebinds them
        // so savedLayer follows the result.
        grid.getAdapter().notifyDataSetChanged();
        grid(choose);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.savedLayer).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.savedLayer).getVisibility());

        // Deleting removes the file and its media row, and clears slot 1 of the result again.
        shadowOf(save).clickMenuItem(R.id.menu_delete);
        assertEquals(0, saved().length);
        assertEquals(0, mediaRows());
        assertNull(shadowOf(save).getResultIntent().getStringArrayExtra("result_paths")[1]);
    }

    @Test
    public void theRecentsButtonOpensTheSavedPhotos() {
        Bracketing_ChooseActivity choose = capture();
        // With nothing saved yet, the recents button is hidden.
        assertEquals(View.GONE, camera.findViewById(R.id.recentsButton).getVisibility());
        shadowOf(choose).clickMenuItem(R.id.menu_save_all);
        waitFor(() -> saved().length == 3 && mediaRows() == 3);

        // back on the camera, the button shows and opens the recents grid
        ImageView button = camera.findViewById(R.id.recentsButton);
        Drawable placeholder = button.getDrawable();
        // The button appears only after a pause and resume of the same activity. Its thumbnail
        // then loads in the background and replaces the placeholder drawable.
        controller.pause().resume();
        assertEquals(View.VISIBLE, button.getVisibility());
        waitFor(() -> button.getDrawable() != placeholder);
        assertGrey(180, ((BitmapDrawable) button.getDrawable()).getBitmap());
        camera.findViewById(R.id.recentsButton).performClick();
        Intent open = shadowOf(camera).getNextStartedActivity();
        assertEquals(Bracketing_RecentsActivity.class.getName(), open.getComponent().getClassName());

        Bracketing_RecentsActivity recents = Robolectric.buildActivity(Bracketing_RecentsActivity.class, open).setup().get();
        RecyclerView grid = grid(recents);
        assertEquals(3, grid.getAdapter().getItemCount());
        // each cell shows its own photo, newest first, scaled to a thumbnail
        Bitmap newest = cell(grid, 0);
        assertGrey(180, newest);
        // Thumbnails are scaled so their longer side is 96 pixels.
        assertEquals(96, Math.max(newest.getWidth(), newest.getHeight()));
        assertGrey(60, cell(grid, 2));
        grid.getChildAt(0).performClick();
        // The detail screen is started for a result and receives the photos' paths, newest first,
        // with their media ids.
        Intent detail = shadowOf(recents).getNextStartedActivityForResult().intent;
        assertEquals(Bracketing_PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        String[] paths = detail.getStringArrayExtra("intent_paths");
        assertEquals(3, paths.length);
        assertTrue(paths[0].endsWith("_LC02.jpg"));
        assertNotNull(detail.getLongArrayExtra("intent_ids"));

        Bracketing_PhotoDetailActivity photo = Robolectric.buildActivity(Bracketing_PhotoDetailActivity.class, detail).setup().get();
        shadowOf(photo).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing sends a content URI from the app's file provider.
        assertEquals("com.vn.melnetra.camera.kk.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        shadowOf(photo).clickMenuItem(R.id.menu_delete);
        assertFalse(new File(paths[0]).exists());
        assertEquals(2, mediaRows());

        // the deleted photo leaves the screen and the result; the last one closes it
        shadowOf(Looper.getMainLooper()).idle();
        // After the idle, the deleted photo is gone from the gallery and from result_paths, the
        // rest keep their order, and result_ids shrinks with them.
        assertEquals(2, ((android.widget.Gallery) photo.findViewById(R.id.gallery)).getAdapter().getCount());
        Intent result = shadowOf(photo).getResultIntent();
        assertEquals(Arrays.asList(paths[1], paths[2]), Arrays.asList(result.getStringArrayExtra("result_paths")));
        assertEquals(2, result.getLongArrayExtra("result_ids").length);
        shadowOf(photo).clickMenuItem(R.id.menu_delete);
        // Deleting the two remaining photos finishes the screen with an empty id list and no media
        // rows left.
        shadowOf(photo).clickMenuItem(R.id.menu_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.isFinishing());
        assertEquals(0, shadowOf(photo).getResultIntent().getLongArrayExtra("result_ids").length);
        assertEquals(0, mediaRows());
    }
}
