/*
 * Opens the photo viewer on a 320 by 240 JPEG in the intervalometer folder and checks that it
 * shows the photo at its full width, shares it through the app's provider as a content URI, and
 * closes on exit.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Inter_ViewImageActivityTest {

    @Test
    public void showsThePhotoAndItsButtonsWorkByName() throws IOException {
        Phone.setUp();
        File photo = Phone.writeJpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "TimeLapse Multifunction Camera/Intervalometer/IMG_1.jpg"), 320, 240);
        // The photo comes in as a file URI with an image MIME type, as the intervalometer camera
        // supplies it.
        Intent intent = new Intent().setDataAndType(Uri.fromFile(photo), "image/jpeg");
        Inter_ViewImageActivity activity = Robolectric.buildActivity(Inter_ViewImageActivity.class, intent).setup().get();

        assertEquals(320, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.shareImageButton).performClick();
        // Sharing goes through a chooser whose wrapped intent carries the stream URI in
        // EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream uses the provider's authority, so the file URI given to the viewer is never
        // passed on as it is.
        assertEquals("com.vn.melnetra.camera.kk.provider", stream.getAuthority());

        activity.findViewById(R.id.exitViewImageButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
