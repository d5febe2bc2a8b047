/*
 * Exercises the time-lapse recorder screen end to end under Robolectric, with virtual time driving
 * the recording. Helpers open the screen and idle the main looper, advance the clock, enter a
 * length through the duration sheet and wait for the editor activity to be started. Tests cover a
 * fixed-length recording handing its file to the editor, the countdown timer with a refused early
 * stop, and flash, lens flip, tap-to-focus and back handling. They also cover a failed recording
 * restoring the record button and a denied audio permission closing the screen. Each test begins
 * from Phone.setUp and a freshly built activity.
 */
package com.vn.melnetra.camera.kk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraSelector;

import com.vn.melnetra.camera.kk.Phone;
import com.vn.melnetra.camera.kk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Lapse_VideoRecordingActivityTest {

    /**
     * Set by start; tests read its binding, camera and isDurationSec fields directly, so start
     * must run before any helper that touches the screen.
     */
    private Lapse_VideoRecordingActivity recorder;

    @Before
    public void setUp() {
        Phone.setUp();
    }

    private void start() {
        recorder = Robolectric.buildActivity(Lapse_VideoRecordingActivity.class).setup().get();
        // Idling once lets work posted during creation run before a test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pass(long millis) {
        // Advances the main looper's clock by the given milliseconds and runs every delayed task
        // that falls due, so recording lengths and countdowns pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void setDuration(String seconds) {
        // Opens the duration sheet, types the length and confirms it; the value is read in
        // whichever unit box is ticked, seconds by default, since "12" yields a 12 s recording.
        recorder.binding.imgDuration.performClick();
        recorder.binding.txtDuration.setText(seconds);
        recorder.binding.txtDurationOk.performClick();
    }

    /** The recording ends by itself; the editor opens on its file. */
    private File awaitEditor() {
        Intent[] editor = new Intent[1];
        // The editor start may not be there at once, so it is awaited, and the intent is kept in a
        // one-element array the lambda can write to.
        Phone.await(() -> (editor[0] = shadowOf(recorder).getNextStartedActivity()) != null);
        assertEquals(Lapse_EditVideoActivity.class.getName(), editor[0].getComponent().getClassName());
        assertTrue(recorder.isFinishing());
        // The editor receives the recorded file through its path extra.
        return new File(editor[0].getStringExtra("path"));
    }

    @Test
    public void aRecordingOfTheSetLengthOpensTheEditor() throws Exception {
        start();
        setDuration("12");
        recorder.binding.imgCapture.performClick();
        pass(400);
        // A short step lets the start reach the screen, and the stop button showing means
        // recording has begun.
        assertEquals(View.VISIBLE, recorder.binding.imgStop.getVisibility());
        // 13 s of virtual time covers the 12 s length with a margin, and the measured file must
        // then fall between 12 and 14 s.
        pass(13000);

        File video = awaitEditor();
        // Recordings are written to a named folder under the app's private files directory.
        assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), "TimeLapse Multifunction Camera"), video.getParentFile());
        double seconds = Phone.duration(video);
        assertTrue(seconds + " s", seconds > 12 && seconds < 14);
    }

    @Test
    public void theTimerDelaysTheStartAndAnEarlyStopIsRefused() throws Exception {
        start();
        recorder.binding.imgTimer.performClick();
        // The timer sheet reuses the duration text field, prefilled with 3, and the confirmed
        // value shows as "3s".
        assertEquals("3", recorder.binding.txtDuration.getText().toString());
        recorder.binding.txtDurationOk.performClick();
        assertEquals("3s", recorder.binding.txtTimer.getText().toString());
        setDuration("10");

        recorder.binding.imgCapture.performClick();
        pass(400);
        // Trace: at 0.4 s the countdown shows 3, at 3.4 s it shows GO, and recording begins around
        // 4.4 s, so the stop tap at 9.4 s lands about 5 s into a 10 s recording.
        assertEquals("3", recorder.binding.txtTimerCount.getText().toString());
        pass(3000);
        assertEquals("GO", recorder.binding.txtTimerCount.getText().toString());
        pass(1000);
        // recording for 5 s: too short to stop
        pass(5000);
        // Stopping before the set length is refused with a toast and the stop button stays, so the
        // recording runs to its full length.
        recorder.binding.imgStop.performClick();
        pass(400);
        assertEquals("Minimum video duration is 10 seconds", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, recorder.binding.imgStop.getVisibility());
        // 7 s more carries well past the 10 s end, and the file then measures between 10 and 12 s.
        pass(7000);
        double seconds = Phone.duration(awaitEditor());
        assertTrue(seconds + " s", seconds > 10 && seconds < 12);
    }

    @Test
    public void theControlsReachTheCamera() throws Exception {
        start();
        setDuration("5");
        assertEquals(View.VISIBLE, recorder.binding.layoutVideoDuration.getVisibility());
        // a tap on the ticked seconds box keeps seconds
        recorder.binding.cbSec.setPressed(true);
        // The click is made while the box reports pressed, as a real tap would be.
        recorder.binding.cbSec.performClick();
        recorder.binding.cbSec.setPressed(false);
        recorder.binding.txtDurationOk.performClick();
        assertEquals(View.VISIBLE, recorder.binding.layoutVideoDuration.getVisibility());
        assertTrue(recorder.isDurationSec);
        recorder.binding.ivClose.performClick();

        // the unit of the length stays when the timer sheet opens
        recorder.binding.imgDuration.performClick();
        assertEquals("30", recorder.binding.txtDuration.getText().toString());
        recorder.binding.cbMin.setPressed(true);
        recorder.binding.cbMin.performClick();
        recorder.binding.txtDuration.setText("2");
        recorder.binding.txtDurationOk.performClick();
        recorder.binding.imgTimer.performClick();
        recorder.binding.txtDurationOk.performClick();
        // Confirming the timer sheet must leave in place the minutes unit chosen for the length.
        assertFalse(recorder.isDurationSec);

        recorder.binding.toggleFlash.setPressed(true);
        recorder.binding.toggleFlash.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // CameraX reports torch state 1 for TorchState.ON.
        assertEquals(Integer.valueOf(1), recorder.camera.getCameraInfo().getTorchState().getValue());

        recorder.binding.imgFlip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CameraSelector.LENS_FACING_FRONT, recorder.camera.getCameraInfo().getLensFacing());
        // After flipping to the front lens the flash toggle is disabled.
        assertFalse(recorder.binding.toggleFlash.isEnabled());

        // a tap on the preview focuses there
        Object centre = lastFocus();
        View preview = recorder.findViewById(R.id.view_camera);
        // A down and an up at the same point (10, 20), 50 ms apart, form a single tap on the
        // preview.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 20, 0));
        assertNotNull(lastFocus());
        assertNotSame(centre, lastFocus());

        // back closes an open sheet first, then the screen
        recorder.binding.imgDuration.performClick();
        recorder.onBackPressed();
        assertEquals(View.GONE, recorder.binding.layoutVideoDuration.getVisibility());
        assertFalse(recorder.isFinishing());
        recorder.onBackPressed();
        assertTrue(recorder.isFinishing());
    }

    /** The focus action the phone's camera last took. */
    private Object lastFocus() throws ReflectiveOperationException {
        // The camera's runtime class is inspected and its private lastFocus field opened by
        // reflection; this throws if that class declares no such field.
        java.lang.reflect.Field focus = recorder.camera.getClass().getDeclaredField("lastFocus");
        focus.setAccessible(true);
        return focus.get(recorder.camera);
    }

    @Test
    public void aRecordingThatFailsPutsRecordBack() throws Exception {
        // the recordings' folder cannot be made: a file holds its name
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "TimeLapse Multifunction Camera");
        // The files directory may not exist yet, so it is made first, and createNewFile must
        // succeed for the blocking file to be in place.
        assertTrue(folder.getParentFile().isDirectory() || folder.getParentFile().mkdirs());
        assertTrue(folder.createNewFile());
        start();
        setDuration("10");
        recorder.binding.imgCapture.performClick();
        // 11.5 s runs past the 10 s length; the record button's return is then awaited, since it
        // may come after the failure is handled.
        pass(11500);
        Phone.await(() -> recorder.binding.imgCapture.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recorder.binding.imgStop.getVisibility());
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void withoutThePermissionsTheScreenCloses() {
        // Only audio is denied, and that alone makes the screen finish before any camera is set,
        // leaving camera null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        start();
        assertTrue(recorder.isFinishing());
        assertNull(recorder.camera);
    }
}
