/*
 * Checks the burst photo pager. Photos are written to the app folder and recorded in the media
 * store, and the pager must list the two in the folder itself, newest first, leaving out the one
 * in the Intervalometer subfolder. Sharing goes through the app's file provider, and delete
 * removes the shown photo only after the confirmation dialog's yes, then closes the pager.
 */
package com.vn.melnetra.camera.kk.burst_camera.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Burst_ImagePagerActivityTest {

    @Test
    public void listsTheSavedPhotosSharesAndDeletesAfterConfirming() throws Exception {
        Phone.setUp();
        File older = Phone.writeJpeg(new File(Phone.appFolder(), "IMG_1.jpg"), 64, 48);
        File newer = Phone.writeJpeg(new File(Phone.appFolder(), "IMG_2.jpg"), 64, 48);
        File elsewhere = Phone.writeJpeg(new File(Phone.appFolder(), "Intervalometer/IMG_3.jpg"), 64, 48);
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        DatabaseUtilities.insertMediaInMediaStore(older.getPath(), 0, 1000, resolver);
        DatabaseUtilities.insertMediaInMediaStore(newer.getPath(), 0, 2000, resolver);
        // The subfolder photo is recorded too, so a count of 2 shows the pager leaves it out.
        DatabaseUtilities.insertMediaInMediaStore(elsewhere.getPath(), 0, 3000, resolver);

        Burst_ImagePagerActivity pager = Robolectric.buildActivity(Burst_ImagePagerActivity.class).setup().get();
        ViewPager pages = pager.findViewById(R.id.myimagepager);
        // The list loads asynchronously, so the loop idles and sleeps up to 250 times, about 5 s,
        // until the adapter has items.
        for (int i = 0; i < 250 && pages.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(View.GONE, pager.findViewById(R.id.txt_no_images).getVisibility());

        // the newest photo comes first
        pager.findViewById(R.id.btn_share).performClick();
        Intent send = shadowOf(pager).getNextStartedActivity();
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.vn.melnetra.camera.kk.provider", stream.getAuthority());
        // The shared stream is IMG_2, the newer file, which shows the first page holds the newest
        // photo.
        assertTrue(stream.getPath().endsWith("IMG_2.jpg"));

        pager.findViewById(R.id.btn_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_conform_btn_no).performClick();
        // Declining the dialog leaves the file in place.
        assertTrue(newer.exists());

        pager.findViewById(R.id.btn_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Yes deletes only the shown photo; the older one survives.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(pager.isFinishing());
    }
}
