/*
 * Runs a portrait camera screen that takes its pictures from the NV21 preview frames held by
 * CameraSurface in imgData. The shutter button, hardware keys and taps all go through doCapture.
 * doCapture either starts a countdown on the main-thread handler, starts a burst through
 * TaskContiTakePic, or turns the current frame into a Bitmap in getImgData. A burst collects 10 or
 * 20 frames into the static mConPreviewData list; TaskTmpSaveImage then encodes them to JPEG files
 * and opens Burst_ViewerActivity for a result. A single shot is either saved at once by ThumbNSave
 * or shown for review and saved by clickSaveOne or clickShare. The flags isIngConShot, isIngTimer
 * and isIngTherad stop captures from overlapping, and settings persist in the camera_0 preferences
 * and a per-camera params file.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.burst_camera.FocusRectangle;
import com.vn.melnetra.camera.kk.burst_camera.ImageManager;
import com.vn.melnetra.camera.kk.burst_camera.RotateImageView;
import com.vn.melnetra.camera.kk.burst_camera.ThumbnailController;
import com.vn.melnetra.camera.kk.burst_camera.Util;
import com.vn.melnetra.camera.kk.burst_camera.util.CameraHelper;
import com.vn.melnetra.camera.kk.burst_camera.util.CameraSurface;
import com.vn.melnetra.camera.kk.burst_camera.util.ProgressWheel;
import com.vn.melnetra.camera.kk.burst_camera.util.Utils;
import com.vn.melnetra.camera.kk.burst_camera.util.VerticalSeekBar;
import com.vn.melnetra.camera.kk.burst_camera.viewer.Burst_ImagePagerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Burst_CameraActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Preview buffers of the burst in progress, one entry per shot. TaskContiTakePic creates or
	 * empties the list before collecting, and TaskTmpSaveImage encodes every entry and then sets
	 * it to null. So it is null before the first burst and after each finished one, and it is an
	 * empty list after a cancelled one.
	 */
	public static ArrayList<byte[]> mConPreviewData;

	/**
	 * Set to this instance in onCreate and never cleared here, so it refers to the most recently
	 * created instance.
	 */
	public static Activity burst_camera_activity;

	public static int previewHeight;

	private static final String KEY_MAX_ZOOM = "max-zoom";
	private static final String TAG = "TAGGG";
	/**
	 * True when launched with ACTION_IMAGE_CAPTURE. In that mode bursts are never started, and
	 * single shots go back to the caller through doAttach instead of into the gallery.
	 */
	private boolean mIsImageCaptureIntent;

	private SharedPreferences mPreferences;
	private SharedPreferences.Editor editor;
	/**
	 * Assigned only when the handler receives CAMERA_PARAMS_READY. The flash button writes its
	 * state here, so that message has to arrive before the flash button is used.
	 */
	private SharedPreferences mParams;

	private GestureDetector mGestureDetector;

	private CameraSurface mCameraSurface;
	private ImageView mAutoSaveButton;
	private ImageView mTimerButton;
	private ImageView mConShotButton;
	private ImageView mFlashButton;
	private ImageView mShutterButton;

	private RelativeLayout layout_control_pic;
	private ImageView previewImage;
	private RotateImageView mLastPictureButton;

	private FocusRectangle mFocusRectangle;

	/**
	 * True while an autoFocus request is outstanding. doFocus drops new requests until the
	 * callback resets it, and getShot clears it before taking a frame.
	 */
	private boolean isFocusing;

	private VerticalSeekBar sb_exposure;
	private VerticalSeekBar sb_zoom;
	private ImageView iv_zoom;

	private RelativeLayout layout_intetval;
	private ImageView iv1;
	private TextView tv_interval;

	private ImageView mCameraTypeButton;
	private boolean isAutoSave = false;
	/**
	 * Self-timer length in seconds, cycled 0, 2, 10 by the timer button; 0 means no countdown. The
	 * handler's countdown only tells 2 apart from any other non-zero value.
	 */
	private int DELAYTIME = 0;
	/**
	 * Burst interval in steps of 200 ms, kept between 1 and 10 by the interval bar, so 1 is 0.2 s
	 * and 10 is 2.0 s.
	 */
	private int SHOW_INTERVAL = 1;
	/**
	 * Frames per burst, cycled 0, 10, 20 by the burst button; 0 turns bursts off, so every capture
	 * becomes a single shot.
	 */
	private int conShotCount = 0;
	/**
	 * Busy flag for any capture in progress. It is set when a burst or single shot starts and
	 * cleared by returnPreview, the burst tasks, onCancelled and ThumbNSave. In between,
	 * doCapture, getImgData and the shutter keys ignore new requests.
	 */
	private boolean isIngConShot = false;
	/**
	 * True while a countdown is pending, so a second shutter press does not start another one.
	 * BackScreen and the same paths that end a capture clear it.
	 */
	private boolean isIngTimer = false;

	private ThumbnailController mThumbController;
	private Uri mLastContentUri;
	private ContentResolver mContentResolver;

	/**
	 * Last frame converted to a rotated Bitmap for review or saving. It is recycled and set to
	 * null by returnPreview, by ThumbNSave once stored, and by clickSaveOne after a capture-intent
	 * save.
	 */
	private Bitmap nowBitmap;
	private int nowRotation;

	private LinearLayout layout_loading;
	private ProgressWheel pb_loading;
	private TextView tv_timer;

	private SeekBar sb_interval;

	private int displayWidth;
	private int displayHeight;

	/**
	 * True from goContiTakePic until collection ends or is cancelled. BackScreen checks it first,
	 * so Back stops a running burst instead of leaving the screen.
	 */
	boolean isIngTherad;
	TaskContiTakePic contiThread;

	/**
	 * Highest exposure compensation step, cached when CAMERA_PARAMS_READY arrives. The exposure
	 * bar runs from 0 to twice this value and is offset by it.
	 */
	private int maxExposure;

	/**
	 * Bucket-relative path of the last image stored by storeImage(Bitmap, int); clickShare turns
	 * it into the shared URI.
	 */
	private String nowFilePath;

	/**
	 * Device orientation rounded to 0, 90, 180 or 270 by the orientation listener; -1 until the
	 * first known reading.
	 */
	private int mOrientation = -1;
	/**
	 * Rounded orientation plus display rotation, applied to the buttons. Each new value is
	 * compared with it, so the buttons are only turned when the value changes.
	 */
	private int mOrientationCompensation = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Portrait is fixed here; button rotation for other device positions comes from the
		// orientation listener registered in onResume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_burst_camera);

		burst_camera_activity = this;

		push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
		EUGeneralHelper.is_show_open_ad = true;

		// Display size in pixels, used as the bound when the front-camera flash shrinks or
		// restores the preview surface.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		displayWidth = displayMetrics.widthPixels;
		displayHeight = displayMetrics.heightPixels;

		//preferences
		mPreferences = getSharedPreferences("camera_0", MODE_PRIVATE);
		// One editor is kept and committed after each change. Auto-save, timer, burst length,
		// interval and a launch counter all live in this file.
		editor = mPreferences.edit();

		//surfaceview
		mCameraSurface = findViewById(R.id.camera_preview);
		previewImage = findViewById(R.id.imageViewPreview);

		CameraHelper cameraHelper = new CameraHelper();

		//버튼들
		mShutterButton = findViewById(R.id.shutter_button);
		mShutterButton.setOnClickListener(this);
		mCameraTypeButton = findViewById(R.id.btn_camera_type);
		mCameraTypeButton.setOnClickListener(this);
		mAutoSaveButton = findViewById(R.id.btn_autosave);
		mAutoSaveButton.setOnClickListener(this);
		mConShotButton = findViewById(R.id.btn_conshot);
		mConShotButton.setOnClickListener(this);
		mTimerButton = findViewById(R.id.btn_timer);
		mTimerButton.setOnClickListener(this);
		mFlashButton = findViewById(R.id.btn_flash);
		mFlashButton.setOnClickListener(this);

		mLastPictureButton = findViewById(R.id.review_thumbnail);
		mLastPictureButton.setOnClickListener(this);

		layout_control_pic = findViewById(R.id.layout_control_pic);

		layout_intetval = findViewById(R.id.layout_intetval);
		iv1 = findViewById(R.id.iv1);
		tv_interval= findViewById(R.id.tv_interval);

		layout_loading = findViewById(R.id.layout_loading);
		pb_loading = findViewById(R.id.pb_loading);
		tv_timer = findViewById(R.id.tv_timer);

		sb_interval = findViewById(R.id.sb_interval);

		sb_zoom = findViewById(R.id.sb_zoom);
		iv_zoom = findViewById(R.id.iv_zoom);

		sb_exposure = findViewById(R.id.sb_exposure);
		sb_exposure.setOnSeekBarChangeListener(mSeekBarExposureListener);

		sb_interval.setOnSeekBarChangeListener(new SeekBarIntervalListener());

		mFocusRectangle = findViewById(R.id.focus_rectangle);
		mFocusRectangle.clear();

		// Switching is only offered when both a front and a back camera exist; if either is
		// missing the button is hidden.
		boolean has_front = cameraHelper.hasFrontCamera();
		boolean has_back = cameraHelper.hasBackCamera();
		if(!has_front || !has_back) {
			mCameraTypeButton.setVisibility(View.GONE);
		}

		mContentResolver = getContentResolver();
		mThumbController = new ThumbnailController(getResources(), mLastPictureButton, mContentResolver);

		// Sees only touch events that no view consumed; see dispatchTouchEvent.
		mGestureDetector = new GestureDetector(this, new SimpleGestureListener());

		// For an ACTION_IMAGE_CAPTURE launch the caller's output URI is read now, before any shot
		// can be saved.
		mIsImageCaptureIntent = isImageCaptureIntent();
		if(mIsImageCaptureIntent){
			setupCaptureParams();
		}

		// Runs last so the buttons and the interval panel exist before their images and visibility
		// are restored.
		initPrefSetting();
	}

	/**
	 * Routes button taps. Every setting change is committed at once, so initPrefSetting can
	 * restore it after a restart.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.shutter_button:
				v.startAnimation(push_animation);
				doCapture();
				break;

			case R.id.btn_camera_type:
				mCameraSurface.switchCamera();
				break;

			case R.id.btn_autosave:
				v.startAnimation(push_animation);
				if(isAutoSave){
					isAutoSave=false;
					mAutoSaveButton.setImageResource(R.drawable.btn_autosave_off);
				}else{
					isAutoSave=true;
					mAutoSaveButton.setImageResource(R.drawable.btn_autosave_on);
				}
				editor.putBoolean("pref_camera_autosavemode_key", isAutoSave);
				editor.commit();
				break;

			// Burst length cycles 0 → 10 → 20 → 0. The interval panel slides in when bursts turn
			// on and out when they turn off, and the visibility checks keep it from animating
			// again when it is already in place. A stored value outside these three leaves the
			// count unchanged.
			case R.id.btn_conshot:
				switch(conShotCount){
					case 0:
						conShotCount=10;
						mConShotButton.setImageResource(R.drawable.btn_conshot_on);
						if(layout_intetval.getVisibility()==View.GONE){
							InAniInterval(true);
						}
						break;
					case 10:
						conShotCount=20;
						mConShotButton.setImageResource(R.drawable.btn_conshot_on_20);
						if(layout_intetval.getVisibility()==View.GONE){
							InAniInterval(true);
						}
						break;
					case 20:
						conShotCount=0;
						mConShotButton.setImageResource(R.drawable.btn_conshot_off);
						if(layout_intetval.getVisibility()==View.VISIBLE){
							InAniInterval(false);
						}
						break;
					default :
						break;
				}
				editor.putInt("pref_camera_conshotmode_key", conShotCount);
				editor.commit();
				break;

			// Timer cycles 0 → 2 → 10 → 0 seconds; doCapture reads the value to decide whether to
			// count down.
			case R.id.btn_timer:
				v.startAnimation(push_animation);
				switch(DELAYTIME){
					case 0:
						mTimerButton.setImageResource(R.drawable.btn_timer_on);
						DELAYTIME=2;
						break;
					case 2:
						mTimerButton.setImageResource(R.drawable.btn_timer_on_10);
						DELAYTIME=10;
						break;
					case 10:
						mTimerButton.setImageResource(R.drawable.ic_delay_);
						DELAYTIME=0;
						break;
				}
				editor.putInt("pref_camera_timermode_key", DELAYTIME);
				editor.commit();
				break;

			case R.id.btn_flash:
				v.startAnimation(push_animation);
				// The back camera uses its torch as the flash. The change is applied with
				// setParameters, and any camera error is only printed.
				if(mCameraSurface.mCameraId !=Camera.CameraInfo.CAMERA_FACING_FRONT){
					try {
						Camera.Parameters params = mCameraSurface.mParameters;
						if(!mCameraSurface.isBrightness){
							params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
							mCameraSurface.isBrightness = true;

							mFlashButton.setImageResource(R.drawable.ic_flash);

						}else{
							mCameraSurface.isBrightness = false;

							params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
							mFlashButton.setImageResource(R.drawable.ic_flash_off);


						}
						mCameraSurface.mCameraDevice.setParameters(params);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}else{
					// front camera: the screen itself is used as the light
					if(!mCameraSurface.isBrightness){
						mCameraSurface.isBrightness = true;
						isChangeLayout = true;
						// The front camera lights the scene with the screen instead: the preview
						// shrinks to 65% of the display and the window goes to full brightness.
						// Width and height are passed swapped with isLandscape true, and
						// adjustSurfaceLayoutSize swaps them back. For a 1080 by 2340 display the
						// bound is 702 by 1521.
						adjustSurfaceLayoutSize(mCameraSurface.previewHeight,mCameraSurface.previewWidth , true, (int)(displayWidth*0.65), (int)(displayHeight*0.65),false);

						setBrightness(1.0f);
						mFlashButton.setImageResource(R.drawable.ic_flash);
					}else{
						mCameraSurface.isBrightness = false;
						isChangeLayout = true;
						// Turning it off restores the full-display bound and also resizes the
						// review image (initPreview true). setBrightness(-1) ends at 0.7.
						adjustSurfaceLayoutSize(mCameraSurface.previewHeight,mCameraSurface.previewWidth , true, displayWidth, displayHeight,true);
						setBrightness(-1.0f);
						mFlashButton.setImageResource(R.drawable.ic_flash_off);
					}
				}
				// This local editor shadows the field of the same name and writes to mParams, the
				// per-camera file, not to camera_0.
				SharedPreferences.Editor editor = mParams.edit();
				editor.putBoolean("params_flash", mCameraSurface.isBrightness);
				editor.apply();
				break;


			// finish removes this screen from the back stack, so leaving the pager does not return
			// to it.
			case R.id.review_thumbnail:
				v.startAnimation(push_animation);
				Intent intent = new Intent(this, Burst_ImagePagerActivity.class);
				startActivity(intent);
				finish();
				break;
		}

	}

	/**
	 * Slides the burst-interval panel in or out. Each animation is loaded once and reused. The
	 * panel becomes visible when the in-animation starts and gone only when the out-animation
	 * ends, so it stays drawn for the whole slide.
	 */
	public void InAniInterval(boolean isIn){
		if(isIn){
			if(topInAni==null){
				topInAni = AnimationUtils.loadAnimation(this, R.anim.top_in);
				topInAni.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						layout_intetval.setVisibility(View.VISIBLE);
						iv1.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}
				});
			}
			layout_intetval.startAnimation(topInAni);
		}else{
			if(topOutAni==null){
				topOutAni = AnimationUtils.loadAnimation(this, R.anim.top_out);
				topOutAni.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						layout_intetval.setVisibility(View.GONE);
						iv1.setVisibility(View.GONE);
					}
				});
			}
			layout_intetval.startAnimation(topOutAni);
		}

	}

	/**
	 * Restores saved settings into fields and button images; auto-save defaults to on, timer and
	 * burst length to 0. A stored value outside the known cases sets the field but leaves the
	 * button image as laid out.
	 */
	public void initPrefSetting(){

		// Launch counter, increased and committed on every onCreate.
		int tmp = mPreferences.getInt("initCount", 0);
		editor.putInt("initCount", ++tmp);
		editor.commit();

		mPreferences.getBoolean("isRate", false);
		mPreferences.getBoolean("isInvitate", false);

		isAutoSave = mPreferences.getBoolean("pref_camera_autosavemode_key", true);
		if(isAutoSave){
			mAutoSaveButton.setImageResource(R.drawable.btn_autosave_on);
		}else{
			mAutoSaveButton.setImageResource(R.drawable.btn_autosave_off);
		}

		DELAYTIME = mPreferences.getInt("pref_camera_timermode_key", 0);
		switch(DELAYTIME){
			case 0:
				mTimerButton.setImageResource(R.drawable.ic_delay_);
				break;
			case 2:
				mTimerButton.setImageResource(R.drawable.btn_timer_on);
				break;
			case 10:
				mTimerButton.setImageResource(R.drawable.btn_timer_on_10);
				break;
		}

		conShotCount = mPreferences.getInt("pref_camera_conshotmode_key", 0);
		switch(conShotCount){
			case 0:
				mConShotButton.setImageResource(R.drawable.btn_conshot_off);
				if(layout_intetval.getVisibility()==View.VISIBLE){
					InAniInterval(false);
				}
				break;
			case 10:
				mConShotButton.setImageResource(R.drawable.btn_conshot_on);
				if(layout_intetval.getVisibility()==View.GONE){
					InAniInterval(true);
				}
				break;
			case 20:
				mConShotButton.setImageResource(R.drawable.btn_conshot_on_20);
				if(layout_intetval.getVisibility()==View.GONE){
					InAniInterval(true);
				}
				break;
		}


		// The interval is stored as a string. A value that does not parse leaves SHOW_INTERVAL at
		// its initial 1 and the bar untouched. For example "3" puts the bar at 3 and the label at
		// 0.6sec.
		String intervalValue = mPreferences.getString(
				"pref_camera_interval_key", getString(R.string.pref_interval_default));

		try {
			SHOW_INTERVAL = Integer.parseInt(intervalValue);
			sb_interval.setMax(10);
			sb_interval.setProgress(SHOW_INTERVAL);
			tv_interval.setText(String.format("%.1f", (SHOW_INTERVAL *0.2f))+"sec");
		} catch (Exception ex) {
			Log.w(TAG, "invalid exposure: " + intervalValue);
		}

	}

	/**
	 * Reads the max-zoom parameter as an int, the highest index setZoom accepts.
	 */
	public int getMaxZoom() {
		return mCameraSurface.mParameters.getInt(KEY_MAX_ZOOM);
	}

	/**
	 * Turns the thumbnail and control buttons to the given angle so they read upright while the
	 * screen stays portrait.
	 */
	private void setOrientationIndicator(int degree) {
		mLastPictureButton.setDegree(degree);

		mFlashButton.setRotation(degree);
		mCameraTypeButton.setRotation(degree);
		mAutoSaveButton.setRotation(degree);
		mConShotButton.setRotation(degree);
		mTimerButton.setRotation(degree);
		mShutterButton.setRotation(degree);
	}

	public Uri getLastCaptureUri(){
		return mLastContentUri;
	}

	/**
	 * Rounds to the nearest multiple of 90 and wraps 360 to 0. 44 gives 0 and 46 gives 90. 316
	 * gives 0: (316+45)/90 is 4, times 90 is 360, and 360 mod 360 is 0.
	 */
	public static int roundOrientation(int orientation) {
		return ((orientation + 45) / 90 * 90) % 360;
	}

	/**
	 * Reads the _data column of the first row, so the URI has to resolve to at least one row.
	 */
	public String getPathFromUri(Uri aUri){
		Cursor cursor = mContentResolver.query(aUri, null, null, null, null);
		cursor.moveToNext() ;
		String path = cursor.getString(cursor.getColumnIndex("_data")) ;
		cursor.close();
		return path ;
	}

	/**
	 * Starts an asynchronous query for images in the bucket named after the app folder, newest
	 * first, passing the thumbnail controller to QueryLastSaved.
	 */
	public void getLastUri(){
		String[] CONTENT_PROJECTION = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
		String WHERE_CLAUSE = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
		QueryLastSaved query = new QueryLastSaved(this, getContentResolver(), mThumbController);
		query.startQuery(0, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, CONTENT_PROJECTION, WHERE_CLAUSE, new String[]{getString(R.string.app_folder_name)}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
	}

	private void startShotAni(){
		new TaskShotAni().execute();
	}

	/**
	 * Keeps the screen on and schedules CLEAR_SCREEN_DELAY 120000 ms (two minutes) later. The
	 * pending message is removed first, so each call restarts the two-minute window;
	 * onUserInteraction calls this on every touch or key.
	 */
	private void keepScreenOnAwhile() {
		mHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mHandler.sendEmptyMessageDelayed(CLEAR_SCREEN_DELAY, 120000L);
	}

	private boolean isImageCaptureIntent() {
		final String action = getIntent().getAction();
		return (MediaStore.ACTION_IMAGE_CAPTURE.equals(action));
	}

	/**
	 * mSaveUri stays null when the caller gave no EXTRA_OUTPUT, and doAttach then returns the
	 * bitmap inline.
	 */
	private void setupCaptureParams() {
		Bundle myExtras = getIntent().getExtras();
		if (myExtras != null) {
			mSaveUri = myExtras.getParcelable(MediaStore.EXTRA_OUTPUT);
		}
	}

	/**
	 * Temporary crop file in app-private storage, deleted when the crop request returns.
	 */
	private static final String sTempCropFilename = "crop-temp";
	private Uri mSaveUri;

	/**
	 * Handles two request codes. A crop result is passed on to this activity's caller, and a
	 * result from the burst viewer updates the thumbnail with the image it reports.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop result's extras are copied so the caller receives the same data. finish only
		// marks the activity to close, so the temp file is still deleted afterwards.
		if (requestCode == ACTIVITY_REQUEST_CROP) {
			Intent resultIntent = new Intent();
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					resultIntent.putExtras(extras);
				}
			}
			setResult(resultCode, resultIntent);
			finish();

			File path = getFileStreamPath(sTempCropFilename);
			path.delete();
		}else if(requestCode==ACTIVITY_REQUEST_VIEW){
			// The viewer reports the saved image as a content URI string under mContentUri. Any
			// failure while resolving or decoding it is swallowed, and the previous thumbnail
			// stays.
			if(resultCode==RESULT_OK){
				try {
					Uri imgUri = Uri.parse(data.getStringExtra("mContentUri"));
					String path = getPathFromUri(imgUri);
					Log.e("TAGGG", "path : " + path);

					Bitmap bitmap = BitmapFactory.decodeFile(path);
					mThumbController.setData(imgUri, bitmap);
					mThumbController.updateDisplayIfNeeded(50);

				}catch(Exception e){

				}
			}
		}
	}

	/**
	 * With a caller-supplied output URI the image has already been written there, so only
	 * RESULT_OK is returned. Otherwise the whole nowBitmap goes back in the data extra. Either way
	 * the activity finishes.
	 */
	private void doAttach() {
		Log.e(TAG, "mSaveUri : "+mSaveUri+"nowBitmap : "+nowBitmap);
		if (mSaveUri != null) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_OK, new Intent("inline-data").putExtra("data", nowBitmap));
		}
		finish();
	}

	private void doCancel() {
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	/**
	 * Decodes the JPEG at 1/16 of each side, so a 4000 by 3000 image becomes about 250 by 187,
	 * then rotates it by the given orientation.
	 */
	private void setLastPictureThumb(byte[] data, int orientation, Uri uri) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 16;
		Bitmap origBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		Bitmap rotateBitmap = Util.rotate(origBitmap, orientation);
		mThumbController.setData(uri, rotateBitmap);
	}

	/**
	 * Builds a thumbnail at a tenth of each side of nowBitmap, so 1080 by 1920 becomes 108 by 192.
	 * If nowBitmap is null the exception is swallowed and the thumbnail stays. It therefore has to
	 * run before returnPreview recycles the bitmap.
	 */
	private void setLastPictureThumb() {
		try {
			Bitmap resized = Bitmap.createScaledBitmap(nowBitmap, nowBitmap.getWidth()/10, nowBitmap.getHeight()/10, true);
			mThumbController.updateThumb(resized, 0, false);
		}catch(Exception e){
		}
	}

	/**
	 * Request codes for startActivityForResult; onActivityResult handles only these two.
	 */
	private static final int ACTIVITY_REQUEST_CROP = 1;
	private static final int ACTIVITY_REQUEST_VIEW = 7;

	/**
	 * Message codes for mHandler. CAMERA_PARAMS_READY and SHOW_PREVIEW_IMAGE are never sent from
	 * this class; they arrive through whoever holds the handler via getmHandler.
	 */
	private static final int CLEAR_SCREEN_DELAY = 4;
	private static final int PREPARE_TAKE_PHOTO = 6;
	private static final int CONCURRENT_TIME_INTERVAL = 85;
	private static final int CAMERA_PARAMS_READY = 86;
	private static final int SHOW_PREVIEW_IMAGE = 87;

	private Animation topInAni;
	private Animation topOutAni;

	@Override
	public void onBackPressed() {
		BackScreen();
	}

	/**
	 * Back works in stages: first it cancels a running burst collection, then a pending countdown.
	 * Only when neither is active does it cancel the result and leave. Each stage returns, so
	 * every press handles one stage.
	 */
	private void BackScreen() {
		if (isIngTherad) {
			if (contiThread != null)
				contiThread.cancel(true);
			contiThread = null;
			isIngTherad = false;
			isIngTimer = false;
			return;
		}
		// A pending PREPARE_TAKE_PHOTO means the timer is counting down. Removing it ends the
		// chain, because each step schedules the next.
		if(mHandler.hasMessages(PREPARE_TAKE_PHOTO)){
			isIngTimer = false;
			mHandler.removeMessages(PREPARE_TAKE_PHOTO);
			pb_loading.setProgress(0);
			layout_loading.setVisibility(View.GONE);
			return;
		}
		// Sets RESULT_CANCELED for a capture-intent caller before leaving.
		doCancel();
		EUGeneralHelper.is_show_open_ad = true;
		finish();
	}

	Animation push_animation;

	/**
	 * Saves the frame under review. For a normal launch it stores the frame in the gallery, builds
	 * the thumbnail from nowBitmap, and only then lets returnPreview recycle the bitmap; the
	 * thumbnail needs that bitmap. For a capture intent the bitmap goes to mSaveUri and back
	 * through doAttach.
	 */
	public void clickSaveOne(View v){
		try {

			if (!mIsImageCaptureIntent) {
				layout_control_pic.setVisibility(View.GONE);
				previewImage.setImageBitmap(null);
				storeImage(nowBitmap, nowRotation);
				setLastPictureThumb();
				returnPreview();
			}else{
				storeImage(nowBitmap, mSaveUri);
				// With an output URI the data is already written, so the bitmap can be freed.
				// Without one, doAttach still needs it for the inline extra.
				if (mSaveUri != null) {
					nowBitmap.recycle();
					nowBitmap = null;
				}
				doAttach();
			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Saves the reviewed frame the same way as clickSaveOne, then shares the stored file.
	 * nowFilePath is set by that save, so the share has to follow it. The FileProvider authority
	 * is the package name plus .provider.
	 */
	public void clickShare(View v) {
		layout_control_pic.setVisibility(View.GONE);
		previewImage.setImageBitmap(null);
		storeImage(nowBitmap, nowRotation);
		setLastPictureThumb();
		returnPreview();

		Intent sendIntent = new Intent(Intent.ACTION_SEND);

		File mPath = new File(nowFilePath);	//stored file path
		Uri mSaveUri = FileProvider.getUriForFile(this, getPackageName()+".provider", mPath);

		sendIntent.setType("image/jpg");
		sendIntent.putExtra(Intent.EXTRA_STREAM, mSaveUri);
		startActivity(Intent.createChooser(sendIntent, "Choose"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);

		return true;
	}

	/**
	 * The mail body carries the device model, app version name, brand and SDK level; any error
	 * while building it is only printed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			case R.id.mail_id:
				try {
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					String version = pInfo.versionName;

					sendEmail("", "[" + Build.MODEL
							+ " / " + version
							+ " / " + Build.BRAND
							+ " / " + Build.VERSION.SDK_INT + "] \n");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;

			case R.id.share_id:
				sendLink();
				return true;
		}
		return false;
	}

	/**
	 * Every menu item is forced visible each time the menu is prepared.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		for (int i = 0; i < menu.size(); i++) {
			menu.getItem(i).setVisible(true);
		}
		return true;
	}

	/**
	 * Views get each event first. Only when none consumes it does the gesture detector see it, and
	 * its answer is returned; otherwise the result is true.
	 */
	public boolean dispatchTouchEvent(MotionEvent m) {
		if (!super.dispatchTouchEvent(m) && mGestureDetector != null)
			return mGestureDetector.onTouchEvent(m);

		return true;
	}

	/**
	 * The orientation listener and keep-screen-on timer start first, then the thumbnail query
	 * runs, and the camera surface resumes last.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		//init and show screen
		((CameraApplication)getApplication()).registerOrientationChangeListener(mOrientationChangeListener);
		keepScreenOnAwhile();

		//get thumbnail
		getLastUri();

		mCameraSurface.resume();
	}

	/**
	 * Undoes onResume. Orientation updates stop, and the focus indicator and any pending autofocus
	 * are dropped before the surface pauses. keep-screen-on is cleared last. Errors from
	 * cancelAutoFocus are swallowed.
	 */
	@Override
	protected void onPause() {
		((CameraApplication)getApplication()).deregisterOrientationChangeListener(mOrientationChangeListener);
		mFocusRectangle.clear();
		try{
			if (mCameraSurface != null && mCameraSurface.mCameraDevice != null) {
				mCameraSurface.mCameraDevice.cancelAutoFocus();
			}
		}catch(Exception e){

		}
		mCameraSurface.pause();
		resetScreenOn();
		super.onPause();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		keepScreenOnAwhile();
	}

	private void resetScreenOn() {
		mHandler.removeMessages(CLEAR_SCREEN_DELAY);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Camera, D-pad center and both volume keys act as the shutter on key down (action 0) and are
	 * always consumed, so the volume keys never change the volume here; a press during a capture
	 * does nothing. The focus key starts autofocus only on its first, non-repeated event. Home
	 * cancels the result and then falls through to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_CAMERA:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				if (event.getAction() == 0) {
					if (isIngConShot) {
						return true;
					}
					doCapture();
				}
				return true;
			}

			case KeyEvent.KEYCODE_FOCUS: {

				if (event.getRepeatCount() != 0) {
					return true;
				}

				doFocus();

				return true;
			}

			case KeyEvent.KEYCODE_HOME: {
				doCancel();
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Fed by the application-wide orientation listener while the activity is resumed. Example: a
	 * sensor angle of 100 rounds to 90. If Util.getDisplayRotation returns 0, the compensation is
	 * 90 and the buttons turn 90 degrees.
	 */
	private final CameraApplication.OrientationChangeListener mOrientationChangeListener = orientation -> {

		if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
			return;
		}

		mOrientation = roundOrientation(orientation);
		// When the screen is unlocked, display rotation may change. Always
		// calculate the up-to-date orientationCompensation.
		int orientationCompensation = mOrientation + Util.getDisplayRotation(Burst_CameraActivity.this);
		if (mOrientationCompensation != orientationCompensation) {
			mOrientationCompensation = orientationCompensation;
			setOrientationIndicator(mOrientationCompensation);
		}
	};

	private final SeekBarExposureListener mSeekBarExposureListener = new SeekBarExposureListener();
	private final SeekBarZoomListener mSeekBarZoomListener = new SeekBarZoomListener();

	/**
	 * Maps bar progress 0..2*max to compensation -max..+max: with max 2, progress 0 gives -2, 2
	 * gives 0 and 4 gives +2. The value is also kept in valueExposure, and errors while applying
	 * it are swallowed.
	 */
	private final class SeekBarExposureListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			try {
				if (mCameraSurface.mCameraDevice == null) {
					return;
				}
				int value = progress- maxExposure;
				Log.e(TAG, "progress : "+value);

				mCameraSurface.mParameters.setExposureCompensation(value);
				mCameraSurface.valueExposure = value;
				mCameraSurface.mCameraDevice.setParameters(mCameraSurface.mParameters);
			} catch (Exception ex) {

			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * The bar runs from 0 to max-zoom (set in CAMERA_PARAMS_READY), so progress is used directly
	 * as the zoom index.
	 */
	private final class SeekBarZoomListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			Log.e(TAG, "exposure value : "+progress);
			try {
				if (mCameraSurface == null || mCameraSurface.mCameraDevice == null) {
					return;
				}
				onZoomValueChanged(progress);
			} catch (Exception ex) {

			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * Stores the burst interval. Progress 0 is pushed back to 1, and the label shows progress
	 * times 0.2 s, so 4 shows 0.8sec.
	 */
	private final class SeekBarIntervalListener implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// the interval must be at least one step
			if (progress == 0) {
				sb_interval.setProgress(1);
				progress = 1;
			}
			try {
				editor.putString("pref_camera_interval_key", "" + progress);
				editor.commit();
				SHOW_INTERVAL = progress;
				tv_interval.setText(String.format("%.1f", (progress * 0.2f)) + "sec");
			} catch (Exception ex) {
				Log.w(TAG, "invalid exposure: " + progress);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	/**
	 * The index comes from the zoom bar, whose max is max-zoom, so it stays within what setZoom
	 * accepts.
	 */
	private void onZoomValueChanged(int index) {
		mCameraSurface.mParameters.setZoom(index);
		mCameraSurface.mCameraDevice.setParameters(mCameraSurface.mParameters);
	}

	/**
	 * Ends review of a single shot: it hides the review panel and clears the busy flags so the
	 * shutter works again. It also frees nowBitmap, so it must run after everything that still
	 * reads the bitmap.
	 */
	public void returnPreview() {
		layout_control_pic.setVisibility(View.GONE);
		previewImage.setImageBitmap(null);
		isIngConShot = false;
		isIngTimer = false;

		if(nowBitmap!=null){
			nowBitmap.recycle();
			nowBitmap = null;
		}
	}

	/**
	 * Collects the frames of one burst. The constructor runs on the calling UI thread and creates
	 * the DCIM burst folder for the app if needed. Collection runs in the background and then
	 * hands off to TaskTmpSaveImage.
	 */
	public class TaskContiTakePic extends AsyncTask<Void, Void, Void> {

		File cachePath;
		int width;
		int height;
		int rotation;
		int count = 0;
		public TaskContiTakePic() {
			cachePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/"+getString(R.string.app_folder_name)+"/burst");
			if (!cachePath.exists()) {
				Log.d("output", "cache path doesnt exist");
				cachePath.mkdirs();
			}
			rotation = 0;
			if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
				rotation = -90;
			}else{
				rotation = 90;
			}
			width = mCameraSurface.mParameters.getPreviewSize().width;
			height = mCameraSurface.mParameters.getPreviewSize().height;
		}

		public Void doInBackground(Void... types) {
			// This collects conShotCount frames (10 or 20), taking the current mCameraSurface.imgData
			// each time. It sleeps SHOW_INTERVAL * 200 ms between frames. For example,
			// SHOW_INTERVAL 3 gives 600 ms, and 10 frames take about 6 s.
			while(count<conShotCount){
				try {
					Log.e(TAG, "count : "+count);
					// Adds the array that mCameraSurface.imgData refers to at this moment.
					mConPreviewData.add(mCameraSurface.imgData);

					// Progress reaches the UI thread through the handler as
					// CONCURRENT_TIME_INTERVAL, which shows count+1, from 1 to conShotCount, in
					// tv_timer.
					Message msg = Message.obtain();
					msg.what =CONCURRENT_TIME_INTERVAL;
					msg.arg1 = count+1;
					mHandler.sendMessage(msg);
					count++;

					// An interrupt during the sleep, such as one from cancel(true), lands in the
					// catch and ends the loop.
					Thread.sleep(SHOW_INTERVAL*200);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Runs on the UI thread after cancel from BackScreen. It resets every busy flag, hides the
		 * counter and loading views, and empties the frame list without saving anything.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			count = 0;
			tv_timer.setVisibility(View.GONE);
			layout_loading.setVisibility(View.GONE);
			isIngConShot = false;
			isIngTimer = false;
			isIngTherad = false;

			if (mConPreviewData == null) {
				mConPreviewData = new ArrayList<byte[]>();
			} else {
				mConPreviewData.clear();
			}
			Utils.memoryPanic();
		}

		/**
		 * Normal end of collection; encoding runs in a separate task, so the UI thread only starts
		 * it.
		 */
		@Override
		protected void onPostExecute(Void result) {
			isIngTherad = false;
			new TaskTmpSaveImage().execute();

		}

		/**
		 * Runs on the UI thread before collection; the static list is created or emptied so it
		 * holds only this burst.
		 */
		@Override
		protected void onPreExecute() {
			if (mConPreviewData == null) {
				mConPreviewData = new ArrayList<byte[]>();
			} else {
				mConPreviewData.clear();
			}
			count = 0;

			tv_timer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Encodes one NV21 frame at JPEG quality 100 into a file named image_ plus its index, with no
	 * extension.
	 */
	public class TaskOneSaveImage extends AsyncTask<Void, Integer, Void> {
		int idx;
		byte[] data;
		File cachePath;
		int width;
		int height;
		int rotation;

		public TaskOneSaveImage(int width, int height, int rotation, File cachePath, byte[] data, int idx) {
			this.width = width;
			this.height = height;
			this.rotation = rotation;
			this.cachePath = cachePath;
			this.data = data;
			this.idx = idx;
		}

		protected Void doInBackground(Void... unused) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			YuvImage yuv= new YuvImage(data, ImageFormat.NV21, width, height, null);
			yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);

			byte[] jpeg_bytes = out.toByteArray();

			// save data to file
			File photo = new File(cachePath, "image_" + idx);
			try {
				// Marks the file for deletion when the VM exits normally, before it is written.
				photo.deleteOnExit();
				FileOutputStream fos = new FileOutputStream(photo);
				fos.write(jpeg_bytes);
				fos.flush();
				fos.close();
			} catch (Exception e) {
			}
			try {
				out.close();
			} catch (IOException e) {
			}
			return null;
		}


		protected void onPostExecute(Void unused) {
			int idx = this.idx;

			// Only the task holding the last index (conShotCount - 1) opens the viewer and hides the
			// progress UI.
			if (idx == conShotCount - 1) {
				//preview the saved burst images
				Intent i = new Intent(Burst_CameraActivity.this, Burst_ViewerActivity.class);
				i.putExtra("size", conShotCount);
				i.putExtra("width", width);
				i.putExtra("height", height);
				i.putExtra("rotation", rotation);
				i.putExtra("isFrontFacing", (mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT));
				System.gc();
				startActivityForResult(i, ACTIVITY_REQUEST_VIEW);

				tv_timer.setVisibility(View.GONE);
				layout_loading.setVisibility(View.GONE);
				isIngConShot = false;
				isIngTimer = false;
			}
		}
	}

	/**
	 * Encodes every frame in mConPreviewData to JPEG and opens the burst viewer for a result. The
	 * constructor runs on the UI thread: it starts the spinning wheel and reads the preview size
	 * and rotation of the current camera.
	 */
	public class TaskTmpSaveImage extends AsyncTask<Void, Integer, Void> {
		protected Camera.CameraInfo[] mInfo;
		int count = 0;
		int rotation;
		int width;
		int height;

		public TaskTmpSaveImage() {
			layout_loading.setVisibility(View.VISIBLE);
			pb_loading.setText("");
			pb_loading.resetCount();
			pb_loading.setSpinSpeed(3);
			pb_loading.spin();

			Utils.memoryPanic();
			rotation = 0;
			if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
				rotation = -90;
			}else{
				rotation = 90;
			}
			width = mCameraSurface.mParameters.getPreviewSize().width;
			height = mCameraSurface.mParameters.getPreviewSize().height;
		}

		/**
		 * Runs off the UI thread; mConPreviewData has to stay in place until onPostExecute.
		 */
		protected Void doInBackground(Void... unused) {

			File cachePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/"+getString(R.string.app_folder_name)+"/burst");
			if(!cachePath.exists()) {
				Log.e(TAG, "cache path doesnt exist");
				cachePath.mkdirs();
			}


			for (int i = 0; i < mConPreviewData.size(); i++) {

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Every frame is read with the preview size taken in the constructor, so the
				// buffers have to match it. For a 1280 by 720 preview each NV21 buffer is
				// 1280*720*3/2 = 1,382,400 bytes.
				YuvImage yuv= new YuvImage(mConPreviewData.get(i), ImageFormat.NV21, width, height, null);
				yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);

				byte[] jpeg_bytes = out.toByteArray();

				// save data to file
				File photo = new File(cachePath, "image_" + count + ".jpg");
				// count advances only after a successful write, so files are numbered image_0.jpg
				// upward without gaps, and the number of a failed frame is reused by the next one.
				try {
					photo.deleteOnExit();
					FileOutputStream fos = new FileOutputStream(photo);
					fos.write(jpeg_bytes);
					fos.flush();
					fos.close();
					Log.e(TAG, "saved image " + count);
					count++;
					out.close();
				} catch (Exception e) {
					Log.e(TAG, "unable to save image " + count+"\n"+e.getLocalizedMessage());
				}

			}
			return null;
		}

		protected void onPostExecute(Void unused) {

			tv_timer.setVisibility(View.GONE);
			layout_loading.setVisibility(View.GONE);
			isIngConShot = false;
			isIngTimer = false;


			//preview the saved burst images
			Intent i = new Intent(Burst_CameraActivity.this, Burst_ViewerActivity.class);
			// size counts collected frames, not successful writes.
			i.putExtra("size", mConPreviewData.size());
			i.putExtra("width", width);
			i.putExtra("height", height);
			i.putExtra("rotation", rotation);
			i.putExtra("isFrontFacing", (mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT));

			// The list is dropped before the viewer starts, freeing the frame buffers; the next
			// burst recreates it in onPreExecute.
			mConPreviewData.clear();
			mConPreviewData = null;

			System.gc();
			startActivityForResult(i, ACTIVITY_REQUEST_VIEW);
		}
	}

	/**
	 * Shows the loading wheel full as shutter feedback and hides it (INVISIBLE, so it still takes
	 * layout space) once the empty background step has passed through the executor.
	 */
	class TaskShotAni extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			layout_loading.setVisibility(View.INVISIBLE);

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			pb_loading.resetCount();
			pb_loading.setProgress(360);

			layout_loading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

	}

	/**
	 * Single entry point for every capture trigger. A non-zero timer sends the first countdown
	 * step with arg1 = DELAYTIME and returns; the handler makes the same burst-or-single choice
	 * when the count reaches 0. A burst needs a non-zero count, no capture in progress and a
	 * normal launch; anything else becomes a single shot.
	 */
	public void doCapture(){
		if(DELAYTIME != 0){
			// count down first, the handler takes the shot when it reaches zero
			if(isIngTimer){
				return;
			}
			isIngTimer = true;
			pb_loading.stopSpinning();
			pb_loading.resetCount();

			Message msg = Message.obtain();
			msg.what = PREPARE_TAKE_PHOTO;
			msg.arg1 = DELAYTIME;
			mHandler.sendMessage(msg);
			return;
		}
		if(conShotCount > 0 && !isIngConShot && !mIsImageCaptureIntent){
			getConshot();
			return;
		}
		getShot();
	}

	/**
	 * isIngConShot is set before the task starts, so a second trigger during collection is
	 * ignored.
	 */
	public void getConshot(){
		isIngConShot = true;
		goContiTakePic();
	}

	public void getShot(){
		mFocusRectangle.clear();
		isFocusing = false;

		getImgData();
	}

	/**
	 * Turns the current preview frame into a picture, rotating by 90 for the back camera and -90
	 * for the front. With auto-save on, ThumbNSave converts and stores it in the background.
	 * Otherwise the frame is converted here on the UI thread and shown in the review panel, and
	 * isIngConShot stays true until returnPreview runs.
	 */
	public void getImgData() {
		int rotation = 0;
		if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
			rotation = -90;
		}else{
			rotation = 90;
		}

		// Blocks a second shot until the first is saved or dismissed.
		if(isIngConShot){
			return;
		}
		isIngConShot = true;
		if(isAutoSave){
			startShotAni();
			new ThumbNSave(mCameraSurface.imgData, rotation).execute();	//Save automatically

		}else{
			int width = mCameraSurface.mParameters.getPreviewSize().width;
			int height = mCameraSurface.mParameters.getPreviewSize().height;
			// One int per pixel: a 1280 by 720 preview needs 921,600 ints, about 3.7 MB, before
			// the RGB_565 bitmap is built.
			int[] rgb_array = new int[width * height];

			Util.YUV_NV21_TO_RGB(rgb_array, mCameraSurface.imgData, width, height);	//final RGB array
			nowBitmap = Bitmap.createBitmap(rgb_array, width, height, Bitmap.Config.RGB_565);
			nowRotation = rotation;

			if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
				nowBitmap = Util.rotateAndMirror(nowBitmap, nowRotation, true);
			}else{
				nowBitmap = Util.rotate(nowBitmap, nowRotation);
			}

			previewImage.setImageBitmap(nowBitmap);
			layout_control_pic.setVisibility(View.VISIBLE);

		}
	}


	/**
	 * A single tap shoots with the front camera and autofocuses with the back camera. A double tap
	 * steps the back camera's zoom.
	 */
	private class SimpleGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (mCameraSurface == null) {
				return false;
			}
			if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
				doCapture();
			}else{
				doFocus();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {

			int zoom = 0;
			if(mCameraSurface!=null&&mCameraSurface.mCameraDevice!=null){
				if(mCameraSurface.mCameraId != Camera.CameraInfo.CAMERA_FACING_FRONT){
					zoom = mCameraSurface.mParameters.getZoom();
					// Each double tap adds half of the maximum zoom, up to the maximum, then wraps
					// to 0. With max 30: 0 → 15 → 30 → 0; with max 5: 0 → 2 → 4 → 5 → 0.
					if(zoom<getMaxZoom()){
						zoom = Math.min(zoom+getMaxZoom()/2, getMaxZoom());
					}else{
						zoom = 0;
					}

					try {
						mCameraSurface.mParameters.setZoom(zoom);
						mCameraSurface.mCameraDevice.setParameters(mCameraSurface.mParameters);
						// Moves the zoom bar thumb to the new index so the bar and the camera
						// agree.
						sb_zoom.setProgressAndThumb(zoom);

					}catch(Exception ex){

					}
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}
	}

	/**
	 * -1 is replaced by a fixed 0.7 rather than passed through. The window therefore keeps an
	 * explicit brightness override after the front flash turns off, and 1.0 is full brightness.
	 */
	public void setBrightness(float brightness) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		if (brightness == -1.0f) {
			brightness = 0.7f;
		}
		lp.screenBrightness = brightness;
		window.setAttributes(lp);
	}

	/**
	 * Starts one autofocus cycle on the open camera. The rectangle shows while focusing and clears
	 * in the callback whether or not focus succeeded. Requests made while one is in flight are
	 * dropped.
	 */
	public void doFocus(){
		if(mCameraSurface==null || mCameraSurface.mCameraDevice==null){
			return;
		}
		mFocusRectangle.clear();
		if (isFocusing) {
			return;
		}

		isFocusing = true;
		mFocusRectangle.showStart();
		mCameraSurface.mCameraDevice.autoFocus(new Camera.AutoFocusCallback() {
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				mFocusRectangle.clear();
				isFocusing = false;
			}
		});
	}

	/**
	 * Lets other classes post CAMERA_PARAMS_READY and SHOW_PREVIEW_IMAGE, the two cases this class
	 * never sends itself.
	 */
	public Handler getmHandler(){
		return mHandler;
	}

	/**
	 * Bound to the main looper, so every case runs on the UI thread, including progress posted
	 * from background tasks.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
	    @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PREPARE_TAKE_PHOTO: {
                    // Countdown finished: the wheel is hidden and the same burst-or-single choice
                    // as in doCapture is made.
                    if (msg.arg1 == 0) {
                        pb_loading.setProgress(360);
						pb_loading.setSpinSpeed(10);
                        layout_loading.setVisibility(View.GONE);

                        if (conShotCount > 0 && !isIngConShot && !mIsImageCaptureIntent) {
                            isIngConShot = true;
                            getConshot();
                            return;
                        }

                        getShot();
                    }else{
						layout_loading.setVisibility(View.VISIBLE);
                        // 2-second timer: arg1 2 then 1 gives progress 120 then 240 of 360,
                        // labelled 2 and 1, one second apart; then 0 fires. Any other delay uses
                        // 36 per step with a label one lower: for 10, arg1 10 shows 0 labelled 9
                        // and arg1 1 shows 324 labelled 0. The shot always comes DELAYTIME seconds
                        // after the first step.
                        if (DELAYTIME == 2) {
                            pb_loading.setProgress((3-msg.arg1)*120);
                            pb_loading.setText(""+msg.arg1);

                            Message msgNext = Message.obtain();
                            msgNext.what = PREPARE_TAKE_PHOTO;
                            msgNext.arg1 = msg.arg1 - 1;
                            sendMessageDelayed(msgNext, 1000);
                        }else{
							pb_loading.setProgress((10 - msg.arg1)*36);
                            pb_loading.setText((msg.arg1-1)+"");

                            Message msgNext = Message.obtain();
                            msgNext.what = PREPARE_TAKE_PHOTO;
                            msgNext.arg1 = msg.arg1 - 1;
                            sendMessageDelayed(msgNext, 1000);
                        }
                    }
                    break;
                }
                // Keep-screen-on ends two minutes after the last interaction; see
                // keepScreenOnAwhile.
                case CLEAR_SCREEN_DELAY:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
                // Shows how many frames have been collected so far in the running burst.
                case CONCURRENT_TIME_INTERVAL: {
                    tv_timer.setText(msg.arg1+"");
                    break;
                }
                case CAMERA_PARAMS_READY: {
                    // Each camera id gets its own file, so the flash state is remembered per
                    // camera.
                    mParams = getSharedPreferences("params_" + mCameraSurface.mCameraId, MODE_PRIVATE);

                    // The zoom bar is hidden for the front camera and for cameras without zoom.
                    // Otherwise its max becomes max-zoom and it starts at 0.
                    if (mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        sb_zoom.setVisibility(View.GONE);
                        iv_zoom.setVisibility(View.GONE);
                    } else if (!mCameraSurface.mParameters.isZoomSupported()) {
                        sb_zoom.setVisibility(View.GONE);
                        iv_zoom.setVisibility(View.GONE);
                    } else {
                        try {
                            sb_zoom.setVisibility(View.VISIBLE);
                            iv_zoom.setVisibility(View.VISIBLE);
                            sb_zoom.setOnSeekBarChangeListener(mSeekBarZoomListener);
                            sb_zoom.setMax(getMaxZoom());
                            sb_zoom.setProgressAndThumb(0);
                        } catch (Exception e) {
                        }
                    }

                    // exposure seek bar is centered on zero compensation
                    maxExposure = mCameraSurface.mParameters.getMaxExposureCompensation();
                    // With max 2 the bar runs 0..4 and the thumb starts at 2, which the exposure
                    // listener maps to 0.
                    sb_exposure.setMax(maxExposure * 2);
                    sb_exposure.setProgressAndThumb(maxExposure);

                    try {
                        // Reapplies the remembered flash state with a matching button image:
                        // screen brightness for the front camera, the flash mode on the cached
                        // parameters for the back camera.
                        if (mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            if (!mCameraSurface.isBrightness) {
                                setBrightness(-1.0f);
                                mFlashButton.setImageResource(R.drawable.ic_flash_off);
                            } else {
                                setBrightness(1.0f);
                                mFlashButton.setImageResource(R.drawable.ic_flash);
                            }
                        } else if (!mCameraSurface.isBrightness) {
                            mCameraSurface.mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            mFlashButton.setImageResource(R.drawable.ic_flash_off);
                        } else {
                            mCameraSurface.mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            mFlashButton.setImageResource(R.drawable.ic_flash);
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
                case SHOW_PREVIEW_IMAGE: {
                    // Gives the review image the surface size with the smaller side as width, so a
                    // 1920 by 1080 layout becomes 1080 wide and 1920 tall.
                    RelativeLayout.LayoutParams previewLp = (RelativeLayout.LayoutParams)previewImage.getLayoutParams();
                    if(mCameraSurface.layoutWidth>mCameraSurface.layoutHeight){
                        previewLp.width = mCameraSurface.layoutHeight;
                        previewLp.height = mCameraSurface.layoutWidth;
                    }else{
                        previewLp.width = mCameraSurface.layoutWidth;
                        previewLp.height = mCameraSurface.layoutHeight;
                    }
                    previewImage.setLayoutParams(previewLp);
                    break;
                }
                default:
                    break;
            }
	    }
    };

	boolean isChangeLayout;

	/**
	 * Scales a preview size to fit inside maxWidth by maxHeight, keeping its aspect ratio, by
	 * using the smaller of the two scale factors. Example: a 1080 by 1920 preview inside 702 by
	 * 1521 gives a width ratio of 0.65 and a height ratio of 0.79, so 0.65 wins and the surface
	 * becomes about 702 by 1248. The surface is only laid out again when the size differs from its
	 * current one, and initPreview gives the review image the same size in portrait form.
	 */
	protected void adjustSurfaceLayoutSize(int previewWidth, int previewHeight, boolean isLandscape,int maxWidth, int maxHeight, boolean initPreview) {
		ViewGroup.LayoutParams params = mCameraSurface.mSurfaceView.getLayoutParams();
		int layoutHeight;
		int layoutWidth;
		float ratioHeight;

		float ratioWidth;

		if(isLandscape){
			// Swaps the two values without a temporary: for 1920 and 1080 the sum 3000 is formed,
			// then 3000 − 1920 = 1080 and 3000 − 1080 = 1920.
			previewHeight = previewWidth+previewHeight;
			previewWidth = previewHeight - previewWidth;
			previewHeight = previewHeight - previewWidth;
		}

		ratioHeight = maxHeight / (float)previewHeight;
		ratioWidth =  maxWidth / (float)previewWidth;

		if (ratioHeight < ratioWidth) {
			layoutHeight = (int) (previewHeight * ratioHeight);
			layoutWidth = (int) (previewWidth * ratioHeight);
		} else {
			layoutHeight = (int) (previewHeight * ratioWidth);
			layoutWidth = (int) (previewWidth * ratioWidth);
		}

		if (layoutWidth != mCameraSurface.mSurfaceView.getWidth() ||
				layoutHeight != mCameraSurface.mSurfaceView.getHeight()) {

			try{
				params.height = layoutHeight;
				params.width = layoutWidth;

				Log.e(TAG ,"ratio adjust - layoutWidth : "+layoutWidth+" layoutHeight : "+layoutHeight);
				mCameraSurface.mSurfaceView.setLayoutParams(params);
			}catch(Exception e){
				Log.e(TAG, "adjust layout e : "+e);
			}
		}

		if(initPreview){
			RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams)previewImage.getLayoutParams();
			if(layoutWidth>layoutHeight){
				previewParams.width = layoutHeight;
				previewParams.height = layoutWidth;
			}else{
				previewParams.width = layoutWidth;
				previewParams.height = layoutHeight;
			}
			previewImage.setLayoutParams(previewParams);
		}
	}

	/**
	 * Auto-save path used by ThumbNSave. It stores the bitmap, sends NEW_PICTURE with the new URI,
	 * refreshes the thumbnail from nowBitmap, and returns the orientation it was given rather than
	 * the one the save reports.
	 */
	public int storeImage(byte[] data, Bitmap bitmap, int orientation) {
		storeImage(bitmap, orientation);
		sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));
		if (nowBitmap != null) {
			setLastPictureThumb();
		}
		mThumbController.updateDisplayIfNeeded(0);
		return orientation;
	}

	/**
	 * Adds the bitmap to the media store under a timestamp name and records its URI and path for
	 * the thumbnail and sharing. The one-element array carries the orientation into
	 * ImageManager.addImage, and whatever it holds afterwards is returned. When saving throws, the
	 * method returns 0 and mLastContentUri and nowFilePath keep the previous image's values.
	 */
	private int storeImage(Bitmap data, int orientation) {

		int mOrientation = orientation;
		try {
			long dateTaken = System.currentTimeMillis();
			// Names have one-second resolution, so two images stored within the same second get
			// the same title.
			String title = createName(dateTaken);
			String filename = title + ".jpg";

			Bitmap bitmap = data;
			int[] result = new int[1];
			result[0] = mOrientation;

			mLastContentUri = ImageManager.addImage(mContentResolver, title, dateTaken, null, ImageManager.CAMERA_IMAGE_BUCKET_NAME, filename, bitmap, null, result);
			nowFilePath = ImageManager.CAMERA_IMAGE_BUCKET_NAME+"/"+filename;
			mOrientation = result[0];
			mThumbController.setUri(mLastContentUri);
			Log.e(TAG, "storeImage: "+mLastContentUri);
			sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));
		} catch (Exception e) {
			Log.e(TAG, "Exception while compressing image.", e);
			return 0;
		}
		return mOrientation;
	}

	/**
	 * Stores JPEG bytes with the same naming and media-store insert, passing the data instead of a
	 * bitmap. It returns the orientation left in the result slot, or 0 on failure.
	 */
	private int storeImage(byte[] data) {
		int mOrientation = 0;

		try {
			long dateTaken = System.currentTimeMillis();
			String title = createName(dateTaken);
			String filename = title + ".jpg";

			int[] result = new int[1];
			result[0] = mOrientation;

			mLastContentUri = ImageManager.addImage(mContentResolver, title, dateTaken, null, ImageManager.CAMERA_IMAGE_BUCKET_NAME, filename, null, data, result);
			mOrientation = result[0];

		} catch (Exception e) {
			Log.e(TAG, "Exception while compressing image.", e);
		}
		return mOrientation;
	}

	/**
	 * Stores the JPEG bytes, sends NEW_PICTURE, and builds a 1/16-scale thumbnail rotated by the
	 * orientation the save reported.
	 */
	public int storeImage(byte[] data, Camera camera) {
		int mOrientation = storeImage(data);
		sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", mLastContentUri));
		setLastPictureThumb(data, mOrientation, getLastCaptureUri());
		mThumbController.updateDisplayIfNeeded(50);
		return mOrientation;
	}

	/**
	 * Capture-intent path: writes the bitmap to the caller's URI through ImageManager. A failure
	 * is only logged, and doAttach still reports RESULT_OK afterwards.
	 */
	private void storeImage(Bitmap data, Uri path) {
		try {
			ImageManager.addImage(data, path);

		} catch (Exception e) {
			Log.e(TAG, "Exception while compressing image.", e);
		}

	}

	/**
	 * Formats the time as yyyyMMdd_HHmmss in the default time zone, with an IMG_ prefix on API
	 * level 14 and later.
	 */
	private String createName(long dateTaken) {

		Date date = new Date(dateTaken);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

		String name;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			name = "IMG_" + dateFormat.format(date);
		} else {
			name = dateFormat.format(date);
		}

		return name;
	}

	/**
	 * Rotates the preview by 90 degrees in a portrait configuration and by 0 otherwise, then
	 * starts it; any camera error is ignored.
	 */
	public void setUpCamera(Camera camera, int camID) {
		if (camera != null) {
			try {
				if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
					camera.setDisplayOrientation(90);
				} else {
					camera.setDisplayOrientation(0);
				}
				camera.startPreview();
			} catch (Exception ignore) {

			}
		}
	}

	/**
	 * Replaces the handler. Messages already queued on the old one still run there, while later
	 * timer, screen-on and back handling use the new one.
	 */
	public void setmHandler(Handler newHandler){
		mHandler = newHandler;
	}

	/**
	 * isIngTherad is set before execute, so BackScreen can cancel the task as soon as it exists.
	 */
	public void goContiTakePic(){
		isIngTherad = true;
		contiThread = new TaskContiTakePic();
		contiThread.execute();
	}

	/**
	 * Opens a chooser for a message/rfc822 intent, the type used by mail apps; the subject is
	 * added only when it is non-empty.
	 */
	void sendEmail(String subject, String message) {

		Intent Email = new Intent(Intent.ACTION_SEND);
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
		Email.putExtra(Intent.EXTRA_TEXT, message);
		if (!subject.equals("")) {
			Email.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		Email.setType("message/rfc822");
		startActivity(Intent.createChooser(Email, getString(R.string.plese_select_mail)));
	}

	/**
	 * Shares the app name and a store link as plain text and lets the system pick the target app.
	 */
	void sendLink() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "[" + getString(R.string.app_name) + "]\n https://play.google.com/store/apps/details?id=com.example.burstcamera");
		sendIntent.setType("text/plain");

		startActivity(sendIntent);
	}

	/**
	 * Single-frame path for auto-save and capture intents. It converts, rotates and stores off the
	 * UI thread. Then, on the UI thread, it returns the capture result if needed, updates the
	 * thumbnail, clears the busy flags and frees nowBitmap.
	 */
	private class ThumbNSave extends AsyncTask<Void, Void, Void> {

		byte[] data;
		int rotation;

		public ThumbNSave(byte[] data, int rotation) {
			this.data = data;
			this.rotation = rotation;
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// With no frame yet nothing is stored, but onPostExecute still clears the busy
				// flags.
				if(mLastPictureButton!=null && data!=null){
					int width = mCameraSurface.mParameters.getPreviewSize().width;
                    int height = mCameraSurface.mParameters.getPreviewSize().height;
                    int[] rgb_array = new int[width * height];

                    Util.YUV_NV21_TO_RGB(rgb_array, data, width, height);	//final RGB array
                    nowBitmap = Bitmap.createBitmap(rgb_array, width, height, Bitmap.Config.RGB_565);
                    nowRotation = rotation;

					if(mCameraSurface.mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
						nowBitmap = Util.rotateAndMirror(nowBitmap, nowRotation, true);
					}else{
						nowBitmap = Util.rotate(nowBitmap, nowRotation);
					}

					if (!mIsImageCaptureIntent) {
						// A normal launch saves to the gallery; a capture intent writes to
						// mSaveUri instead.
						storeImage(null,nowBitmap, nowRotation);
					}else{
						storeImage(nowBitmap, mSaveUri);
					}


				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			try {
				// doAttach calls finish, but the rest of this method still runs. The thumbnail has
				// to be built before the bitmap is recycled below.
				if (mIsImageCaptureIntent) {
					doAttach();
				}
				setLastPictureThumb();
				isIngConShot = false;
				isIngTimer = false;
				if(nowBitmap!=null){
					nowBitmap.recycle();
					nowBitmap = null;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
