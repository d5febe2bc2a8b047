package com.vn.melnetra.camera.kk.activities;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.bracketing_camera.CameraUtilities;
import com.vn.melnetra.camera.kk.bracketing_camera.PreviewSurface;
import com.vn.melnetra.camera.kk.logging.Debug;
import com.vn.melnetra.camera.kk.tracking.MyTracker;
import com.vn.melnetra.camera.kk.tracking.TrackedActivity;
import com.vn.melnetra.camera.kk.tracking.TrackingConstants;
import com.vn.melnetra.camera.kk.utils.BitmapUtils;
import com.vn.melnetra.camera.kk.utils.DBQueryUtilities;
import com.vn.melnetra.camera.kk.utils.SupportedFormats;
import com.vn.melnetra.camera.kk.views.CircularProgressView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class Bracketing_CameraActivity extends TrackedActivity {
    public enum SettingsState {
        SETTINGS_BUFFER
    }

    private final static String TAG = "Bracketing_CameraActivity";

    /**
     * Container of the camera controls.
     */
    private View _cameraControls;

    /**
     * Button for taking a picture.
     */
    private View _captureButton;

    /**
     * SeekBar for adjusting the number of images which are buffered.
     */
    private SeekBar _seekBarBuffer = null;

    /**
     * This view indicates how many frames are currently buffered in contrast to the configured
     * buffer size.
     */
    private CircularProgressView _circleProgress = null;

    /**
     * Number of frames to buffer, persisted in the preferences.
     */
    private int _bufferSize = 40;

    /**
     * Indicates whether preview frames are buffered. It is false for example while the seek bar
     * is moved or while the captured images are shown.
     */
    private boolean _isBufferingActive = true;

    /**
     * Current number of buffered frames.
     */
    private long _framesBuffered = 0;

    /**
     * Orientation event listener which listens on the change of the device orientation and
     * causes the UI elements to animate in the correct way.
     */
    private OrientationEventListener _orientationListener = null;

    /**
     * Button showing a thumbnail of the latest captured image; opens the recents screen.
     */
    private AppCompatImageView _recentsButton;

    private int _lastOrientation = 0;
    /**
     * -1 means no orientation has been applied yet. updateAllViewsWithOrientation ignores it, so
     * layout passes before the first sensor reading leave the views unrotated.
     */
    private int _lastViewRotation = -1;

    /**
     * ID of the camera that is currently used to capture images.
     */
    private int _currentCameraId = 0;

    /**
     * Container for the recents button and the tiny circular buffer indicator bar.
     */
    private View _bottomLeftContainer;

    private int _currentCameraSwitchRessource = R.drawable.vector_camera_switch;

    /**
     * Settings state that is currently shown in the gui.
     */
    private SettingsState _currentSettingsState = null;

    /**
     * Surface View of this activity.
     */
    private PreviewSurface _surface = null;

    /**
     * Text view which contains the settings heading.
     */
    private TextView _textSettingsTitle;

    /**
     * Queue of task which should get executed once the surface is initialized.
     */
    ArrayList<Runnable> _surfaceTasks = new ArrayList<Runnable>();

    /**
     * Text view which shows how long the buffered frames span.
     */
    private TextView _textTimewarpDuration;

    /**
     * Text view which shows the buffer size and its memory use.
     */
    private TextView _textBufferSize;

    /**
     * Text view which contains information of the camera in use.
     */
    private TextView _textCameraInfo;

    private Camera _cam = null;
    // Counts starts and closes, so an open that a later close or start overtook is released.
    private int _cameraRequest = 0;

    private Camera.Size _optimalPreviewSize = null;
    private byte[] _callbackBuffer = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracketing_camera);
        EUGeneralHelper.is_show_open_ad = true;
        // Get the default shared preferences
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // Tracking analytics
        SharedPreferences.Editor editor = settings.edit();
        // This counter is increased on every onCreate, including recreation after a configuration
        // change.
        editor.putLong("preference_app_started_count", settings.getLong("preference_app_started_count", 0) + 1);
        editor.apply();

        this._surface = findViewById(R.id.previewSurface);
        this._bottomLeftContainer = findViewById(R.id.bottomLeftContainer);
        this._circleProgress = findViewById(R.id.circleProgress);
        this._bufferSize = settings.getInt("preference_buffer_size", 40);
        this._currentCameraId = settings.getInt("preference_camera_id", 0);
        this._cameraSwitchButton = findViewById(R.id.cameraSwitchButton);
        this._textSettingsTitle = findViewById(R.id.settingsTitle);
        this._textTimewarpDuration = findViewById(R.id.textViewBuffer1);
        this._textBufferSize = findViewById(R.id.textViewBuffer2);
        this._textCameraInfo = findViewById(R.id.cameraInfoText);

        // Reapply the current rotation to the views after every layout pass
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only once the bottom left container has been measured
                if (_bottomLeftContainer.getWidth() != 0 || _bottomLeftContainer.getHeight() != 0) {
                    updateAllViewsWithOrientation(_lastViewRotation, false);
                }
            }
        });

        _seekBarBuffer = findViewById(R.id.seekBarBuffer);
        _seekBarBuffer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The native buffer is rebuilt only when the size actually changed and a preview
                // size is known. The frame count restarts because the old frames are gone.
                if (_bufferSize != seekBar.getProgress() && _optimalPreviewSize != null) {
                    _bufferSize = seekBar.getProgress();
                    _framesBuffered = 0;

                    AfterShotManager.getInstance().cleanUp();
                    AfterShotManager.getInstance().initialize(_bufferSize, _optimalPreviewSize);
                }
                // Buffering resumes after any drag, even when nothing was reinitialized.
                _isBufferingActive = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                _isBufferingActive = false;
            }

            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                if (_optimalPreviewSize == null) return;

                // Only user drags are clamped to a minimum of 5; programmatic setProgress calls
                // are not.
                if (fromUser && progress < 5) {
                    seekBar.setProgress(5);
                    return;
                }
                // The estimate uses 4 bytes per pixel in integer arithmetic, truncated to whole
                // MB. For example, 1920x1080 x 4 x 40 = 331,776,000 bytes gives "~331MB".
                _textBufferSize.setText(getString(R.string.camera_buffer_size) + " " + progress + " " + getString(R.string.camera_buffer_size_images) + " (~" + _optimalPreviewSize.width * _optimalPreviewSize.height * 4 * progress / 1000000 + "MB)");
            }
        });
        this._captureButton = findViewById(R.id.captureButton);
        this._captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               takePicture();
            }
        });
        this._cameraControls = findViewById(R.id.controlContainer);
        this._recentsButton = findViewById(R.id.recentsButton);
        this._recentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Bracketing_CameraActivity.this, Bracketing_RecentsActivity.class));
            }
        });

        updateSettingsGui(SettingsState.SETTINGS_BUFFER);
        settings.getInt("preference_setting_state", -1);

        // This call matches the state already set above, so it changes nothing on screen.
        updateSettingsGui(SettingsState.SETTINGS_BUFFER);

        this._cameraSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect viewRect = new Rect(0, 0, v.getWidth(), v.getHeight());

                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    _cameraSwitchButton.setImageResource(R.drawable.vector_camera_switch);
                    _currentCameraSwitchRessource = R.drawable.vector_camera_switch;
                } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (_currentCameraSwitchRessource != R.drawable.vector_camera_switch) {
                        if (!viewRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
                            _cameraSwitchButton.setImageResource(R.drawable.vector_camera_switch);
                            _currentCameraSwitchRessource = R.drawable.vector_camera_switch;
                        }
                    }
                } else if(event.getAction() == MotionEvent.ACTION_UP) {
                    _cameraSwitchButton.setImageResource(R.drawable.vector_camera_switch);
                    _currentCameraSwitchRessource = R.drawable.vector_camera_switch;

                    // In the case that we have released and are still over the button, click it
                    if (viewRect.contains(Math.round(event.getX()), Math.round(event.getY()))) {
                        _cameraSwitchButton.callOnClick();
                    }
                }
                // Consuming every touch event prevents the normal click. A click is fired only
                // from ACTION_UP when the finger is still inside the button.
                return true;
            }
        });

        this._cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle between the cameras 0 and 1 and reopen the camera
                Log.e("TAG", Camera.getNumberOfCameras() - 1 + " onClick: " + _currentCameraId);
                // This only toggles between ids 0 and 1, whatever getNumberOfCameras reports.
                if (_currentCameraId == 0) {
                    _currentCameraId = 1;
                } else {
                    _currentCameraId = 0;
                }
                // The old camera must be released before another can be opened. The native buffer
                // is cleared next, because initializeCamera initializes it again.
                closeCamera();

                AfterShotManager.getInstance().cleanUp();
                startCamera(_currentCameraId);

                // Save the current camera id as persistent setting in user defaults
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Bracketing_CameraActivity.this);
                SharedPreferences.Editor editor = settings.edit();
                editor.putInt("preference_camera_id", _currentCameraId);
                editor.apply();

                // Animate the current camera info
                _textCameraInfo.setAlpha(0.7f);
                _textCameraInfo.animate().alpha(0f).setDuration(1000).setStartDelay(1000);
            }
        });
    }

    private AppCompatImageView _cameraSwitchButton;

    /**
     * Marks the current buffered set of images to be processed and opens the detail activity
     * for that set of images.
     */
    public void takePicture() {
        // Only care about the click if we have all necessary parameters (optimal size)
        if (_optimalPreviewSize != null) {
            // Disable live view and show the gallery
            _isBufferingActive = false;
            // The rotation must reach the native manager before the choose screen opens. Buffering
            // stays off until onResume turns it on again, so the buffered frames stay fixed
            // meanwhile.
            AfterShotManager.getInstance().setImageRotation(getImageRotation(_lastOrientation));

            final HashMap<String, String> analyticsParams = new HashMap<String, String>();
            analyticsParams.put("bufferSize", _bufferSize + "");
            analyticsParams.put("resolution", _optimalPreviewSize.width + "x" + _optimalPreviewSize.height);
            analyticsParams.put("orientation", "" + getImageRotation(_lastOrientation));
            Calendar cal = Calendar.getInstance(); // creates calendar
            analyticsParams.put("time_hour", "" + cal.get(Calendar.HOUR_OF_DAY)); // gets hour in 24h format
            MyTracker.trackEvent(TrackingConstants.EVENT_CAPTURE, analyticsParams);
            Intent i = new Intent(Bracketing_CameraActivity.this, Bracketing_ChooseActivity.class);
            startActivity(i);
        }
    }

    /**
     * Updates the settings GUI views in order to show the currently selected settings state
     * accordingly.
     *
     * @param state State we want to set.
     */
    public void updateSettingsGui(SettingsState state) {
        // Don't update the gui if the same state is set again, because gui updates cost time
        if (state == null || !state.equals(this._currentSettingsState)) {
            this._textSettingsTitle.setText(getString(R.string.settings_buffer_title));
        }

        this._currentSettingsState = state;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Release any frames that are still held by the native buffer
        AfterShotManager.getInstance().cleanUp();

        // Resume buffering preview frames
        _isBufferingActive = true;

        // Setup the camera in order to be able to use the camera hardware
        startCamera(_currentCameraId);

        // Initialize the gallery button
        initializeRecentsButton();

        // Run the queued tasks once the preview surface is ready
        this._surface.initialize((surfaceWidth, surfaceHeight) -> {
            // Tasks queued before the surface existed run here in order, and the queue is emptied
            // so none runs twice.
            for (Runnable runnable : _surfaceTasks) {
                runnable.run();
            }
            _surfaceTasks.clear();
        });

        // Initialization of the orientation event listener which updates the UI views for the
        // new state in the case that the orientation of the device changes.
        this._orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(final int orientation) {
                _lastOrientation = orientation;
                // The views turn opposite to the image rotation, so this value is always 0, -90,
                // -180 or -270. It can never equal the -1 sentinel.
                final int viewRotation = -getImageRotation(orientation);

                // The rotation is recorded only after it has been applied. A skipped update is
                // retried on the next sensor callback.
                if (viewRotation != _lastViewRotation) {
                    if (updateAllViewsWithOrientation(viewRotation, true)) {
                        _lastViewRotation = viewRotation;
                    }
                }
            }
        };
        this._orientationListener.enable();
    }

    /**
     * Updates all views with the current orientation (with animations or immediate).
     *
     * @param immediate True with animations, false immediate.
     */
    public boolean updateAllViewsWithOrientation(int viewRotation, boolean immediate) {
        boolean result = false;

        // The -1 check filters out the initial _lastViewRotation passed from the global layout
        // listener.
        if (viewRotation != -1) {
            // Rotate all necessary views around the correct shortest way into the correct
            // rotate state
            rotateOnShortestWay(this._circleProgress, viewRotation, immediate);
            rotateOnShortestWay(this._recentsButton, viewRotation, immediate);
            rotateOnShortestWay(this._cameraSwitchButton, viewRotation, immediate);
            rotateOnShortestWay(this._textCameraInfo, viewRotation, immediate);
            rotateOnShortestWay(this._bottomLeftContainer, viewRotation, immediate);

            // React on when we are rotated by 90 or 270 degrees
            if (viewRotation % 180 != 0) {
                // Set the correct scaling so that also the layout fits again on the screen
                try {
                    // Get the screen height of the parent container
                    final int screenHeight = ((View)this._bottomLeftContainer.getParent()).getHeight();

                    // The factor is capped at 1, so the container is only ever shrunk to fit the
                    // parent height and never enlarged.
                    final float factor = Math.min(1.0f, screenHeight / (float) this._bottomLeftContainer.getWidth());

                    // Now animate the camera controls into the correct position
                    _bottomLeftContainer.animate().x((this._bottomLeftContainer.getHeight() * factor - this._bottomLeftContainer.getWidth()) / 2.0f).setDuration(immediate ? 250 : 0);
                    _bottomLeftContainer.animate().y(this._bottomLeftContainer.getTop() + (this._bottomLeftContainer.getHeight() - this._bottomLeftContainer.getWidth() * factor) / 2.0f).setDuration(immediate ? 250 : 0);
                    _bottomLeftContainer.animate().scaleX(factor).setDuration(immediate ? 250 : 0);
                    _bottomLeftContainer.animate().scaleY(factor).setDuration(immediate ? 250 : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // First animate the camera controls into the correct position
                _bottomLeftContainer.animate().x(this._bottomLeftContainer.getLeft()).setDuration(immediate ? 250 : 0);
                _bottomLeftContainer.animate().y(this._bottomLeftContainer.getTop()).setDuration(immediate ? 250 : 0);
                _bottomLeftContainer.animate().scaleX(1.0f).setDuration(immediate ? 250 : 0);
                _bottomLeftContainer.animate().scaleY(1.0f).setDuration(immediate ? 250 : 0);
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys act as a shutter: pressing shows the button as pressed, and releasing
        // captures. Returning true keeps the volume from changing.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this._captureButton.setPressed(true);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this._captureButton.setPressed(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this._captureButton.setPressed(false);
            takePicture();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            this._captureButton.setPressed(false);
            takePicture();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void rotateOnShortestWay(View view, int rotationXTarget, boolean immediate) {
        // Adjust the rotation by whole number turns, so that we don't rotate however many turns
        // in the wrong direction
        float animateX = (rotationXTarget - view.getRotation()) % 360;

        // If target is more than half a turn rotated from the original, reverse the rotation
        // direction
        if (animateX > 180.0f) {
            animateX -= 360;
        } else if (animateX < -180) {
            animateX += 360;
        }

        // Now animate all the views into the correct position
        view.animate().rotationBy(animateX).setDuration(immediate ? 250 : 0).setStartDelay(0);
    }

    public synchronized void startCamera(final int id) {
        this._circleProgress.setProgress(0);

        // Camera.open can block, so it runs off the UI thread. _cam is assigned from that thread,
        // and initializeCamera is then posted or queued for the UI side.
        final int request = ++_cameraRequest;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Open the camera safely
                Camera cam = openCamera(id);
                synchronized (Bracketing_CameraActivity.this) {
                    if (request != _cameraRequest) {
                        if (cam != null) {
                            cam.release();
                        }
                        return;
                    }
                    _cam = cam;
                }

                doWhenSurfaceInitialized(new Runnable() {
                    public void run() {
                        initializeCamera(_cam);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs a certain runnable instance once the surface has been initialized.
     *
     * @param toRun Task to run.
     */
    public synchronized void doWhenSurfaceInitialized(final Runnable toRun) {
        // Once the surface is ready, the task is posted to the surface's thread. Otherwise it
        // waits in _surfaceTasks until the initialize callback set in onResume drains the queue.
        if (this._surface.isInitialized()) {
            this._surface.post(new Runnable() {
                public void run() {
                    toRun.run();
                }
            });
        } else {
            this._surfaceTasks.add(toRun);
        }
    }

    private void initializeRecentsButton() {
        File imageDir = new File(AfterShotManager.getSaveDir(this));
        String[] files;
        // list returns null on an I/O error, which hides the button as if the directory were
        // empty. The suffix test accepts jpg and jpeg in lower or upper case.
        if (imageDir.exists() && imageDir.isDirectory() && (files = imageDir.list(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return filename.endsWith("jpg") || filename.endsWith("jpeg") || filename.endsWith("JPG") || filename.endsWith("JPEG");
            }
        })) != null && files.length > 0) {
            this._recentsButton.setVisibility(View.VISIBLE);
            // The thumbnail is loaded asynchronously, so the button may first appear with its
            // previous image.
            refreshRecentsButton();
        } else {
            this._recentsButton.setVisibility(View.GONE);
        }
    }

    public int getImageRotation(int orientation) {
        int rotation = 0;
        // Large and xlarge screens are shifted by 270 degrees first. For example, a tablet reading
        // of 100 becomes 370 % 360 = 10, which maps to 90.
        if (isTablet()) {
            orientation += 270;
            orientation %= 360;
        }

        // Mapping: [45,135) gives 180, [135,225) gives 270, [225,315) gives 0, and anything else,
        // including values below 45 such as the listener's -1 for an unknown orientation, gives
        // 90.
        if (orientation >= 45 && orientation < 315) {
            if (orientation < 135 && orientation >= 45) {
                rotation = 180;
            } else if (orientation < 225 && orientation >= 135) {
                rotation = 270;
            }
        } else {
            rotation = 90;
        }

        return rotation;
    }

    private boolean isTablet() {
        // A screen counts as a tablet for large and xlarge size classes.
        return (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop handling frames and close the camera completely
        this._isBufferingActive = false;
        // Dropping the buffer here matches closeCamera below; initializeCamera allocates a new one
        // on the next start.
        _callbackBuffer = null;
        closeCamera();

        // Disable the orientation listener
        if (this._orientationListener != null) {
            this._orientationListener.disable();
        }

        // Save settings to user defaults
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // The stored state is the enum ordinal, or -1 when no state is set.
        editor.putInt("preference_setting_state", (this._currentSettingsState == null) ? -1 : this._currentSettingsState.ordinal());
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Kill the AfterShot manager to free the memory we took (on native level)
        AfterShotManager.getInstance().cleanUp();

        // Save settings to user defaults
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        // The buffer size is persisted only on destroy, not in onPause.
        editor.putInt("preference_buffer_size", this._bufferSize);
        editor.apply();
    }

    public synchronized Camera openCamera(int id) {
        Camera c = null;
        try {
            // Open the camera with the provided id
            c = Camera.open(id);
        } catch (RuntimeException e) {
            Debug.w(TAG, e);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(Bracketing_CameraActivity.this, R.style.BestAlertDialog));
                    b.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.camera_error_connection_title) + "</font>"));
                    b.setMessage(Html.fromHtml("<font color='#000000'>" + getString(R.string.camera_error_connection_desc) + "</font>"));
                    b.setCancelable(true);
                    b.setPositiveButton(R.string.camera_error_connection_button, null);
                    AlertDialog ad = b.create();
                    ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Close the activity if the camera is not accessible
                            finish();
                        }
                    });
                    ad.show();
                }
            });
        }
        // The return value is null when opening failed. The dialog then finishes the activity on
        // dismiss, and initializeCamera ignores the null camera.
        return c;
    }

    public synchronized void closeCamera() {
        _cameraRequest++;
        if (this._cam != null) {
            // The preview callback is removed before stopping and releasing, so no frame is
            // delivered for a released camera.
            this._cam.setPreviewCallback(null);
            this._cam.stopPreview();
            this._cam.release();
            // Clearing the field makes further calls a no-op until a camera is opened again.
            this._cam = null;
        }
    }

    public void initializeCamera(Camera cam) {
        if (cam != null) {
            Camera.Parameters params = cam.getParameters();

            // Use the highest 16:9 preview resolution
            List<Camera.Size> supportedSizes = params.getSupportedPreviewSizes();
            this._optimalPreviewSize = CameraUtilities.getHighestResolution(cam, supportedSizes, 16.0f / 9.0f);
            Log.e("TAG", this._optimalPreviewSize.width + " initializeCamera: " +this._optimalPreviewSize.height);
            params.setPreviewSize(this._optimalPreviewSize.width, this._optimalPreviewSize.height);

            // Pick the highest supported picture size for the preview's aspect ratio
            List<Camera.Size> retrievedSizes = params.getSupportedPictureSizes();
            Camera.Size optimalPictureSize = CameraUtilities.getHighestResolution(cam, retrievedSizes, (float) this._optimalPreviewSize.width / this._optimalPreviewSize.height);
            params.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);

            // The buffer allows 4 bytes per preview pixel, matching the MB estimate shown to the
            // user.
            _callbackBuffer = new byte[this._optimalPreviewSize.width * this._optimalPreviewSize.height * 4]; // ARGB_8888
            // Limit the buffer to at most 100 frames
            this._bufferSize = Math.min(this._bufferSize, 100);
            this._framesBuffered = 0;

            // The native buffer must be sized before the preview starts delivering frames to
            // bufferFrame.
            AfterShotManager.getInstance().initialize(this._bufferSize, _optimalPreviewSize);

            // Use the highest supported preview FPS range
            int[] fpsRange = CameraUtilities.getHighestPreviewFPSRange(cam);
            if (fpsRange != null) {
                // Now as we have retrieved the FPS range, set the camera FPS range
                params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            }

            // Read the exposure compensation range
            int maxExposure = params.getMaxExposureCompensation();
            int minExposure = params.getMinExposureCompensation();
            if (maxExposure - minExposure > 0) {
                final int currentExposure = params.getExposureCompensation();
            }
            cam.setParameters(params);

            cam.addCallbackBuffer(this._callbackBuffer);
            cam.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Debug.i(TAG, "onPreviewFrame call");
                    if (_isBufferingActive) {
                        AfterShotManager.getInstance().bufferFrame(data);
                        _framesBuffered++;

                        // _framesBuffered keeps counting past _bufferSize while buffering runs,
                        // but the progress view stops at full; it restarts only when the counter
                        // is reset to 0.
                        if (_framesBuffered <= _bufferSize) {
                            // The maximum is set on the first frame after each reset, so a changed
                            // _bufferSize reaches the progress view without extra calls.
                            if (_framesBuffered == 1) {
                                _circleProgress.setMax(_bufferSize);
                            }
                            _circleProgress.setProgress((int) _framesBuffered);
                        }
                    }

                    // This runs even while buffering is paused, so the duration text keeps
                    // tracking the live frame rate.
                    updateTimewarpDuration(System.currentTimeMillis());
                    // The camera owns only the single buffer added before preview started, so each
                    // frame's array must be handed back here or no further preview callbacks
                    // arrive.
                    camera.addCallbackBuffer(data);
                }
            });

            // Tell the camera to render the preview into the surface holder
            try {
                cam.setPreviewDisplay(this._surface.getHolder());
            } catch (Exception e) { }

            cam.startPreview();

            // Apply the buffer size
            _seekBarBuffer.post(new Runnable() {
                @Override
                public void run() {
                    _seekBarBuffer.setMax(100);
                    _seekBarBuffer.setProgress(_bufferSize);
                }
            });

            // Fit the preview surface to the preview size
            RelativeLayout.LayoutParams adjustedLayoutParams = CameraUtilities.fitSurfaceOnPreview(this, this._optimalPreviewSize);
            this._surface.post(new Runnable() {
                public void run() {
                    _surface.setLayoutParams(adjustedLayoutParams);
                }
            });

            // Apply text information
            this._textBufferSize.setText(getString(R.string.camera_buffer_size) + " " + _bufferSize + " " + getString(R.string.camera_buffer_size_images) + " (~" + this._optimalPreviewSize.width * this._optimalPreviewSize.height * 4 * _bufferSize / 1000000 + "MB)");
        }
    }

    private int _timestampCounter = 0;
    private long _timeStart = 0L;

    /**
     * Updates the timewarp duration which is shown in the buffer settings text view. The
     * duration of 30 frames is measured to estimate how long the buffered frames span.
     *
     * @param milisecondsTimestamp Timestamp in miliseconds; the current time is read directly
     *                             instead.
     */
    public void updateTimewarpDuration(long milisecondsTimestamp) {
        final int framesBetween = 30;
        // The 30 counts calls, one per preview frame. The first call stores the start time, and
        // the 31st call measures the 30 frame intervals since then.
        if (this._timestampCounter >= framesBetween) {
            final long currentTimestamp = System.currentTimeMillis();

            // For example, 30 frames in 1000 ms give 33 ms per frame; with a buffer of 40 that is
            // 1320 ms, shown as "~1.3". The integer division drops the remainder.
            final long frameDuration = (currentTimestamp - this._timeStart) / framesBetween;
            final long durationBetweenCaptureAndLastFrame = frameDuration * this._bufferSize;

            // Apply text information
            this._textTimewarpDuration.setText(getString(R.string.camera_timewarp_duration_part1) + " ~" + String.format("%.1f", durationBetweenCaptureAndLastFrame / 1000.0f) + " " + getString(R.string.camera_timewarp_duration_part2));

            this._timestampCounter = 0;
        } else {
            if (this._timestampCounter == 0) {
                this._timeStart = System.currentTimeMillis();
            }
            this._timestampCounter++;
        }
    }

    private void refreshRecentsButton() {
        // Initialize the button thumbnail in a new thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Define the query for getting the recent pictures only from the AfterShot
                // directory and only get the picture with the latest date
                ContentResolver contentResolver = getContentResolver();
                String selection = "";
                String[] values = SupportedFormats.getImageFormats();
                selection = DBQueryUtilities.addANDLikeORStatement(selection, "_data", new String[][]{values});
                selection = DBQueryUtilities.addANDLikeORStatement(selection, "_data", new String[][]{new String[]{AfterShotManager.getSaveDir(Bracketing_CameraActivity.this)}});

                String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
                String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, " + MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
                // Newest first: by date taken, then by date added. Only the first row is used.
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder);

                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            // Move to the first item in the list (the recent photo) and create
                            // a thumbnail from it
                            cursor.moveToFirst();
                            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                            Bitmap recentThumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);

                            // Now if the image could be generated apply border to the image
                            if (recentThumbnail != null) {
                                // Apply the circular border and show the recents button now
                                int newImageSize = _cameraControls.getLayoutParams().width;
                                int borderThickness = Math.round(BitmapUtils.dipToPixels(Bracketing_CameraActivity.this, 1.5f));
                                int borderColor = 0xBB000000;
                                // The thumbnail is scaled against half the width of the controls
                                // container.
                                recentThumbnail = BitmapUtils.addBorder(recentThumbnail, borderThickness, borderColor, newImageSize / 2, newImageSize / 2);

                                if (recentThumbnail != null) {
                                    final Bitmap finalRecentThumbnail = recentThumbnail;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (finalRecentThumbnail != null) {
                                                _recentsButton.setImageBitmap(finalRecentThumbnail);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // We don't mind when something fails
                        Debug.w(TAG, e);
                    } finally {
                        // The cursor is closed on every path, including failures inside the try.
                        cursor.close();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
