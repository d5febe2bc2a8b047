/*
 * Checks that the dialog from EUGeneralClass.ExitDialog finishes the activity only when its
 * positive button is pressed, and leaves it running after the negative one.
 */
package com.vn.melnetra.camera.kk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EUGeneralClassTest {

    @Test
    public void exitDialogClosesTheAppOnlyOnYes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        EUGeneralClass.ExitDialog(activity, activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted, so a finish queued by the button
        // would have happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // A new dialog is opened because the negative button dismissed the first one.
        EUGeneralClass.ExitDialog(activity, activity);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
