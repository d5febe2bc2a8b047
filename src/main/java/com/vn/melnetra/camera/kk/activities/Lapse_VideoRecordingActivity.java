/*
 * Runs a CameraX screen that shows the camera preview, records an MP4 clip of a chosen length
 * after an optional start countdown, and opens Lapse_EditVideoActivity on the saved file. onCreate
 * wires the controls and asks for camera and microphone permission. A grant leads to startCamera,
 * whose provider callback calls bindPreview to bind the preview and the video use case. A record
 * tap either starts startRecording at once or after the countdown. A CountDownTimer then advances
 * count and stops the capture at the end, and both capture callbacks bring the controls back. One
 * bottom sheet serves both the duration and the timer settings, and each init method replaces the
 * listeners on its shared checkboxes and OK button.
 */
package com.vn.melnetra.camera.kk.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.skydoves.elasticviews.ElasticAnimation;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.databinding.ActivityVideoRecordingBinding;
import com.vn.melnetra.camera.kk.utils.Sm_PathUtil;
import com.vn.melnetra.camera.kk.utils.SupportedFormats;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Shared state ties the flow together: isRecording gates leaving the screen, count holds the
 * recorded milliseconds, and totalDur, timerDur and their unit flags hold the sheet settings that
 * startRecording and the record button read.
 */
public class Lapse_VideoRecordingActivity extends AppCompatActivity {

    PreviewView previewView;
    ImageCapture imgCap;
    VideoCapture videoCapture;
    Camera camera;
    CameraControl cameraControl;
    ImageView imgCapture, imgSwitch, imgRecord, imgStop;
    ToggleButton toggleFlash;
    TextView txtCount, txtDuration, txtTimer;
    /**
     * The single thread on which CameraX delivers the video saved and error callbacks; both hop to
     * the UI thread before touching views.
     */
    Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Tracks which lens is bound, so the flip button knows which one to bind next.
     */
    boolean back = true;
    /**
     * Picks what bindPreview binds: true binds the VideoCapture use case and makes the flash
     * toggle drive the torch, false binds ImageCapture and rebinds with a flash mode.
     */
    boolean video = true;
    /**
     * Milliseconds recorded so far, raised by 1000 on each tick of the recording timer and read by
     * manageStop and onVideoSaved against the 10000 ms minimum.
     */
    long count = 0;
    ActivityVideoRecordingBinding binding;
    /**
     * True means the matching number is in seconds, false means minutes.
     */
    boolean isDurationSec = true, isTimerSec = true;
    /**
     * totalDur is the clip length and timerDur the countdown length, in the units above; width and
     * height are the target resolution given to ImageCapture.
     */
    int totalDur = 30, timerDur = 3, width = 1920, height = 1080;
    /**
     * Set when the record tap's animation ends, even while the countdown is still running, and
     * cleared in showRecordingStopped; the close and back actions refuse to leave while it is set.
     */
    boolean isRecording = false;
    boolean isPause;
    /**
     * Countdown milliseconds left; the countdown ticks lower it and the start of recording is
     * scheduled from it.
     */
    int delay;
    Animation slideUpAnimation, slideDownAnimation;
    ProgressDialog progressDialog;
    /**
     * Whether the start countdown is on; toggled by the timer icon and read by the record button.
     */
    boolean timer;
    ProcessCameraProvider cameraProvider;
    /**
     * The selector from the last bindPreview, reused by manageFlash to rebind the same lens.
     */
    CameraSelector cameraSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            binding = ActivityVideoRecordingBinding.inflate(getLayoutInflater());
            View root = binding.getRoot();
            setContentView(root);
            EUGeneralHelper.is_show_open_ad = true;

            // find view
            initView();
            // Init progress
            initProgress();
            // request permissions and start camera
            setCamera();
            slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
            slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            // set duration text
            txtCount.setText(SupportedFormats.getTimeForTrackFormat(0));

