/*
 * Edits a recorded video into a sped-up clip: the user previews it, picks a speed, a trim range,
 * an optional soundtrack and a quality, and FFmpeg renders the result into a DCIM folder before
 * Lapse_VideoPreviewActivity opens. Panel handlers only record choices in shared fields (speed,
 * lapseSpeed, min and max in ms, crf, playing_model, the mute box), and startConversion reads them
 * when the done button runs VideoConverter. While the video plays, StateObserver polls every 50 ms
 * to update position, speed and volume and to stop at the trim end, with audioMediaPlayer running
 * the soundtrack beside the video. manageExecution may add a second FFmpeg pass that strips or
 * replaces the audio.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.adapters.Lapse_AudioListAdapter;
import com.vn.melnetra.camera.kk.databinding.ActivityEditVideoLapseBinding;
import com.vn.melnetra.camera.kk.interfaces.Lapse_OnSoundSelection;
import com.vn.melnetra.camera.kk.model.Lapse_SoundModel;
import com.vn.melnetra.camera.kk.utils.Sm_PathUtil;
import com.vn.melnetra.camera.kk.utils.SupportedFormats;
import com.vn.melnetra.camera.kk.widgets.Lapse_CrystalRangeSeekbar;
import com.vn.melnetra.camera.kk.widgets.Lapse_CrystalSeekbar;
import com.xw.repo.BubbleSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Implements the sound-list callbacks, onPlaySelect for previewing a row and onSoundSelect for
 * choosing one, and the click handler shared by the four tool buttons.
 */
public class Lapse_EditVideoActivity extends AppCompatActivity implements Lapse_OnSoundSelection, View.OnClickListener {

    /**
     * Source video path from the launching intent's "path" extra; it is used for playback, for
     * thumbnails and as the FFmpeg input.
     */
    String path;
    Animation slideUpAnimation;
    Animation slideDownAnimation;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    ImageView imgPlayPause;
    VideoView videoView;
    ImageView imgDone;
    BubbleSeekBar bubbleSeekBar;
    RelativeLayout layoutVideo;
    /**
     * Plays the chosen soundtrack alongside the video; it is swapped through replaceSoundtrack and
     * released on removal or destroy.
     */
    MediaPlayer audioMediaPlayer;
    /**
     * Playback position in ms, saved in onPause and restored in onResume.
     */
    int startPos;
    TextView txtTitle, txtCancel, txtAddAudio;
    Dialog dialog;

    private Lapse_CrystalSeekbar seekbar_controller;
    ArrayList<Lapse_SoundModel> device_sounds_list;
    private Lapse_AudioListAdapter smDeviceSoundListAdapter;
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Set by onPause; while true, a later prepare callback from the VideoView skips its whole
     * setup block.
     */
    boolean ispaused;
    /**
     * Path of the current conversion's FFmpeg output, read by the cancel handler and the second
     * pass; onCreate resets it to null.
     */
    public static String output;
    File input;
    /**
     * Becomes false when playback starts from performVideoViewClick; the observer rewinds to min
     * when playback stops while this is still false, so a user pause keeps its position.
     */
    boolean isPause = true;
    /**
     * Adapter row that was selected when the sound panel opened, restored by the audio close
     * button; -1 means no row.
     */
    int previousSoundPos = -1;
    String TAG = "adsLog";
    /**
     * FFmpeg setpts expression for the trimmed part, with factor 1/speed: speed 3 gives
     * setpts=1/3*(PTS-STARTPTS), shrinking timestamps to a third so the range plays three times
     * faster.
     */
    String lapseSpeed;
    boolean first;
    /**
     * Trim range captured when the trim panel opens, restored by its close button.
     */
    long lastMin;
    long lastMax;
    /**
     * Row last passed to onPlaySelect, used to tell a tap on the same row (toggle) from a tap on a
     * new one.
     */
    int currentPosition = -1;

    /**
     * Trim bounds in milliseconds; once the video is prepared, max starts at its full duration and
     * min at 0.
     */
    public long max, min = 0;
    /**
     * Set true once a converted file is handed to the preview screen; onCreate resets it.
     */
    public static boolean isConverted;

    /**
     * Speed factor for both preview and FFmpeg, one of 0.5 and 1 to 6 as chosen by setSpeed; it
     * starts at 3, which matches lastSeekSpeed 1.6 and the initial lapseSpeed.
     */
    float speed = 3f;
    /**
     * Slider value restored when the speed panel closes without confirming; 1.6 is the slider stop
     * for 3x.
     */
    float lastSeekSpeed = 1.6f;
    boolean isSpeed = false;
    boolean isOriginal = false;
    /**
     * Set by result mode "2"; when true, manageExecution runs a second pass that strips the audio.
     */
    boolean isMute = false;

    /**
     * videoMediaPlayer is the VideoView's own player, captured in the prepare callback;
     * mMediaPlayer_for_check previews list rows.
     */
    MediaPlayer videoMediaPlayer, mMediaPlayer_for_check;
    ActivityEditVideoLapseBinding binding;
    /**
     * Created along with the activity, so the no-argument Handler binds to the UI thread's looper.
     */
    private final StateObserver videoStateObserver = new StateObserver();
    /**
     * playing_model is the sound in use or being previewed, previousModel is the one in use when
     * the sound panel opened, and chosenModel is the one in use when the list opened or was last
     * chosen.
     */
    private Lapse_SoundModel previousModel, playing_model, chosenModel;
    /**
     * Set from a result mode other than "1" or "2"; when non-null, a second FFmpeg pass replaces
     * the output's audio with this file.
     */
    private String audioPath;
    Lapse_CrystalRangeSeekbar range_seekbar;
    /**
     * Set to the duration in ms when the video is prepared, then divided down to seconds in place
     * by loadThumbnails.
     */
    long totalDuration;
    /**
     * Length of the trim range in ms, updated on every range change.
     */
    long selectedTime;
    /**
     * Eight thumbnail slots that loadThumbnails fills with one frame per eighth of the video.
     */
    private ImageView[] imageViews;

