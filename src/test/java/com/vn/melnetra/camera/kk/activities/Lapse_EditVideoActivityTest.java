/*
 * Runs the time-lapse video editor on generated recordings and checks the exported file's length
 * and streams. edit() writes a recording, registers its duration and audio metadata with the
 * shadow media framework, opens the editor, and fires the video's prepared callback by hand.
 * export() presses done, waits for the preview screen to start, and returns the file it names. The
 * tests then inspect that file through the helpers' duration and probe readings. Without audio
 * changes, the expected lengths are a third of the selected range: 9 s trimmed gives 3 s, and an
 * untrimmed 12 s gives 4 s.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Lapse_EditVideoActivityTest {

    /**
     * The test application; recordings, sounds and media store rows are created through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Lapse_EditVideoActivity editor;

    @Before
    public void setUp() {
        Phone.setUp();
    }

    /** Opens the editor on a recording, as the recorder does, and lets its video get prepared. */
    private void edit(double seconds) throws Exception {
        // Recordings have sound unless a test asks otherwise.
        edit(seconds, true);
    }

    private void edit(double seconds, boolean sound) throws Exception {
        // The recording lives under the app's files folder, and its path is passed to the editor
        // as the "path" extra.
        File recording = Phone.media(new File(app.getFilesDir(), "TimeLapse Multifunction Camera/TimeLapse_1.mp4"), seconds, sound);
        int millis = (int) (seconds * 1000);
        // what the phone's media framework reads from the file
        if (sound) {
            // The audio flag is registered only when the file has sound; a silent recording gets
            // no such key.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recording.getPath()), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        // The same info is registered under both a path source and a URI source made from that
        // path, so the player finds it whichever way the activity opens the file; the second
        // argument of 0 means no delay before prepare completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(recording.getPath())), info);

        editor = Robolectric.buildActivity(Lapse_EditVideoActivity.class,
                new Intent().putExtra("path", recording.getPath()).putExtra("new", "yes")).setup().get();
        VideoView video = editor.findViewById(R.id.videoView);
        // The VideoView shadow does not read the file, so it is given the duration directly.
        shadowOf(video).setDuration(millis);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(recording.getPath());
        player.prepare();
        // A player prepared from the same registered source is passed to the prepared listener,
        // which the activity would otherwise wait for.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
    }

    /** Exports and returns the file the preview screen opens on. */
    private File export() {
        editor.findViewById(R.id.imgDone).performClick();
        Intent[] preview = new Intent[1];
        // Export runs in the background; the preview start is waited for, and the intent is stored
        // for the checks below.
        Phone.await(() -> (preview[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(Lapse_VideoPreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        File output = new File(preview[0].getStringExtra("path"));
        // Exports always go to the app folder in the public DCIM directory, whatever folder the
        // recording came from.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "TimeLapse Multifunction Camera"),
                output.getParentFile());
        return output;
    }

    private void assertLength(double expected, File video) throws Exception {
        double seconds = Phone.duration(video);
        // Half a second of tolerance allows for encoder rounding of the length; the measured value
        // appears in the failure message.
        assertTrue(seconds + " s", Math.abs(seconds - expected) < 0.5);
    }

    /** Opens the sound list from the sound tool and waits for the device's sounds. */
    private RecyclerView soundList() {
        editor.binding.layoutSound.performClick();
        // The list appears only after the device's sounds have been queried, so the test waits for
        // it to become visible.
        Phone.await(() -> editor.binding.layoutAudioList.getVisibility() == View.VISIBLE);
        RecyclerView list = editor.binding.rcMusic;
        // Measuring and laying out at 720 by 640 makes the RecyclerView create its child rows, so
        // getChildAt(0) returns a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 640);
        return list;
    }

    private File deviceSound() throws Exception {
        File sound = Phone.media(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "tune.mp3"), 20, true);
        // The sound is registered in the media store so that the editor's device sound list finds
        // it.
        DatabaseUtilities.insertMediaInMediaStore(sound.getPath(), app.getContentResolver());
        return sound;
    }

    @Test
    public void threeTimesFasterOnATrimmedRange() throws Exception {
        edit(12);
        // The trim range is set in milliseconds; apply() passes it on to the editor's min and max
        // fields.
        editor.range_seekbar.setMinStartValue(2000).setMaxStartValue(11000).apply();
        assertEquals(2000, editor.min);
        assertEquals(11000, editor.max);

        File output = export();
        assertLength(3, output);
        // Trailing numbers are stripped from the probe text, so only the stream kinds are
        // compared: a trimmed export keeps both video and audio.
        assertEquals("video audio", Phone.probe(output).replaceAll(" [0-9.]+$", ""));
    }

    @Test
    public void aDeviceSoundReplacesTheRecordingsSound() throws Exception {
        deviceSound();
        edit(12);
        RecyclerView list = soundList();
        // Only the one registered device sound is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        // Only confirming with OK takes the sound and shows its name and controls.
        editor.binding.txtMusicOk.performClick();
        assertEquals("tune.mp3", editor.binding.txtAudio.getText().toString());
        assertEquals(View.VISIBLE, editor.binding.layoutAudioControls.getVisibility());

        File output = export();
        assertLength(4, output);
        // The export has audio, and its length still follows the video: 12 s at triple speed is 4
        // s, not the 20 s of the sound.
        assertTrue(Phone.probe(output).contains("audio"));
    }

    @Test
    public void aDeviceSoundGivesASilentRecordingItsSound() throws Exception {
        deviceSound();
        // The recording has no audio track, so any audio in the export must come from the chosen
        // sound.
        edit(12, false);
        soundList().getChildAt(0).findViewById(R.id.layoutItem).performClick();
        editor.binding.txtMusicOk.performClick();
        assertTrue(Phone.probe(export()).contains("audio"));
    }

    @Test
    public void muteAndQualityShapeTheExport() throws Exception {
        edit(12);
        editor.binding.cbMute.setChecked(true);
        editor.binding.layoutSize.performClick();
        // The box is marked pressed, as a real touch would leave it, before the click.
        editor.binding.cbLow.setPressed(true);
        editor.binding.cbLow.performClick();
        editor.binding.txtQualityOk.performClick();
        // Choosing low quality sets a crf of 28 and clears the very-high choice.
        assertEquals(28, editor.crf);
        assertFalse(editor.binding.cbVeryHigh.isChecked());

        File output = export();
        assertLength(4, output);
        // Muting removes the audio stream, while speed still cuts 12 s to 4 s.
        assertFalse(Phone.probe(output).contains("audio"));
    }

    @Test
    public void cancellingTheExportStopsFfmpegAndLeavesNoFile() throws Exception {
        // A 90 s recording gives an export long enough to cancel while it runs.
        edit(90);
        editor.findViewById(R.id.imgDone).performClick();
        // The output path is a static field, set once the export starts; the test waits until that
        // file exists.
        Phone.await(() -> Lapse_EditVideoActivity.output != null && new File(Lapse_EditVideoActivity.output).exists());
        File output = new File(Lapse_EditVideoActivity.output);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtCancel).performClick();
        // The pause gives the cancelled export time to stop before the dialog is awaited and the
        // file is checked.
        Thread.sleep(1000);
        Phone.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(output.exists());
        // A cancelled export never opens the preview screen.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void cancelledPanelsPutTheirChoicesBack() throws Exception {
        deviceSound();
        edit(12);
        editor.binding.layoutTrim.performClick();
        editor.range_seekbar.setMinStartValue(3000).setMaxStartValue(8000).apply();
        // Closing the trim panel restores the full range of 0 to 12000 ms on both the fields and
        // the bar.
        editor.binding.imgCloseTrim.performClick();
        assertEquals(0, editor.min);
        assertEquals(12000, editor.max);
        assertEquals(0L, editor.range_seekbar.getSelectedMinValue().longValue());

        // a sound only played in the list is not taken when the list is cancelled
        soundList().getChildAt(0).findViewById(R.id.img_play_pause).performClick();
        editor.binding.txtMusicCancel.performClick();
        assertNotEquals(View.VISIBLE, editor.binding.layoutAudio.getVisibility());

        // a sound picked from a file opens the sound panel
        soundList();
        editor.binding.imgSelectAudio.performClick();
        // Picking from a file uses a started-for-result intent; receiveResult answers it with the
        // picked file's URI.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        File picked = Phone.media(new File(app.getCacheDir(), "picked.mp3"), 5, true);
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(View.VISIBLE, editor.binding.layoutAudio.getVisibility());
        // Picking a sound from a file opens the sound panel and hides the speed panel.
        assertNotEquals(View.VISIBLE, editor.binding.layoutChangeSpeed.getVisibility());
        assertEquals("picked.mp3", editor.binding.txtAudio.getText().toString());
    }
}