            // on record button
            imgRecord.setOnClickListener(v1 -> new ElasticAnimation(v1).setScaleX(0.8f).setScaleY(0.8f).setDuration(300).setOnFinishListener(() -> {
                // Runs after the 300 ms shrink animation, so a quick double tap still sees the
                // earlier state for that time.
                isRecording = true;
                // The countdown length in milliseconds; for example 3 seconds gives 3000 and 1
                // minute gives 60000.
                if (isTimerSec) {
                    delay = timerDur * 1000;
                } else {
                    delay = timerDur * 1000 * 60;
                }
                int seconds = delay;
                // One extra second leaves room for a final "GO" step: a 3 second timer gives delay
                // 4000.
                delay += 1000;
                // Both paths disable flash, flip, timer and duration and swap record for stop;
                // showRecordingStopped re-enables them.
                if (!timer) {
                    toggleFlash.setEnabled(false);
                    imgSwitch.setEnabled(false);
                    binding.imgTimer.setEnabled(false);
                    binding.imgDuration.setEnabled(false);
                    imgRecord.setVisibility(View.INVISIBLE);
                    imgStop.setVisibility(View.VISIBLE);
                    startRecording();
                } else {
                    // Each tick takes 1000 off delay and shows the seconds left, then "GO" once
                    // delay reaches zero; for a 3 second timer that is 3, 2, 1, GO.
                    new CountDownTimer(delay, 1000) {
                        public void onTick(long millisUntilFinished) {
                            binding.txtTimerCount.setVisibility(View.VISIBLE);
                            delay = delay - 1000;
                            Log.e("delay", delay + " ");
                            if (delay == 0) {
                                binding.txtTimerCount.setText("GO");
                            } else {
                                binding.txtTimerCount.setText(getTimeForTrackFormatSeconds(delay));
                            }
                            Animation fadeIn = AnimationUtils.loadAnimation(Lapse_VideoRecordingActivity.this, android.R.anim.fade_in);
                            binding.txtTimerCount.startAnimation(fadeIn);
                        }

                        // Hides the countdown text once the countdown is over; recording itself is
                        // started by the Handler below, not here.
                        public void onFinish() {
                            binding.txtTimerCount.clearAnimation();
                            binding.txtTimerCount.setVisibility(View.GONE);
                        }
                    }.start();

                    binding.txtTimer.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "Timer started", Toast.LENGTH_SHORT).show();
                    toggleFlash.setEnabled(false);
                    imgSwitch.setEnabled(false);
                    binding.imgTimer.setEnabled(false);
                    binding.imgDuration.setEnabled(false);
                    imgRecord.setVisibility(View.INVISIBLE);
                    imgStop.setVisibility(View.VISIBLE);
                    // The CountDownTimer only posts its first tick, so delay still holds its full
                    // value here; a 3 second timer starts recording about 4000 ms after the tap.
                    new Handler().postDelayed(() -> {
                        startRecording();
                    }, delay);
                }
            }).doAction());

            binding.imgClose.setOnClickListener(v -> {
                // While recording, the only way out is the stop button.
                if (!isRecording) {
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "Please stop the video recording first", Toast.LENGTH_SHORT).show();
                }
            });
            // on click to flip camera
            imgSwitch.setOnClickListener(view -> {
                try {
                    // Each branch unbinds every use case first so bindPreview can bind the new
                    // lens; the flash is always restarted off.
                    if (back) {
                        cameraProvider.unbindAll();
                        // Unchecking by code does not reach manageFlash, because the toggle
                        // listener acts only on pressed changes.
                        toggleFlash.setChecked(false);
                        startCamera(CameraSelector.LENS_FACING_FRONT, ImageCapture.FLASH_MODE_OFF);
                        back = false;
                    } else {
                        cameraProvider.unbindAll();
                        startCamera(CameraSelector.LENS_FACING_BACK, ImageCapture.FLASH_MODE_OFF);
                        back = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            imgStop.setOnClickListener(view -> {
                Log.e("stopRecording", "yes");
                new ElasticAnimation(view).setScaleX(0.8f).setScaleY(0.8f).setDuration(300).setOnFinishListener(() -> {
                    manageStop();
                }).doAction();
            });
            toggleFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // isPressed filters out changes made by setChecked in code, such as on a camera
                // flip, so only a user tap switches the flash.
                if (buttonView.isPressed()) {
                    manageFlash(isChecked);
                }
            });
            binding.imgTimer.setOnClickListener(v -> {
                Log.e("timer", timerDur + "");
                // Turning the timer on opens the timer sheet at once; turning it off just restores
                // the white tint and hides the label, keeping timerDur for next time.
                if (!timer) {
                    binding.imgTimer.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.timer_on)));
                    binding.txtTimer.setVisibility(View.VISIBLE);
                    timer = true;
                    initTimerBottomSheet();
                    binding.layoutVideoDuration.setVisibility(View.VISIBLE);
                    binding.layoutVideoDuration.startAnimation(slideUpAnimation);
                    binding.layoutOpacity.setVisibility(View.VISIBLE);
                } else {
                    binding.imgTimer.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    binding.txtTimer.setVisibility(View.GONE);
                    timer = false;
                }
            });
            // The sheet is filled for duration before it is shown, since the same views also serve
            // the timer.
            binding.imgDuration.setOnClickListener(v -> {
                initDurationBottomSheet();
                binding.layoutVideoDuration.setVisibility(View.VISIBLE);
                binding.layoutVideoDuration.startAnimation(slideUpAnimation);
                binding.layoutOpacity.setVisibility(View.VISIBLE);
            });

            setPressEffects();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the soft keyboard that belongs to the given view's window, used after the sheet's
     * number field was edited.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Fills the shared sheet for the clip length: shows the minute and second boxes, installs
     * duration listeners on them and on close and OK, and ticks the box that matches
     * isDurationSec.
     */
    public void initDurationBottomSheet() {
        // The field starts from the current length, so OK with no edit keeps it.
        binding.txtDuration.setText(totalDur + "");
        binding.txtTitle.setText("Set Duration");
        binding.cbMin.setVisibility(View.VISIBLE);
        binding.cbSec.setVisibility(View.VISIBLE);
        binding.txtSec.setVisibility(View.GONE);
        // Together the two listeners keep exactly one box ticked: ticking one clears the other,
        // and a tap on the ticked box ticks it again.
        binding.cbMin.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (binding.cbMin.isPressed()) {
                binding.cbMin.setChecked(true);
            }
            if (isChecked) {
                binding.cbSec.setChecked(false);
            }
        });
        binding.cbSec.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (binding.cbSec.isPressed()) {
                binding.cbSec.setChecked(true);
            }
            // isDurationSec follows only cbSec. Choosing minutes clears cbSec, which sets this to
            // false. The box is read, not isChecked: a tap on the ticked box ticks it again above.
            isDurationSec = binding.cbSec.isChecked();
            if (isChecked) {
                binding.cbMin.setChecked(false);
            }
        });
        // Set after the listeners, so the timer sheet's listeners don't take it for the timer's unit.
        if (isDurationSec) {
            binding.cbSec.setChecked(true);
            binding.cbMin.setChecked(false);
        } else {
            binding.cbMin.setChecked(true);
            binding.cbSec.setChecked(false);
        }
        // Closing discards the typed value; only OK saves it.
        binding.ivClose.setOnClickListener(v -> {
            binding.layoutVideoDuration.startAnimation(slideDownAnimation);
            binding.layoutVideoDuration.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
            hideKeyboard(binding.txtDuration);
        });
        // The number is checked against the unit chosen now: seconds need at least 10, minutes at
        // least 1, so 5 seconds is refused but 5 minutes is kept.
        binding.txtDurationOk.setOnClickListener(v -> {
            if (binding.txtDuration != null && binding.txtDuration.length() > 0) {
                // Kept only once accepted, so a refused value is not recorded.
                int enteredDur = Integer.parseInt(binding.txtDuration.getText().toString());
                if (isDurationSec) {
                    if (enteredDur < 10) {
                        Toast.makeText(getApplicationContext(), "Minimum video duration is 10 seconds", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (enteredDur < 1) {
                        Toast.makeText(getApplicationContext(), "Duration can't be 0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                totalDur = enteredDur;
                binding.layoutVideoDuration.startAnimation(slideDownAnimation);
                binding.layoutVideoDuration.setVisibility(View.GONE);
                binding.layoutOpacity.setVisibility(View.GONE);
                hideKeyboard(binding.txtDuration);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter the duration", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the shared sheet for the start countdown: hides both unit boxes, shows the seconds
     * label, installs timer listeners on the boxes and on close and OK, and ticks the box that
     * matches isTimerSec.
     */
    public void initTimerBottomSheet() {
        // The field starts from the current countdown, so OK with no edit keeps it.
        binding.txtDuration.setText(timerDur + "");
        binding.txtTitle.setText("Set Timer");
        // With both boxes hidden the user cannot change the unit here; only the programmatic ticks
        // below reach isTimerSec.
        binding.cbMin.setVisibility(View.GONE);
        binding.cbSec.setVisibility(View.GONE);
        binding.txtSec.setVisibility(View.VISIBLE);
        binding.cbMin.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                binding.cbSec.setChecked(false);
            }
        });
        binding.cbSec.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // The unit follows cbSec alone; clearing cbSec when cbMin is ticked sets it to
            // minutes.
            isTimerSec = isChecked;
            if (isChecked) {
                binding.cbMin.setChecked(false);
            }
        });
        // The boxes are set only now that the timer's listeners replaced the duration sheet's,
        // which would otherwise take this for a change of the duration unit.
        if (isTimerSec) {
            binding.cbSec.setChecked(true);
            binding.cbMin.setChecked(false);
        } else {
            binding.cbMin.setChecked(true);
            binding.cbSec.setChecked(false);
        }
        binding.ivClose.setOnClickListener(v -> {
            binding.layoutVideoDuration.startAnimation(slideDownAnimation);
            binding.layoutVideoDuration.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
            hideKeyboard(binding.txtDuration);
        });
        binding.txtDurationOk.setOnClickListener(v -> {
            if (binding.txtDuration != null && binding.txtDuration.length() > 0) {
                // Values above 10 are refused and the sheet stays open; 10 itself is allowed.
                if (Integer.parseInt(binding.txtDuration.getText().toString()) > 10) {
                    Toast.makeText(getApplicationContext(), "Timer can't be greater then 10 seconds", Toast.LENGTH_SHORT).show();
                    return;
                }
                timerDur = Integer.parseInt(binding.txtDuration.getText().toString());
                if (isTimerSec) {
                    binding.txtTimer.setText(timerDur + "s");
                } else {
                    // In minutes a 0 is raised to 1, so the label shows at least "1m".
                    if (timerDur < 1) {
                        timerDur = 1;
                    }
                    binding.txtTimer.setText(timerDur + "m");
                }
                binding.layoutVideoDuration.startAnimation(slideDownAnimation);
                binding.layoutVideoDuration.setVisibility(View.GONE);
                binding.layoutOpacity.setVisibility(View.GONE);
                hideKeyboard(binding.txtDuration);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter the duration", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * In video mode the flash acts as a torch through CameraControl, and only when the bound
     * camera reports a flash unit; otherwise the ImageCapture use case is rebound on the same lens
     * with flash on or off.
     */
    public void manageFlash(boolean isChecked) {
        if (isChecked) {
            if (!video) {
                cameraProvider.unbindAll();
                startCamera(cameraSelector.getLensFacing(), ImageCapture.FLASH_MODE_ON);
            } else {
                if (camera.getCameraInfo().hasFlashUnit()) {
                    camera.getCameraControl().enableTorch(true);
                }
            }
        } else {
            if (!video) {
                cameraProvider.unbindAll();
                startCamera(cameraSelector.getLensFacing(), ImageCapture.FLASH_MODE_OFF);
            } else {
                if (camera.getCameraInfo().hasFlashUnit()) {
                    camera.getCameraControl().enableTorch(false);
                }
            }
        }
    }


    /**
     * Stops the capture only once at least 10000 ms are counted, that is after ten timer ticks;
     * the saved callback then restores the rest of the controls. Earlier taps only show the notice
     * and recording goes on.
     */
    public void manageStop() {
        // count grows by 1000 per tick, so this first holds from the tenth tick on.
        if(count >= 10000){
            videoCapture.stopRecording();
            if (camera.getCameraInfo().hasFlashUnit()) {
                camera.getCameraControl().enableTorch(false);
            }
            imgStop.setVisibility(View.GONE);
            imgRecord.setVisibility(View.VISIBLE);
            binding.imgDuration.setClickable(true);
        }else {
            Toast.makeText(getApplicationContext(),"Minimum video duration is 10 seconds",Toast.LENGTH_SHORT).show();
        }

    }

    private void setCamera() {
        requestPermission();
    }

    /**
     * Asks for camera and microphone access with a rationale dialog and a settings dialog.
     */
    private void requestPermission() {
        String rationale = "Please provide storage and camera permission for accessing app.";
        Permissions.Options options = new Permissions.Options()
                .setRationaleDialogTitle("Info")
                .setSettingsDialogTitle("Warning");
        // Permissions.check calls onGranted at once when both permissions are already held, so the
        // camera also starts on later visits.
        Permissions.check(this/*context*/, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        }, rationale, options, new PermissionHandler() {
            @Override
            public void onGranted() {
                // The first bind is always the back lens with flash off, which matches the initial
                // value of back.
                startCamera(CameraSelector.LENS_FACING_BACK, ImageCapture.FLASH_MODE_OFF);
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // Without both permissions the screen closes, since recording needs camera and
                // audio.
                finish();
            }
        });
    }

    /**
     * Looks up views by id next to the binding; views set here are used together with the binding
     * fields elsewhere in the activity.
     */
    private void initView() {
        previewView = findViewById(R.id.view_camera);
        imgCapture = findViewById(R.id.imgCapture);
        imgSwitch = findViewById(R.id.imgFlip);
        // imgCapture and imgRecord both point at R.id.imgCapture, so the record listener sits on
        // that view.
        imgRecord = findViewById(R.id.imgCapture);
        toggleFlash = findViewById(R.id.toggleFlash);
        txtCount = findViewById(R.id.txtCount);
        txtDuration = findViewById(R.id.txtDuration);
        txtTimer = findViewById(R.id.txtTimer);
        imgStop = findViewById(R.id.imgStop);
    }

    private void initProgress() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait...");
        dialog.setCancelable(false);
    }

    /**
     * Fetches the camera provider asynchronously and binds the given lens and flash mode once it
     * is ready; cameraProvider stays null until that first callback runs.
     */
    public void startCamera(int cameraSelection, int flashMode) {
        try {

            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
            // get() does not block here because the listener fires only after the future has
            // completed; any failure during binding is printed and the camera stays unbound.
            cameraProviderFuture.addListener(() -> {
                try {
                    cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider, cameraSelection, flashMode); // Binding Lifecycle of our preview to Camera
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, ContextCompat.getMainExecutor(this)); // listener runs on the main executor
        } catch (Exception e){
            Log.e("TAG", "startCamera: "+e.getMessage() );
            Toast.makeText( getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG ).show();
        }
    }

    // Binding Lifecycles

    @SuppressLint("RestrictedApi")
    void bindPreview(ProcessCameraProvider cameraProvider, int cameraSelection, int flashMode) {
        // Builds the preview and capture use cases, binds one capture use case with the preview to
        // this activity's lifecycle, and sets the pinch zoom and tap to focus touch handling on
        // the preview.
        int viewWidth = previewView.getWidth();
        int viewHeight = previewView.getHeight();
        Rational aspectRatio = new Rational(16, 9);
        // DEFINE OUR PREVIEW
        Preview.Builder builder = new Preview.Builder();
        Log.e("resolutionImg",width+" "+height);
        Preview preview = builder.build();
        cameraSelector = new CameraSelector.Builder().requireLensFacing(cameraSelection).build();
        // Returning true on ACTION_DOWN claims the gesture, so the ACTION_UP that triggers focus
        // is delivered.
        View.OnTouchListener tapToFocus = (view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                return true;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // The factory maps the touch to a point normalised by the view size, so a tap at
                // the centre of a 1080 by 1920 view becomes the middle of the sensor area.
                MeteringPoint point = new SurfaceOrientedMeteringPointFactory(previewView.getWidth(), previewView.getHeight())
                        .createPoint(motionEvent.getX(), motionEvent.getY());
                // The focus lock is dropped after 5 seconds and the camera returns to continuous
                // focus.
                FocusMeteringAction action = new FocusMeteringAction.Builder(point)
                        .setAutoCancelDuration(5, TimeUnit.SECONDS)
                        .build();
                cameraControl.startFocusAndMetering(action);
                return true;
            } else {
                return false;
            }
        };
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();

        // Always built with the current display rotation and a 1920 by 1080 target, even when
        // video mode binds videoCapture instead.
        imgCap = new ImageCapture.Builder()
                .setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation())
                .setFlashMode(flashMode).setTargetResolution(new Size(width, height)).build();

        // A new VideoCapture is built on every bind, so startRecording always uses the one bound
        // last.
        VideoCapture.Builder builderVideo = new VideoCapture.Builder();
        videoCapture = builderVideo.build();
        videoCapture.setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation());

        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // Only one capture use case is bound with the preview, chosen by the video flag.
        if (!video) {
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imgCap);
        } else {
            camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, videoCapture);
        }
        // Kept for tap focus and centre focus, which both run only after a bind has stored it.
        cameraControl = camera.getCameraControl();
        imgCap.setFlashMode(flashMode);
        // Refocuses on the centre each time the preview reaches STREAMING, including after each
        // rebind on flip or flash.
        previewView.getPreviewStreamState().observe(this, streamState -> {
            if (streamState.equals(PreviewView.StreamState.STREAMING)) {
                setUpCameraAutoFocus();
            }
        });
        //native pinch to zoom
        ScaleGestureDetector.OnScaleGestureListener listener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new ratio is the current ratio times the pinch factor, so 2.0 with a factor
                // of 1.1 asks for 2.2.
                camera.getCameraControl().setZoomRatio(camera.getCameraInfo().getZoomState().getValue().getZoomRatio() * detector.getScaleFactor());
                return true;
            }
        };

        ScaleGestureDetector detector = new ScaleGestureDetector(this, listener);
        // One listener serves both: the pinch zooms and a tap focuses.
        previewView.setOnTouchListener((v, event) -> {
            // Both detectors see every event; returning true keeps the stream of events coming to
            // this listener.
            v.performClick();
            detector.onTouchEvent(event);
            tapToFocus.onTouch(v, event);
            return true;
        });
        // Flash is offered only on a lens that has a flash unit.
        toggleFlash.setEnabled(camera.getCameraInfo().hasFlashUnit());
    }

    // Focus and meter on the center of the preview
    @SuppressLint("RestrictedApi")
    private void setUpCameraAutoFocus() {
        // Starts focus on the middle of the preview: autofocus uses a point one sixth of the view
        // in size and exposure uses a wider quarter size point at the same place.
        float x = previewView.getX() + previewView.getWidth() / 2f;
        float y = previewView.getY() + previewView.getHeight() / 2f;
        MeteringPointFactory meteringPointFactory = previewView.getMeteringPointFactory();
        MeteringPoint centerPoint = meteringPointFactory.createPoint(x, y, 1 / 6f);
        ListenableFuture<FocusMeteringResult> future =
                cameraControl.startFocusAndMetering(
                        new FocusMeteringAction.Builder(
                                centerPoint, FocusMeteringAction.FLAG_AF)
                                .addPoint(meteringPointFactory.createPoint(x, y, 0.25f), FocusMeteringAction.FLAG_AE)
                                .build());
        // The result is only logged on failure; success needs no action.
        Futures.addCallback(
                future,
                new FutureCallback<FocusMeteringResult>() {
                    @Override
                    public void onSuccess(FocusMeteringResult result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A newer focus action or an unbinding cancels this one.
                        Log.e("autoFocus", "centre focus not done", t);
                    }
                },
                CameraXExecutors.directExecutor());
    }

    @SuppressLint("RestrictedApi")
    public void startRecording() {
        // Keeps the screen on while recording; resetRecordingCount and onDestroy clear the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Clips go to a folder in the app's private files directory, created on first use.
        File openFile = new File(getFilesDir(), getString(R.string.app_folder_name));
        if (!openFile.exists()) {
            openFile.mkdirs();
        }
        // The millisecond time stamp in the name keeps each clip's file name different from
        // earlier ones.
        VideoCapture.OutputFileOptions outputFileOptions = new VideoCapture.OutputFileOptions.Builder(new File(openFile.getAbsolutePath(), "TimeLapse_" + System.currentTimeMillis() + ".mp4")).build();
        int totalDuration;
        // One extra second is added so the last whole second gets its tick: 30 seconds gives 31000
        // ms and 2 minutes gives 121000 ms.
        if (isDurationSec) {
            totalDuration = (totalDur + 1) * 1000;
        } else {
            totalDuration = totalDur * 1000 * 60 + 1000;
        }
        // The timer is started before the capture, and it both drives the on-screen count and ends
        // the clip.
        CountDownTimer start = new CountDownTimer(totalDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                // The text shows count before it is raised, so the first tick shows zero and each
                // later tick shows the seconds already passed.
                txtCount.setText(SupportedFormats.getTimeForTrackFormat(count));
                count = count + 1000;
            }

            // Ends the capture at the chosen length; the saved or error callback then restores the
            // screen.
            public void onFinish() {
                try {
                    videoCapture.stopRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Output callbacks arrive on the single background executor.
        videoCapture.startRecording(outputFileOptions, this.executor, new VideoCapture.OnVideoSavedCallback() {
            @Override
            public void onVideoSaved(@NonNull final VideoCapture.OutputFileResults output) {
                // UI updates have to run on the main thread, as do reads of count, which the timer
                // changes there.
                runOnUiThread(() -> {
                    showRecordingStopped(start);
                    // A clip of at least ten counted seconds goes to the editor with its file
                    // path, and this screen closes; a shorter clip just resets the screen.
                    if (count >= 10000) {
                        startActivity(new Intent(getApplicationContext(), Lapse_EditVideoActivity.class).putExtra("path", Sm_PathUtil.getPathFromUri(Lapse_VideoRecordingActivity.this, output.getSavedUri())).putExtra("new", "yes"));
                        finish();
                    }
                    resetRecordingCount();
                });
            }

            @Override
            public void onError(int videoCaptureError, @NonNull final String message, @Nullable Throwable cause) {
                runOnUiThread(() -> {
                    Log.e("savedVideo", "no" + message);
                    // As after a saved recording: the timer stops and record comes back.
                    showRecordingStopped(start);
                    resetRecordingCount();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Brings back the record button and the controls that recording disabled. The timer is
     * cancelled so that a recording that has already finished does not get a second stopRecording
     * call from onFinish.
     */
    private void showRecordingStopped(CountDownTimer timer) {
        isRecording = false;
        imgRecord.setVisibility(View.VISIBLE);
        imgStop.setVisibility(View.GONE);
        toggleFlash.setEnabled(true);
        imgSwitch.setEnabled(true);
        binding.imgTimer.setEnabled(true);
        binding.imgDuration.setEnabled(true);
        timer.cancel();
    }

    /**
     * count is reset so the next recording counts up from zero, and the screen may sleep again.
     */
    private void resetRecordingCount() {
        count = 0;
        txtCount.setText(SupportedFormats.getTimeForTrackFormat(count));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void setPressEffects() {
        binding.txtDurationOk.setBackground(getBackgroundDrawable(Color.GRAY, ContextCompat.getDrawable(this, R.drawable.rounded_corners)));
        binding.imgClose.setBackground(getBackgroundDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.circle_opcity)));
        binding.imgFlip.setBackground(getBackgroundDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.circle_opcity)));
        binding.imgDelete.setBackground(getBackgroundDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.circle_opcity)));
        binding.imgDone.setBackground(getBackgroundDrawable(Color.WHITE, ContextCompat.getDrawable(this, R.drawable.circle)));
        binding.imgDone.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_button)));
    }

    /**
     * Builds a ripple in pressedColor over the given drawable, with no mask layer.
     */
    public static RippleDrawable getBackgroundDrawable(int pressedColor, Drawable drawable) {
        return new RippleDrawable(getPressedState(pressedColor), drawable, null);
    }

    /**
     * The single empty state set matches every view state, so the list always yields the one
     * color.
     */
    public static ColorStateList getPressedState(int color) {
        return new ColorStateList(new int[][]{new int[0]}, new int[]{color});
    }

    /**
     * Returns only the seconds part of a millisecond value as a plain number: 3000 gives "3" and
     * 75000 gives "15".
     */
    public static String getTimeForTrackFormatSeconds(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";
        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds);
        // Whole minutes drop out here, so 60000 gives "0".
        seconds = (seconds) % 60;
        secondsString = String.format("%d", seconds);
        finalTimerString = finalTimerString + secondsString;
        return finalTimerString;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether the activity is in the background; onResume clears it again.
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }


    @Override
    public void onBackPressed() {
        BackScreen();
    }

    private void BackScreen() {
        // An open sheet is closed first, so Back dismisses the settings before it can leave the
        // screen.
        if (binding.layoutVideoDuration.getVisibility() == View.VISIBLE) {
            binding.layoutVideoDuration.startAnimation(slideDownAnimation);
            binding.layoutVideoDuration.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
        } else {
            // Leaving is refused while recording or a countdown is under way.
            if(!isRecording) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Please stop the video recording first", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears keep screen on in case the activity is destroyed while still recording.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