    /**
     * Binds the layout, reads the source path, builds the views and the VideoView, then wires
     * every panel control; setup that needs the duration waits for the prepare callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditVideoLapseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clears static conversion state that an earlier instance of this screen may have left.
        isConverted = false;
        output = null;
        EUGeneralHelper.is_show_open_ad = true;
        path = getIntent().getStringExtra("path");
        Log.e(TAG, "onCreate: " + path);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        initView();
        toolbarSetup();

        initProgress();

        initVideoView();

        // The add-audio label starts hidden; the sound list is reached through layoutSound
        // instead.
        txtAddAudio.setVisibility(View.GONE);
        lapseSpeed = "";
        // Matches the default speed of 3.
        lapseSpeed = "setpts=1/3*(PTS-STARTPTS)";

        // Labels the seven slider sections 0.5x to 6x, one for each value setSpeed recognises.
        bubbleSeekBar.setCustomSectionTextArray((sectionCount, array) -> {
            array.clear();
            array.put(0, "0.5x");
            array.put(1, "1x");
            array.put(2, "2x");
            array.put(3, "3x");
            array.put(4, "4x");
            array.put(5, "5x");
            array.put(6, "6x");
            return array;
        });

        binding.imgAudioDone.setOnClickListener(view -> {
            binding.layoutAudio.setVisibility(View.GONE);
        });

        bubbleSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Each progress change updates speed and lapseSpeed immediately; only the exact
                // section values change them.
                setSpeed(v);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });

        // The dialog must exist before conversion starts, because the statistics callback writes
        // progress into its title view.
        imgDone.setOnClickListener(view -> {
            showProgressDialog();
            new VideoConverter(path).execute();
        });

        txtAddAudio.setOnClickListener(view -> {
            showFormatBottomSheet();
        });

        binding.layoutSpeed.setOnClickListener(this);
        binding.layoutTrim.setOnClickListener(this);
        binding.layoutSound.setOnClickListener(this);
        binding.layoutSize.setOnClickListener(this);

        binding.cbVeryHigh.setChecked(true);

        // Pauses the preview before asking, so nothing plays behind the dialog.
        binding.imgRemoveAudio.setOnClickListener(view -> {
            if (videoMediaPlayer != null && videoView.isPlaying()) {
                videoView.pause();
            }
            showRemoveAudioPopup();
        });

        // Updates the label even before a player exists; the volume follows the box only once the
        // video is prepared, and the observer re-applies the same rule on every tick.
        binding.cbMute.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                binding.cbMute.setText("Unmute");
            } else {
                binding.cbMute.setText("Mute");
            }
            if (videoMediaPlayer == null)
                return;
            if (b) {
                videoMediaPlayer.setVolume(0f, 0f);
            } else {
                videoMediaPlayer.setVolume(1f, 1f);
            }
        });

        // The four quality boxes act as one radio group: checking one unchecks the other three,
        // and a tap on the already checked box re-checks it, so a tap cannot leave all four
        // unchecked.
        binding.cbVeryHigh.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.cbVeryHigh.isPressed()) {
                binding.cbVeryHigh.setChecked(true);
            }
            if (b) {
                binding.cbHigh.setChecked(false);
                binding.cbMedium.setChecked(false);
                binding.cbLow.setChecked(false);
            }
        });

        binding.cbHigh.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.cbHigh.isPressed()) {
                binding.cbHigh.setChecked(true);
            }
            if (b) {
                binding.cbVeryHigh.setChecked(false);
                binding.cbMedium.setChecked(false);
                binding.cbLow.setChecked(false);
            }
        });

        binding.cbMedium.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.cbMedium.isPressed()) {
                binding.cbMedium.setChecked(true);
            }
            if (b) {
                binding.cbHigh.setChecked(false);
                binding.cbVeryHigh.setChecked(false);
                binding.cbLow.setChecked(false);
            }
        });

        binding.cbLow.setOnCheckedChangeListener((compoundButton, b) -> {
            if (binding.cbLow.isPressed()) {
                binding.cbLow.setChecked(true);
            }
            if (b) {
                binding.cbHigh.setChecked(false);
                binding.cbMedium.setChecked(false);
                binding.cbVeryHigh.setChecked(false);
            }
        });

        // Confirms the speed: the current slider value becomes the restore point for later
        // cancels.
        binding.imgSpeedDone.setOnClickListener(view -> {
            lastSeekSpeed = bubbleSeekBar.getProgressFloat();
            binding.layoutChangeSpeed.setVisibility(View.GONE);
        });

        binding.imgTrimDone.setOnClickListener(view -> {
            binding.include.setVisibility(View.GONE);
        });

        // Maps the checked box to an x264 CRF for -crf, where lower means higher quality and
        // larger files: very high is 18, high 21, medium 23 and low 28.
        binding.txtQualityOk.setOnClickListener(view -> {
            binding.layoutQuality.startAnimation(slideDownAnimation);
            binding.layoutQuality.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
            if (binding.cbVeryHigh.isChecked()) {
                crf = 18;
            } else if (binding.cbHigh.isChecked()) {
                crf = 21;
            } else if (binding.cbMedium.isChecked()) {
                crf = 23;
            } else {
                crf = 28;
            }
        });

        binding.txtQualityCancel.setOnClickListener(view -> {
            binding.layoutQuality.startAnimation(slideDownAnimation);
            binding.layoutQuality.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
        });

        // Empty listeners make the panels consume taps, so the taps do not reach the views
        // underneath.
        binding.layoutChangeSpeed.setOnClickListener(view -> {

        });

        binding.layoutQuality.setOnClickListener(view -> {

        });

        binding.layoutAudio.setOnClickListener(view -> {

        });

        binding.include.setOnClickListener(view -> {

        });

        binding.layoutOpacity.setOnClickListener(view -> {

        });

        // Cancels the speed panel by restoring both the speed fields and the slider to the value
        // saved when the panel opened.
        binding.imgCloseSpeed.setOnClickListener(view -> {
            setSpeed(lastSeekSpeed);
            bubbleSeekBar.setProgress(lastSeekSpeed);
            binding.layoutChangeSpeed.setVisibility(View.GONE);
        });

        // Moves the trim thumbs back to the range saved when the panel opened.
        binding.imgCloseTrim.setOnClickListener(view -> {
            Log.e("lastDetails", lastMax + " " + lastMin);
            range_seekbar.setMinStartValue(lastMin).apply();
            range_seekbar.setMaxStartValue(lastMax).apply();
            binding.include.setVisibility(View.GONE);
        });

        // Cancels sound editing. With no earlier sound it removes the audio and stops any preview;
        // otherwise it stops the current soundtrack, reselects the earlier row and makes the
        // earlier sound the soundtrack again.
        binding.imgCloseAudio.setOnClickListener(view -> {
            playing_model = previousModel;
            if (playing_model == null) {
                removeAudio();
                pauseSoundForCheck();
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
                if (audioMediaPlayer != null) {
                    audioMediaPlayer.pause();
                    audioMediaPlayer.release();
                    audioMediaPlayer = null;
                }
                // Restores the adapter's shared selection index before refreshing, so the earlier
                // row shows as selected.
                Lapse_AudioListAdapter.selected = previousSoundPos;
                smDeviceSoundListAdapter.notifyDataSetChanged();
                onSoundSelect(previousModel, true);
                if (mMediaPlayer_for_check != null && mMediaPlayer_for_check.isPlaying()) {
                    mMediaPlayer_for_check.pause();
                    smDeviceSoundListAdapter.updateDeviceListButton(playing_model.getSound_name(), false);
                }
                playing_model = previousModel;
                videoView.seekTo((int) min);
                if (playing_model != null && playing_model.getSound_path() != null) {
                    replaceSoundtrack(playing_model.getSound_path());
                }
            }
            binding.layoutAudio.setVisibility(View.GONE);
        });

        setPressEffect();
    }//------------------------------------- E N D    O N    C R E A T E ----------------------------------

    /**
     * Gives the video a new soundtrack player; the one it replaces is released, whichever path
     * chose the new sound.
     */
    private void replaceSoundtrack(Uri sound) {
        if (audioMediaPlayer != null) {
            audioMediaPlayer.release();
        }
        audioMediaPlayer = MediaPlayer.create(Lapse_EditVideoActivity.this, sound);
    }

