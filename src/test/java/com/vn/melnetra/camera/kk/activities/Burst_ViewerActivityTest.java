/*
 * Checks that the burst viewer lists the frames named in its intent, saves only the checked ones
 * and returns the last saved photo. The frames are written as small JPEGs into the burst subfolder
 * of the app folder before the activity starts. The tests wait for the loading bar to disappear
 * before reading the Gallery's adapter, because the activity loads the frames asynchronously. A
 * save is checked by counting JPEGs at the top level of the app folder, which never includes the
 * burst subfolder itself.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Gallery;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.burst_camera.ImageManager;
import com.vn.melnetra.camera.kk.burst_camera.vo.ImageVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Burst_ViewerActivityTest {

    /**
     * Polls up to 250 times, 20 ms apart, so about 5 s in all, idling the main looper on each
     * pass; on timeout it returns quietly and the caller's assertions fail instead.
     */
    private static void await(Activity activity, int id, int visibility) throws InterruptedException {
        for (int i = 0; i < 250 && activity.findViewById(id).getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsTheBurstAndSavesTheCheckedFrames() throws Exception {
        Phone.setUp();
        // Saved photos go to the same app folder whose top-level JPEGs are counted below.
        ImageManager.CAMERA_IMAGE_BUCKET_NAME = Phone.appFolder().getAbsolutePath();
        File burst = new File(Phone.appFolder(), "burst");
        for (int k = 0; k < 4; k++) {
            Phone.writeJpeg(new File(burst, "image_" + k + ".jpg"), 64, 48);
        }
        // The size extra must match the number of image_k.jpg files written; the activity expects
        // frames image_0 through image_(size − 1).
        Intent intent = new Intent().putExtra("size", 4).putExtra("width", 64).putExtra("height", 48)
                .putExtra("rotation", 90).putExtra("isFrontFacing", false);
        ActivityController<Burst_ViewerActivity> controller = Robolectric.buildActivity(Burst_ViewerActivity.class, intent).setup();
        Burst_ViewerActivity viewer = controller.get();
        await(viewer, R.id.pb_loading, View.GONE);

        Gallery strip = viewer.findViewById(R.id.gr_viewer);
        assertEquals(4, strip.getAdapter().getCount());
        // nothing checked yet: nothing is saved
        viewer.findViewById(R.id.btn_save).performClick();
        // With nothing checked, saving writes no file.
        assertEquals(0, Phone.appFolder().list((dir, name) -> name.endsWith(".jpg")).length);

        // the rows' check boxes pick frames 1 and 3
        for (int position : new int[]{1, 3}) {
            // A row built with no view to recycle still writes its check box state into the
            // ImageVO at that position, which the assertion checks.
            View row = strip.getAdapter().getView(position, null, strip);
            ((CheckBox) row.findViewById(R.id.cb_image)).setChecked(true);
            assertTrue(((ImageVO) strip.getAdapter().getItem(position)).isChecked());
        }
        viewer.findViewById(R.id.btn_save).performClick();
        // Saving ends by finishing the activity, so waiting for isFinishing means the saving work
        // is done.
        Phone.await(viewer::isFinishing);

        String[] saved = Phone.appFolder().list((dir, name) -> name.endsWith(".jpg"));
        assertEquals(2, saved.length);
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // The returned URI must be the media store row of the last saved frame, which is frame 3;
        // its stored path ends in "_3.jpg".
        Uri last = Uri.parse(shadowOf(viewer).getResultIntent().getStringExtra("mContentUri"));
        try (Cursor rows = viewer.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(2, rows.getCount());
        }
        try (Cursor row = viewer.getContentResolver().query(last, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            assertTrue(row.getString(0).endsWith("_3.jpg"));
        }
    }

    @Test
    public void aFrameThatCannotBeRewrittenIsListedOnceAndAMissingFrameSavesNothing() throws Exception {
        Phone.setUp();
        ImageManager.CAMERA_IMAGE_BUCKET_NAME = Phone.appFolder().getAbsolutePath();
        File burst = new File(Phone.appFolder(), "burst");
        // the first frame's file cannot be written over: a folder holds its name
        assertTrue(new File(burst, "image_0.jpg").mkdirs());
        File second = Phone.writeJpeg(new File(burst, "image_1.jpg"), 64, 48);
        Intent intent = new Intent().putExtra("size", 2).putExtra("width", 64).putExtra("height", 48)
                .putExtra("rotation", 0).putExtra("isFrontFacing", false);
        Burst_ViewerActivity viewer = Robolectric.buildActivity(Burst_ViewerActivity.class, intent).setup().get();
        await(viewer, R.id.pb_loading, View.GONE);

        Gallery strip = viewer.findViewById(R.id.gr_viewer);
        // Two entries, not three, show that the frame that could not be written is not listed
        // twice.
        assertEquals(2, strip.getAdapter().getCount());
        assertTrue(((ImageVO) strip.getAdapter().getItem(1)).getPath().endsWith("image_1.jpg"));

        // the checked frame's file is gone by the time it is saved
        ((ImageVO) strip.getAdapter().getItem(1)).setChecked(true);
        // The file disappears after loading but before the save, so the save has no source file
        // and must write nothing.
        assertTrue(second.delete());
        viewer.findViewById(R.id.btn_save).performClick();
        Phone.await(viewer::isFinishing);
        assertEquals(0, Phone.appFolder().list((dir, name) -> name.endsWith(".jpg")).length);
    }
}
