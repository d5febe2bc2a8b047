/*
 * Robolectric tests of the intervalometer image list. Each test writes small JPEGs into the DCIM
 * intervalometer folder and records them in the MediaStore, builds the activity, then taps a grid
 * cell and picks an item from the dialog it opens. Item 0 opens PreviewActivity with the chosen
 * file in AppHelper.file, item 1 starts a share chooser, and item 2 deletes the file and its cell.
 * Phone.setUp runs before every test.
 */
package com.vn.melnetra.camera.kk.intervalometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.vn.melnetra.camera.kk.AppHelper;
import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.activities.PreviewActivity;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Inter_ImageListActivityTest {

    /**
     * The folder the activity lists; photo() writes its files here so the activity finds them.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "TimeLapse Multifunction Camera/Intervalometer");

    @Before
    public void setUp() {
        Phone.setUp();
    }

    /**
     * Writes a 64 by 48 JPEG under the folder, inserts its absolute path into the MediaStore with
     * both numeric arguments set to zero, and returns the file.
     */
    private File photo(String name) throws IOException {
        File file = Phone.writeJpeg(new File(folder, name), 64, 48);
        DatabaseUtilities.insertMediaInMediaStore(file.getAbsolutePath(), 0, 0, org.robolectric.RuntimeEnvironment.getApplication().getContentResolver());
        return file;
    }

    /**
     * Clicks the cell at position and picks item number action in the most recent AlertDialog. It
     * then idles the main looper so work posted by the choice runs before the caller asserts.
     */
    private Inter_ImageListActivity tapAndChoose(Inter_ImageListActivity activity, int position, int action) {
        GridView grid = activity.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anEmptyFolderShowsTheMessage() {
        Inter_ImageListActivity activity = Robolectric.buildActivity(Inter_ImageListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvMessage).getVisibility());
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void listsTheJpgPhotosAndPreviewsOne() throws IOException {
        File a = photo("a.jpg");
        photo("b.jpg");
        // The file has an upper-case extension, and the count of 2 below shows the activity does
        // not list it.
        photo("c.JPG");
        Inter_ImageListActivity activity = Robolectric.buildActivity(Inter_ImageListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tvMessage).getVisibility());

        // The grid order is not fixed by the test, so a's position is found from item 0: if item 0
        // holds b's path, a sits at 1.
        int position = grid.getAdapter().getItem(0).equals(a.getAbsolutePath()) ? 0 : 1;
        tapAndChoose(activity, position, 0);
        assertEquals(a, AppHelper.file);
        assertEquals(PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Robolectric records the started intent without launching it, so the preview is built by
        // hand; it shows the file left in AppHelper.file by the tap.
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        ImageView image = preview.get().findViewById(R.id.img);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        preview.get().findViewById(R.id.img_back).performClick();
        assertTrue(preview.get().isFinishing());
    }

    @Test
    public void sharesThroughTheFileProvider() throws IOException {
        photo("a.jpg");
        Inter_ImageListActivity activity = tapAndChoose(Robolectric.buildActivity(Inter_ImageListActivity.class).setup().get(), 0, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vn.melnetra.camera.kk.provider", stream.getAuthority());
    }

    @Test
    public void deleteRemovesTheFileAndItsCell() throws IOException {
        File a = photo("a.jpg");
        File b = photo("b.jpg");
        Inter_ImageListActivity activity = Robolectric.buildActivity(Inter_ImageListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridView);
        int position = grid.getAdapter().getItem(0).equals(a.getAbsolutePath()) ? 0 : 1;

        // Item 2 deletes: only a's file goes, and the adapter drops from 2 items to 1, leaving b.
        tapAndChoose(activity, position, 2);
        assertFalse(a.exists());
        assertTrue(b.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(b.getAbsolutePath(), grid.getAdapter().getItem(0));
    }
}