    /**
     * Drops the soundtrack: it clears the sound in use, releases its player and shows the add
     * prompt in place of the controls. Once playing_model is null, the observer's volume rule
     * unmutes the video unless the speed or the mute box says otherwise.
     */
    public void removeAudio() {
        playing_model = null;
        binding.txtAudio.setText("No Audio added");
        if (audioMediaPlayer != null) {
            audioMediaPlayer.pause();
            audioMediaPlayer.release();
            audioMediaPlayer = null;
        }
        binding.txtAdd.setVisibility(View.VISIBLE);
        binding.layoutAudioControls.setVisibility(View.GONE);
    }

    /**
     * Pauses the preview and loads device audio on a background task; the list panel appears when
     * the task finishes. A fresh list is created on each call, so repeated openings do not
     * duplicate rows.
     */
    public void showFormatBottomSheet() {
        if (videoMediaPlayer != null && videoView.isPlaying()) {
            videoView.pause();
        }
        device_sounds_list = new ArrayList<>();
        new Lapse_EditVideoActivity.LongOperation(device_sounds_list).execute();
    }

    private void initProgress() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Converting...");
        progressDialog.setCancelable(false);
    }

    private void toolbarSetup() {
        binding.ivBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Looks up views by id; it must run before initVideoView and before the listeners that use
     * these fields.
     */
    private void initView() {
        toolbar = findViewById(R.id.layoutActionBar);
        imgPlayPause = findViewById(R.id.imgPlay);
        videoView = findViewById(R.id.videoView);
        imgDone = findViewById(R.id.imgDone);

        imageViews = new ImageView[]{
                findViewById(R.id.image_one), findViewById(R.id.image_two),
                findViewById(R.id.image_three), findViewById(R.id.image_four),
                findViewById(R.id.image_five), findViewById(R.id.image_six),
                findViewById(R.id.image_seven), findViewById(R.id.image_eight),
        };
        range_seekbar = findViewById(R.id.range_seek_bar);
        seekbar_controller = findViewById(R.id.seekbar_controller);
        textViewLeft = findViewById(R.id.txtCurrentDuration);
        textViewRight = findViewById(R.id.txtTotalDuration);
        bubbleSeekBar = findViewById(R.id.bubbleSeekbar);
        layoutVideo = findViewById(R.id.layoutVideo);
        txtAddAudio = findViewById(R.id.txtAdd);
    }

    /**
     * Converts totalDuration from ms to seconds in place and asks Glide for one frame per slot at
     * multiples of an eighth of it; Glide's frame takes microseconds, hence the factor 1,000,000.
     * For 16,000 ms: 16 s, a step of 2, frames at 2 s, 4 s and so on up to 16 s. For videos under
     * 8 s the step is 0, so every slot shows the first frame.
     */
    public void loadThumbnails() {
        totalDuration = totalDuration / 1000;
        long x = totalDuration / 8;
        int i = 1;
        try {
            for (ImageView img : imageViews) {
                long finalI = i;
                Glide.with(Lapse_EditVideoActivity.this)
                        .load(FileProvider.getUriForFile(Lapse_EditVideoActivity.this, getPackageName() + ".provider", new File(path)))
                        .apply(new RequestOptions().frame(x * finalI * 1000 * 1000))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .into(img);
                // The multiplier stops growing once it reaches the duration in seconds; for a 5 s
                // video it goes 1 to 5 and then stays at 5.
                if (finalI < totalDuration) {
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the VideoView source and defers all setup that needs the duration to the prepare
     * callback.
     */
    private void initVideoView() {

        videoView.setOnPreparedListener(mp -> {
            // Keeps the VideoView's internal player for volume and playback speed; it is null
            // until this callback runs, which is why other handlers check it first.
            videoMediaPlayer = mp;
            totalDuration = videoMediaPlayer.getDuration();
            if (!ispaused) {
                // The video's own sound is muted when speed exceeds 3, the mute box is checked, or
                // a soundtrack is chosen; StateObserver applies the same rule on every tick.
                if (speed > 3f || binding.cbMute.isChecked()) {
                    videoMediaPlayer.setVolume(0f, 0f);
                } else {
                    if (playing_model == null) {
                        videoMediaPlayer.setVolume(1f, 1f);
                    } else {
                        videoMediaPlayer.setVolume(0f, 0f);
                    }
                }
                // The trim end starts at the full length, so an untouched range covers the whole
                // video.
                max = videoView.getDuration();
                videoView.seekTo(0);
                seekbar_controller.setMaxValue(mp.getDuration()).apply();

                // Seeking on the playback bar moves both players. A target at or before the trim
                // start goes to min, with the soundtrack at 0; for example, with min 4,000 a drag
                // to 2,500 puts the video at 4,000 and the audio at 0, while a drag to 6,000 puts
                // both at 6,000.
                seekbar_controller.setOnSeekbarFinalValueListener(value -> {
                    long v = value.intValue();
                    if (v > min) {
                        videoView.seekTo(value.intValue());
                        if (audioMediaPlayer != null) {
                            audioMediaPlayer.seekTo(value.intValue());
                        }
                    } else {
                        videoView.seekTo((int) min);
                        if (audioMediaPlayer != null) {
                            audioMediaPlayer.seekTo(0);
                        }
                    }

                });
                layoutVideo.setOnClickListener(view -> performVideoViewClick());

                range_seekbar.setMaxValue(mp.getDuration()).apply();
                range_seekbar.setMaxStartValue(mp.getDuration()).apply();
                // The minimum selectable range is 3 s, or the whole video when it is shorter; a
                // 2,400 ms clip gets a gap of 2,400, so its range cannot shrink.
                if (videoView.getDuration() >= 3000){
                    range_seekbar.setGap(3 * 1000).apply();
                }else{
                    range_seekbar.setGap(videoView.getDuration()).apply();
                }
                // Each range change stores the new bounds in ms, pauses, and shows the frame at
                // the new start.
                range_seekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
                    max = maxValue.longValue();
                    min = minValue.longValue();
                    textViewRight.setText(SupportedFormats.getTimeForTrackFormat(videoView.getDuration()));
                    videoView.pause();
                    videoView.seekTo(minValue.intValue());
                    selectedTime = max - min;
                });

                Log.e("totalDur", String.valueOf(mp.getDuration()));

                imgPlayPause.setOnClickListener(view -> {
                    performVideoViewClick();
                });

                // Runs last because it turns totalDuration into seconds.
                loadThumbnails();

            }
        });

        videoView.setVideoURI(FileProvider.getUriForFile(Lapse_EditVideoActivity.this, getPackageName() + ".provider", new File(path)));
    }

    TextView textViewLeft, textViewRight;

    /**
     * Toggles the video and, when a sound is chosen, its soundtrack together. Starting also begins
     * the observer loop and hides the play button after 2 s if the video is still playing.
     */
    public void performVideoViewClick() {
        if (videoView.isPlaying()) {
            videoView.pause();
            isPause = true;
            if (audioMediaPlayer != null) {
                audioMediaPlayer.pause();
            }
            imgPlayPause.setVisibility(View.VISIBLE);
            imgPlayPause.setImageResource(R.drawable.ic_play_button);
        } else {
            if (audioMediaPlayer != null && playing_model != null) {
                Log.e("audioStart", "true");
                // Mutes the video's own track before the soundtrack starts, so only one audio
                // source plays.
                videoMediaPlayer.setVolume(0f, 0f);
                audioMediaPlayer.start();
            } else {
                Log.e("audioStart", "true");
            }
            videoView.start();
            isPause = false;
            videoStateObserver.startVideoProgressObserving();
            imgPlayPause.setImageResource(R.drawable.ic_pause_button);
            new Handler().postDelayed(() -> {
                if (videoView.isPlaying()) {
                    imgPlayPause.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * Preview toggle for list rows. The first tap, or a tap on a different row, starts that row's
     * sound; a tap on the row already previewed pauses it and rewinds to 1 ms when it is playing,
     * and restarts it otherwise. playing_model follows the previewed row, which is why the list's
     * cancel restores it from chosenModel.
     */
    @Override
    public void onPlaySelect(Lapse_SoundModel smSoundModel, int pos) {
        if (mMediaPlayer_for_check == null) {//not playing
            smDeviceSoundListAdapter.updateDeviceListButton(smSoundModel.getSound_name(), true);
            playing_model = smSoundModel;
            playSoundsForCheck(smSoundModel.getSound_path());
        } else {
            if (currentPosition != pos) {//new play
                smDeviceSoundListAdapter.updateDeviceListButton(smSoundModel.getSound_name(), true);
                playing_model = smSoundModel;
                playSoundsForCheck(smSoundModel.getSound_path());
            } else {
                if (mMediaPlayer_for_check.isPlaying()) {
                    mMediaPlayer_for_check.pause();
                    mMediaPlayer_for_check.seekTo(1);
                    smDeviceSoundListAdapter.updateDeviceListButton(smSoundModel.getSound_name(), false);
                } else {
                    smDeviceSoundListAdapter.updateDeviceListButton(smSoundModel.getSound_name(), true);
                    playing_model = smSoundModel;
                    playSoundsForCheck(smSoundModel.getSound_path());
                }
            }
        }
        currentPosition = pos;
    }

    /**
     * Makes a row's sound the soundtrack. It is recorded as both playing and chosen, so a later
     * list cancel keeps it; then the video rewinds to the trim start and a new soundtrack player
     * is loaded.
     */
    @Override
    public void onSoundSelect(Lapse_SoundModel smSoundModel, boolean isSelect) {
        playing_model = smSoundModel;
        chosenModel = smSoundModel;
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
        videoView.seekTo((int) min);
        replaceSoundtrack(smSoundModel.getSound_path());
        binding.txtAudio.setText(smSoundModel.getSound_name());
        Log.e("onSoundSelect", "yaas");
    }

    /**
     * Stops a playing preview and swaps in a fresh, unprepared player; a paused or absent preview
     * is left as it is.
     */
    public void pauseSoundForCheck() {
        if (mMediaPlayer_for_check != null && mMediaPlayer_for_check.isPlaying()) {
            mMediaPlayer_for_check.stop();
            mMediaPlayer_for_check.release();
            mMediaPlayer_for_check = new MediaPlayer();
        }
    }

    /**
     * Plays a sound once from the start on a new preview player; a null Uri only stops the current
     * preview. Preparation is synchronous, so the call returns after playback has begun.
     */
    private void playSoundsForCheck(Uri sound) {

        if (sound == null) {
            pauseSoundForCheck();
            return;
        }
        pauseSoundForCheck();
        if (mMediaPlayer_for_check != null) {
            mMediaPlayer_for_check.release();
        }
        mMediaPlayer_for_check = new MediaPlayer();

        try {
            try {
                mMediaPlayer_for_check.setDataSource(this, sound);
                mMediaPlayer_for_check.prepare();
                mMediaPlayer_for_check.setLooping(false);
                mMediaPlayer_for_check.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

            // Fall back to the bundled sounds in assets
            AssetManager assetManager = getAssets();
            AssetFileDescriptor descriptor;
            try {
                descriptor = assetManager.openFd("sounds" + sound.getPath());
                mMediaPlayer_for_check.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());

                descriptor.close();
                mMediaPlayer_for_check.prepare();
                mMediaPlayer_for_check.setLooping(false);
                mMediaPlayer_for_check.start();

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // When the preview ends, the row's button returns to its play state.
        mMediaPlayer_for_check.setOnCompletionListener(mediaPlayer -> {
            smDeviceSoundListAdapter.updateDeviceListButton(playing_model.getSound_name(), false);
        });
    }

    /**
     * Opens one tool panel after resetLayout has hidden the others.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutSpeed:
                resetLayout();
                // Saves the slider value so the speed close button can restore it.
                lastSeekSpeed = bubbleSeekBar.getProgressFloat();
                Log.e("bubbleSpeed", speed + " " + bubbleSeekBar.getProgress() + " " + bubbleSeekBar.getProgressFloat());
                binding.layoutChangeSpeed.setVisibility(View.VISIBLE);
                break;
            case R.id.layoutTrim:
                // Saves the current thumbs so the trim close button can restore them.
                lastMin = range_seekbar.getSelectedMinValue().longValue();
                lastMax = range_seekbar.getSelectedMaxValue().longValue();
                Log.e("lastDetails", lastMax + " " + lastMin);
                resetLayout();
                binding.include.setVisibility(View.VISIBLE);
                break;
            case R.id.layoutSound:
                resetLayout();
                // Snapshots the current sound and row so the audio panel's close button can undo
                // changes; with no sound yet, the device list opens directly.
                previousModel = playing_model;
                previousSoundPos = Lapse_AudioListAdapter.selected;
                if (playing_model != null) {
                    binding.layoutAudio.setVisibility(View.VISIBLE);
                } else {
                    showFormatBottomSheet();
                }
                break;
            case R.id.layoutSize:
                resetLayout();
                // Pauses both players before the quality sheet slides up.
                if (videoMediaPlayer != null && videoView.isPlaying()) {
                    videoView.pause();
                }
                if (audioMediaPlayer != null) {
                    audioMediaPlayer.pause();
                }
                // Syncs the boxes with crf, so a cancelled earlier edit does not stay shown.
                setQualityRadio();
                binding.layoutQuality.setVisibility(View.VISIBLE);
                binding.layoutQuality.startAnimation(slideUpAnimation);
                binding.layoutOpacity.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Inverse of the quality OK mapping; any crf other than 18, 21 or 23 shows as low.
     */
    private void setQualityRadio() {
        if (crf == 18) {
            binding.cbVeryHigh.setChecked(true);
        } else if (crf == 21) {
            binding.cbHigh.setChecked(true);
        } else if (crf == 23) {
            binding.cbMedium.setChecked(true);
        } else {
            binding.cbLow.setChecked(true);
        }
    }

    /**
     * Hides all four tool panels; speed and trim use INVISIBLE, which keeps their layout space,
     * while quality and audio use GONE.
     */
    public void resetLayout() {
        binding.layoutQuality.setVisibility(View.GONE);
        binding.layoutAudio.setVisibility(View.GONE);
        binding.layoutChangeSpeed.setVisibility(View.INVISIBLE);
        binding.include.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the seven slider stops to a speed and its setpts expression; for example, 2.1 gives 4x
     * with setpts=1/4*(PTS-STARTPTS), so a 20 s range becomes 5 s. Values between stops fail the
     * exact float comparisons and leave both fields unchanged. The current speed is returned in
     * either case.
     */
    public float setSpeed(float sliderValue) {
        if (sliderValue == 0.3f) {
            speed = .5f;
            lapseSpeed = "setpts=2*(PTS-STARTPTS)";
        } else if (sliderValue == 0.7f) {
            speed = 1f;
            lapseSpeed = "setpts=1*(PTS-STARTPTS)";
        } else if (sliderValue == 1.2f) {
            speed = 2f;
            lapseSpeed = "setpts=1/2*(PTS-STARTPTS)";
        } else if (sliderValue == 1.6f) {
            speed = 3f;
            lapseSpeed = "setpts=1/3*(PTS-STARTPTS)";
        } else if (sliderValue == 2.1f) {
            speed = 4f;
            lapseSpeed = "setpts=1/4*(PTS-STARTPTS)";
        } else if (sliderValue == 2.5f) {
            speed = 5f;
            lapseSpeed = "setpts=1/5*(PTS-STARTPTS)";
        } else if (sliderValue == 3f) {
            speed = 6f;
            lapseSpeed = "setpts=1/6*(PTS-STARTPTS)";
        }
        return speed;
    }

    /**
     * Applies the preview speed to the VideoView's player on API 23 and later, where
     * PlaybackParams exists; earlier versions preview at normal speed. Failures are only logged.
     */
    public void setPlayBackSpeed(float playback) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PlaybackParams myPlayBackParams = new PlaybackParams();
                myPlayBackParams.setSpeed(playback);
                if (videoMediaPlayer != null) {//check player is null or not
                    videoMediaPlayer.setPlaybackParams(myPlayBackParams);
                    isSpeed = true;
                }
            }
        } catch (Exception e) {
            Log.e("speedException", e.getMessage() + " abc " + e);
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_progress, keeps its title for progress updates,
     * and stores it in dialog so manageExecution and the delayed start can reach it.
     */
    public void showProgressDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtCancel = view.findViewById(R.id.txtCancel);
        txtCancel.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_button)));

        Dialog progressDialog = new Dialog(this);
        progressDialog.setCancelable(false);
        txtCancel.setOnClickListener(v -> {
            progressDialog.dismiss();
            FFmpeg.cancel();
            // Cancelling stops FFmpeg and deletes the partial file. output is set by
            // startConversion, which runs after this dialog is shown, so it can still be null.
            if (output != null) {
                File file = new File(output);
                if (file.exists()) {
                    file.delete();
                }
            }
        });

        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 330 dp converted to pixels; height comes from the sdp dimension resource.
        progressDialog.setContentView(view, new LinearLayout.LayoutParams(dpToPx(330), (int) getResources().getDimension(R.dimen._240sdp)));
        dialog = progressDialog;
        progressDialog.show();
    }

    /**
     * For example, 330 dp at density 2.0 gives 660 px; fractions are truncated.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * prefix is the text before the percentage in the progress title; manageExecution changes it
     * for a second pass.
     */
    String ffmpegCommand[], prefix = "Processing...";
    /**
     * CRF passed to -crf; 18 matches the very-high box checked at start.
     */
    int crf = 18;

    /**
     * Builds one FFmpeg command from the trim, speed, sound, mute and quality state and runs it
     * asynchronously; manageExecution receives the return code.
     */
    public void startConversion(String inputPath) {

        input = new File(inputPath);
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        // A new timestamped path, published in output so that cancel can delete a partial file.
        output = createFolder();
        try {
            // The source duration in ms scales the progress: a statistics time of 4,500 for a
            // 9,000 ms source shows 50%. Values above 100 are dropped, keeping the last percentage
            // shown.
            MediaPlayer player = MediaPlayer.create(this, Uri.parse(inputPath));
            int duration = player.getDuration();
            player.release();
            Config.enableStatisticsCallback(newStatistics -> {
                float timeInMilliseconds = Float.parseFloat(String.valueOf(newStatistics.getTime()));
                float x = (timeInMilliseconds / duration) * 100;
                if (x <= 100) {
                    progressPercent = x;
                }
                runOnUiThread(() -> txtTitle.setText(prefix + (int) progressPercent + "%"));
            });
        } catch (Exception ignored) {

        }

        // Whole seconds by integer division: 12,900 ms becomes 12, so trim bounds in the commands
        // are truncated to the second.
        long minInSeconds = min / 1000;
        long maxInSeconds = max / 1000;

        // Output length when a soundtrack is added: a 0 to 30 s range at speed 3 gives 10 s,
        // passed to -t so the added audio ends with the video.
        float lapseSetSpeed = (maxInSeconds - minInSeconds) / speed;
        // A chosen sound replaces the audio, so a source without an audio track takes it too.
        if (isVideoHaveAudioTrack(inputPath) || playing_model != null) {
            // Untrimmed case: the range starts at 0 and ends at the full length in seconds.
            if (minInSeconds == 0 && maxInSeconds == videoView.getDuration() / 1000) {
                if (speed > 3f || playing_model != null || binding.cbMute.isChecked()) {
                    if (playing_model != null) {
                        // The video is cut into the parts before, inside and after the range, only
                        // the middle gets lapseSpeed, and the three are joined; audio comes from
                        // the second input.
                        ffmpegCommand = new String[]{"-i", inputPath, "-i", Sm_PathUtil.getPathFromUri(this, playing_model.getSound_path()), "-filter_complex", "[0:v]trim=0:" + minInSeconds + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:v]trim=" + maxInSeconds + ",setpts=PTS-STARTPTS[v3];[v1][v2][v3]concat=n=3:v=1", "-map", "0:v", "-map", "1:a", "-t", "" + lapseSetSpeed, "-crf", crf + "", "-y", "-preset", "ultrafast", output};
                    } else {
                        Log.d("speedOf", speed + "");
                        ffmpegCommand = new String[]{"-i", inputPath, "-filter_complex", "[0:v]trim=0:" + minInSeconds + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:v]trim=" + maxInSeconds + ",setpts=PTS-STARTPTS[v3];[v1][v2][v3]concat=n=3:v=1", "-crf", crf + "", "-an", "-y", "-preset", "ultrafast", output};
                    }
                } else {
                    Log.d("speedOf", speed + "");
                    // Keeps the original audio by cutting it the same way and speeding up its
                    // middle with atempo by the same factor.
                    ffmpegCommand = new String[]{"-i", inputPath, "-filter_complex", "[0:v]trim=0:" + minInSeconds + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:v]trim=" + maxInSeconds + ",setpts=PTS-STARTPTS[v3];[0:a]atrim=0:" + minInSeconds + ",asetpts=PTS-STARTPTS[a1];[0:a]atrim=" + minInSeconds + ":" + maxInSeconds + ",asetpts=PTS-STARTPTS,atempo=" + speed + "[a2];[0:a]atrim=" + maxInSeconds + ",asetpts=PTS-STARTPTS[a3];[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1", "-crf", crf + "", "-y", "-preset", "ultrafast", output};
                }
            }
            // This chain always assigns ffmpegCommand. Original audio is kept, tempo-matched with atempo,
            // only when speed is at most 3, no sound is chosen and mute is off, the same rule the
            // preview uses for the video player's volume. A chosen sound is mapped in as the
            // second input and cut to lapseSetSpeed. Otherwise "-an" drops all audio from the
            // output.
            if (speed <= 3f && playing_model == null && !binding.cbMute.isChecked()) {
                Log.d("speedOf", speed + "");
                Log.d("playingModel", "null");
                // trim=0:0 yields an empty leading piece, so the result is just the range at
                // lapseSpeed with its audio sped up by atempo.
                ffmpegCommand = new String[]{"-i", inputPath, "-filter_complex", "[0:v]trim=0:0,setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:a]atrim=0:0,asetpts=PTS-STARTPTS[a1];[0:a]atrim=" + minInSeconds + ":" + maxInSeconds + ",asetpts=PTS-STARTPTS,atempo=" + speed + "[a2];[v1][a1][v2][a2]concat=n=2:v=1:a=1", "-crf", crf + "", "-y", "-preset", "ultrafast", output};
            } else if (playing_model != null) {
                Log.d("playingModel", "not_null");
                ffmpegCommand = new String[]{"-i", inputPath, "-i", Sm_PathUtil.getPathFromUri(this, playing_model.getSound_path()), "-filter_complex", "[0:v]trim=0:0,setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[v1][v2]concat=n=2:v=1", "-map", "0:v", "-map", "1:a", "-t", "" + lapseSetSpeed, "-crf", crf + "", "-y", "-preset", "ultrafast", output};
            } else {
                Log.d("speedOf", speed + "");
                ffmpegCommand = new String[]{"-i", inputPath, "-filter_complex", "[0:v]trim=0:0,setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:a]atrim=0:0,asetpts=PTS-STARTPTS[a1];[0:a]atrim=0:0,asetpts=PTS-STARTPTS,atempo=" + speed + "[a2];[v1][a1][v2][a2]concat=n=2:v=1:a=1", "-crf", crf + "", "-an", "-y", "-preset", "ultrafast", output};
            }
        } else {
            // Source with no audio and no sound chosen: a video-only three-part cut and join.
            ffmpegCommand = new String[]{"-i", inputPath, "-filter_complex", "[0:v]trim=0:" + minInSeconds + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + minInSeconds + ":" + maxInSeconds + "," + lapseSpeed + "[v2];[0:v]trim=" + maxInSeconds + ",setpts=PTS-STARTPTS[v3];[v1][v2][v3]concat=n=3:v=1", "-crf", crf + "", "-y", "-preset", "ultrafast", output};
        }

        // Returns at once; the callback runs when FFmpeg ends, with 0 on success.
        FFmpeg.executeAsync(ffmpegCommand, (executionId, returnCode) -> manageExecution(returnCode));

    }

    float progressPercent = 100;

    /**
     * Polling loop on the UI thread that drives preview state during playback.
     * startVideoProgressObserving sends one message unless one is already pending. handleMessage
     * updates the position label and playback bar and re-applies the volume, then either
     * reschedules itself 50 ms later or, once playback has stopped or passed max, halts both
     * players and shows the play button.
     */
    public class StateObserver extends Handler {
        private boolean alreadyStarted = false;


        /**
         * Re-enters through startVideoProgressObserving, so the pending flag also guards reposts.
         */
        private final Runnable observerWork = this::startVideoProgressObserving;


        private StateObserver() {

        }

        public void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cleared first so that the reschedule below can set it again.
            alreadyStarted = false;
            try {
                textViewLeft.setText(SupportedFormats.getTimeForTrackFormat(videoView.getCurrentPosition()));
                seekbar_controller.setMinStartValue(videoView.getCurrentPosition()).apply();

                if (speed > 3f || binding.cbMute.isChecked()) {
                    videoMediaPlayer.setVolume(0, 0);
                } else {
                    if (playing_model == null) {
                        videoMediaPlayer.setVolume(1, 1);
                    } else {
                        videoMediaPlayer.setVolume(0, 0);
                    }
                }
                if (audioMediaPlayer != null) {
                    Log.e("isPlaying", "" + audioMediaPlayer.isPlaying());
                } else {
                    Log.e("isPlaying", "null");
                }
                // End of the loop: playback stopped, or the position passed the trim end, as with
                // max 20,000 and a position of 20,050. Unless the user paused, the video returns
                // to min and the soundtrack to 0.
                if (!videoView.isPlaying() || videoView.getCurrentPosition() > max) {
                    if (!isPause) {
                        videoView.seekTo((int) min);
                        if (audioMediaPlayer != null) {
                            audioMediaPlayer.seekTo(0);
                        }
                    }
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }

                    if (audioMediaPlayer != null) {
                        audioMediaPlayer.pause();
                    }
                    imgPlayPause.setImageResource(R.drawable.ic_play_button);
                    imgPlayPause.setVisibility(View.VISIBLE);
                } else {
                    // Re-applies the speed on every tick while playing.
                    setPlayBackSpeed(speed);
                    postDelayed(observerWork, 50);
                }

            } catch (IllegalStateException exception) {
                // An IllegalStateException from a player call ends the loop, since no repost
                // happens after it.
                System.out.println("Test Exception " + exception);
            }
        }
    }

    /**
     * Runs when FFmpeg ends. On 0 it either opens the preview with output directly, or first runs
     * a blocking second pass on output that strips the audio (isMute) or replaces it with
     * audioPath, looped by -stream_loop -1; the intermediate file is deleted after that pass. Code
     * 255, mobile-ffmpeg's cancel code, and any other failure only close the dialog.
     */
    public void manageExecution(int returnCode) {
        Log.e("TAG", "manageExecution: " + returnCode);
        if (returnCode == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (audioPath != null || isMute) {
                        String output_path = createFolder();
                        String[] command;
                        if (isMute) {
                            prefix = "Removing audio..";
                            command = new String[]{"-i", output, "-an", "-c:v", "copy", "-y", "-preset", "ultrafast", output_path};

                        } else {
                            prefix = "Adding audio..";
                            MediaPlayer mpp = MediaPlayer.create(Lapse_EditVideoActivity.this, Uri.parse(output));
                            long finalDur = mpp.getDuration() / 1000;
                            mpp.release();
                            Log.e("finalDur", String.valueOf(finalDur));
                            // For example, a first result of 7,800 ms gives -t 7, so the looped
                            // audio and the copied video stop at 7 s.
                            command = new String[]{"-i", output, "-stream_loop", "-1", "-i", audioPath, "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-t", String.valueOf(finalDur), "-preset", "ultrafast", "-y", output_path};
                        }
                        if (FFmpeg.execute(command) == 0) {
                            runOnUiThread(() -> {
                                File file = new File(output);
                                file.delete();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                // The preview screen gets the second pass's path, with "new" set
                                // to "yes".
                                startActivity(new Intent(getApplicationContext(), Lapse_VideoPreviewActivity.class).putExtra("path", output_path).putExtra("new", "yes"));
                                finish();
                                isConverted = true;
                                Log.e("mobile-ffmpeg", "Successfully Converted.");
                                Toast.makeText(getApplicationContext(), "Successfully Converted.", Toast.LENGTH_LONG).show();
                            });
                        }
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        isConverted = true;
                        Toast.makeText(Lapse_EditVideoActivity.this, "Successfully Converted.", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getApplicationContext(), Lapse_VideoPreviewActivity.class).putExtra("path", output).putExtra("new", "yes"));
                        finish();
                    }
                }
            });

        } else if (returnCode == 255) {
            if (dialog != null)
                dialog.dismiss();
        } else {
            if (dialog != null)
                dialog.dismiss();
        }
    }

    /**
     * Builds a path under DCIM in the app's named folder, TimeLapse_ followed by the current time
     * in ms, creating the folder if needed; failures of mkdirs are ignored. A second pass calls
     * this again and so writes its own file.
     */
    public String createFolder() {
        File rootFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getResources().getString(R.string.app_folder_name));
        try {
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
        } catch (Exception ignored) {

        }
        File folder = new File(rootFile.getAbsolutePath());
        return folder + File.separator + File.separator + "TimeLapse_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Pauses and remembers the position; ispaused makes the prepare callback skip setup when the
     * VideoView prepares again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            ispaused = true;
            startPos = videoView.getCurrentPosition();
        }
    }

    /**
     * Returns to the saved position, which is 0 on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(startPos);
        }
    }

    /**
     * Releases both sound players and clears the adapter's static selection, so the next screen
     * starts with no row selected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (audioMediaPlayer != null) {
            audioMediaPlayer.release();
        }
        if (mMediaPlayer_for_check != null) {
            mMediaPlayer_for_check.release();
        }
        Log.i("appKill", "yes");
        Lapse_AudioListAdapter.selected = -1;
    }

    /**
     * METADATA_KEY_HAS_AUDIO is "yes" when an audio track exists and null otherwise, so any
     * non-null value counts as audio.
     */
    private boolean isVideoHaveAudioTrack(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
        try {
            retriever.release();
        } catch (IOException ignored) {
        }

        return hasAudio != null;
    }

    /**
     * Loads device audio off the UI thread, then builds the sound list panel. The list passed in
     * is the same object as device_sounds_list, which getAllAudios fills, so the returned list
     * holds the query results.
     */
    public class LongOperation extends AsyncTask<Void, Void, ArrayList<Lapse_SoundModel>> {

        ArrayList<Lapse_SoundModel> device_sounds_lists = new ArrayList<>();

        public LongOperation(ArrayList<Lapse_SoundModel> device_sounds_lists) {
            this.device_sounds_lists = device_sounds_lists;
        }

        @Override
        public ArrayList<Lapse_SoundModel> doInBackground(Void... params) {
            getAllAudios();
            return device_sounds_lists;
        }

        @Override
        public void onPostExecute(final ArrayList<Lapse_SoundModel> voids) {
            device_sounds_list = voids;
            binding.rcMusic.setLayoutManager(new LinearLayoutManager(Lapse_EditVideoActivity.this, RecyclerView.VERTICAL, false));
            smDeviceSoundListAdapter = new Lapse_AudioListAdapter(Lapse_EditVideoActivity.this, device_sounds_list, Lapse_EditVideoActivity.this);
            binding.rcMusic.setAdapter(smDeviceSoundListAdapter);

            binding.layoutAudioList.setVisibility(View.VISIBLE);
            binding.layoutOpacity.setVisibility(View.VISIBLE);
            binding.layoutAudioList.startAnimation(slideUpAnimation);

            // Shows the empty-state view when the query found nothing.
            if (device_sounds_lists.size() < 1) {
                binding.layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.layoutEmpty.setVisibility(View.GONE);
            }

            // A previewed sound is not chosen: cancel puts back the sound chosen before the list,
            // or the one a row's Use chose.
            chosenModel = playing_model;
            // OK applies the adapter's selected row as the soundtrack and stops any preview; with
            // no row selected it only asks the user to pick one.
            binding.txtMusicOk.setOnClickListener(view -> {
                if (Lapse_AudioListAdapter.selected != -1) {
                    binding.layoutAudio.setVisibility(View.VISIBLE);
                    binding.layoutAudioList.startAnimation(slideDownAnimation);
                    binding.layoutAudioList.setVisibility(View.GONE);
                    binding.layoutOpacity.setVisibility(View.GONE);
                    if (mMediaPlayer_for_check != null && mMediaPlayer_for_check.isPlaying()) {
                        mMediaPlayer_for_check.pause();
                        smDeviceSoundListAdapter.updateDeviceListButton(playing_model.getSound_name(), false);
                    }
                    if (Lapse_AudioListAdapter.selected != -1) {
                        playing_model = device_sounds_list.get(Lapse_AudioListAdapter.selected);
                        videoView.seekTo((int) min);
                        replaceSoundtrack(device_sounds_list.get(Lapse_AudioListAdapter.selected).getSound_path());
                        binding.txtAudio.setText(device_sounds_list.get(Lapse_AudioListAdapter.selected).getSound_name());
                        binding.txtAdd.setVisibility(View.GONE);
                        binding.layoutAudioControls.setVisibility(View.VISIBLE);
                        // The edit button reopens the list so the sound can be changed.
                        binding.imgEditAudio.setOnClickListener(view1 -> showFormatBottomSheet());
                    }
                    if (mBottomSheetDialog != null) {
                        mBottomSheetDialog.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select any audio", Toast.LENGTH_SHORT).show();
                }
            });

            // Cancel closes the list, stops any preview and restores the sound that was in use,
            // reopening the audio panel only if such a sound exists.
            binding.txtMusicCancel.setOnClickListener(view -> {
                if (chosenModel != null) {
                    binding.layoutAudio.setVisibility(View.VISIBLE);
                }
                binding.layoutAudioList.startAnimation(slideDownAnimation);
                binding.layoutAudioList.setVisibility(View.GONE);
                binding.layoutOpacity.setVisibility(View.GONE);
                if (mMediaPlayer_for_check != null && mMediaPlayer_for_check.isPlaying()) {
                    mMediaPlayer_for_check.pause();
                    smDeviceSoundListAdapter.updateDeviceListButton(playing_model.getSound_name(), false);
                }
                playing_model = chosenModel;
            });

            // Picking a file goes through the system chooser; the result arrives in
            // onActivityResult with code 55.
            binding.imgSelectAudio.setOnClickListener(view -> {
                pickFile();
            });
        }
    }

    /**
     * Runs startConversion on a background thread, with the keep-screen-on flag set while it runs.
     */
    public class VideoConverter extends AsyncTask {

        String input;

        public VideoConverter(String input) {
            this.input = input;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            startConversion(input);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Code 1 carries a "mode" extra: "1" flags original audio, "2" flags mute, and anything else
     * is an audio path for the second pass; a conversion then starts after 1 s. Code 55 is the
     * file picked through pickFile, which becomes the soundtrack; exceptions in that branch are
     * swallowed.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        Log.e("onResult", reqCode + " " + resultCode);
        if (reqCode == 1) {
            if (resultCode == RESULT_OK) {
                String mode = data.getStringExtra("mode");

                if (mode.equals("1")) {
                    isOriginal = true;
                } else if (mode.equals("2")) {
                    isMute = true;
                } else {
                    audioPath = mode;
                }

                showProgressDialog();
                new Handler().postDelayed(() -> {
                    // A dialog cancelled within the second starts no conversion.
                    if (dialog.isShowing()) {
                        new VideoConverter(path).execute();
                    }
                }, 1000);
            }
        } else if (resultCode == RESULT_OK && reqCode == 55) {
            try {
                binding.layoutAudioList.startAnimation(slideDownAnimation);
                binding.layoutAudioList.setVisibility(View.GONE);
                binding.layoutOpacity.setVisibility(View.GONE);

                if (mMediaPlayer_for_check != null && mMediaPlayer_for_check.isPlaying()) {
                    mMediaPlayer_for_check.pause();
                }
                if (data.getData() != null) {
                    playing_model = new Lapse_SoundModel();
                    playing_model.setSound_path(data.getData());

                    // Rows are matched by original file name, e.g. a picked song.mp3 selects the
                    // row whose original name is song.mp3; with several matches the last one wins.
                    File file = new File(Sm_PathUtil.getPathFromUri(this, data.getData()));
                    for (int i = 0; i < device_sounds_list.size(); i++) {
                        if (device_sounds_list.get(i).getOri_sound_name().equals(file.getName())) {
                            Lapse_AudioListAdapter.selected = i;
                        }
                    }

                    // Shows the picked file's row in its idle play state.
                    smDeviceSoundListAdapter.updateDeviceListButton(file.getName(), false);
                    playing_model.setSound_name(file.getName());
                    videoView.seekTo((int) min);
                    replaceSoundtrack(data.getData());
                    binding.txtAudio.setText(file.getName());
                    binding.txtAdd.setVisibility(View.GONE);
                    binding.layoutAudioControls.setVisibility(View.VISIBLE);
                    // The edit button reopens the list so the sound can be changed.
                    binding.imgEditAudio.setOnClickListener(view -> showFormatBottomSheet());
                }
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                binding.layoutAudio.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Opens the system chooser for any audio type; request code 55 routes the result.
     */
    public void pickFile() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 55);
    }


    /**
     * Reads file paths from MediaStore's DATA column for external audio and adds one model per row
     * to device_sounds_list, named by file name and marked with whichSound 2. On an error, the
     * list keeps the rows added so far.
     */
    public void getAllAudios() {
        try {
            ContentResolver contentResolver = getContentResolver();
            Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Cursor songCursor = contentResolver.query(songUri, new String[]{
                    MediaStore.Audio.Media.DATA
            }, null, null, null);
            if (songCursor != null) {
                while (songCursor.moveToNext()) {
                    String name = songCursor.getString(0);
                    Lapse_SoundModel model = new Lapse_SoundModel();
                    model.setSound_name(new File(name).getName());
                    model.setSound_path(Uri.fromFile(new File(name)));
                    model.setWhichSound(2);
                    model.setOri_sound_name(new File(name).getName());
                    device_sounds_list.add(model);

                }
                songCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the topmost open panel in a fixed order (speed, trim, list, audio, quality) and asks
     * to exit only when none is open.
     */
    @Override
    public void onBackPressed() {
        EUGeneralHelper.is_show_open_ad = true;
        if (binding.layoutChangeSpeed.getVisibility() == View.VISIBLE) {
            binding.layoutChangeSpeed.setVisibility(View.GONE);
        } else if (binding.include.getVisibility() == View.VISIBLE) {
            binding.include.setVisibility(View.GONE);
        } else if (binding.layoutAudioList.getVisibility() == View.VISIBLE) {
            binding.layoutAudioList.startAnimation(slideDownAnimation);
            binding.layoutAudioList.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
            // Leaving the list returns to the audio panel when a sound is in use.
            if (playing_model != null) {
                binding.layoutAudio.setVisibility(View.VISIBLE);
            }
        } else if (binding.layoutAudio.getVisibility() == View.VISIBLE) {
            binding.layoutOpacity.setVisibility(View.GONE);
            binding.layoutAudio.setVisibility(View.GONE);

        } else if (binding.layoutQuality.getVisibility() == View.VISIBLE) {
            binding.layoutQuality.startAnimation(slideDownAnimation);
            binding.layoutQuality.setVisibility(View.GONE);
            binding.layoutOpacity.setVisibility(View.GONE);
        } else {
            showExitPopup();
        }
    }

    /**
     * Closes the screen without a transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Confirms before removeAudio; No only closes the dialog.
     */
    public void showRemoveAudioPopup() {
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to remove audio?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> {
                    removeAudio();
                })
                .setNegativeButton("No", (dialog,which) -> {
                    dialog.dismiss();
                } )
                .show();
    }

    public void showExitPopup() {
        // The message text is forced black through an HTML font tag.
        new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml("<font color='#000000'>Are you sure you want to exit lapse editing?</font>"))
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                    BackScreen();
                })
                .setNegativeButton("No", null)
                .show();
    }

    private void setPressEffect() {

    }

    /**
     * Asks for READ_EXTERNAL_STORAGE through the permissions library, with rationale and settings
     * dialogs; granting or denying has no further effect here.
     */
    public void requestStoragePermission(int code) {
        Permissions.check(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, "Please provide storage permission for accessing app.", new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning"), new PermissionHandler() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

            }
        });
    }
}
