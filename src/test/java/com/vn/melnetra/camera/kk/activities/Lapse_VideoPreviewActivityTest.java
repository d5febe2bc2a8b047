/*
 * Drives the time-lapse preview screen under Robolectric. Each test starts it with a path extra
 * and a new flag after Phone.setUp, and the video view's shadow stands in for the media player.
 * The first test checks play, share and delete against the intents, dialog, file and media-store
 * rows they produce. The second test checks that a prepared callback arriving only after a pause
 * and resume still sets up the seek bar and the play toggle.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.VideoView;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Lapse_VideoPreviewActivityTest {

    @Test
    public void playsSharesAndDeletesTheVideo() throws Exception {
        Phone.setUp();
        File video = Phone.media(new File(Phone.appFolder(), "TimeLapse_1.mp4"), 3, false);
        Lapse_VideoPreviewActivity preview = Robolectric.buildActivity(Lapse_VideoPreviewActivity.class,
                new Intent().putExtra("path", video.getPath()).putExtra("new", "yes")).setup().get();
        // The row is inserted once the activity exists, so the final query returning zero rows
        // shows that the delete also reached the media store, not just the file.
        DatabaseUtilities.insertMediaInMediaStore(video.getPath(), 0, 0, preview.getContentResolver());

        VideoView player = preview.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        // The shadow VideoView never prepares by itself, so the test fires the registered prepared
        // listener by hand, and the screen is expected to start playback from it.
        shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());

        preview.findViewById(R.id.imgShare).performClick();
        // The share click starts a chooser, so the real send intent is wrapped in EXTRA_INTENT,
        // and its stream must be a content URI from the app's file provider rather than a file
        // path.
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.vn.melnetra.camera.kk.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // taps on delete count a second apart, from the phone's start
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        preview.findViewById(R.id.imgDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted to the main looper before the file, the
        // finishing state and the media store are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(preview.isFinishing());
        try (Cursor rows = preview.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void aVideoReadyOnlyAfterLeavingAndComingBackStillSeeksAndPauses() throws Exception {
        Phone.setUp();
        File video = Phone.media(new File(Phone.appFolder(), "TimeLapse_1.mp4"), 3, false);
        Lapse_VideoPreviewActivity preview = Robolectric.buildActivity(Lapse_VideoPreviewActivity.class,
                new Intent().putExtra("path", video.getPath()).putExtra("new", "yes")).setup().pause().resume().get();

        VideoView player = preview.findViewById(R.id.videoView);
        // The duration is set before preparing because the prepared callback is where the seek bar
        // takes its max, here 3000 ms.
        shadowOf(player).setDuration(3000);
        shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(3000, ((android.widget.SeekBar) preview.findViewById(R.id.seekBar)).getMax());
        // Playback already started on preparation, so a tap on play toggles it to paused.
        preview.findViewById(R.id.imgPlay).performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(player).getCurrentVideoState());
    }
}
