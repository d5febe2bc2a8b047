/*
 * Plays one video file whose path arrives in the "path" intent extra, with a seek bar, elapsed and
 * total time labels, a play/pause toggle, and share and delete actions. The seek bar range and the
 * tap handlers are set up in the prepared listener, so they only take effect once the VideoView
 * has prepared the file. The inner StateObserver handler then keeps the seek bar and elapsed label
 * in step while playback runs, and shows the play icon again when it stops. onPause saves the
 * position in startPos and onResume seeks back to it, so leaving and returning keeps the place.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.utils.Sm_PathUtil;
import com.vn.melnetra.camera.kk.utils.SupportedFormats;

import java.io.File;

public class Lapse_VideoPreviewActivity extends AppCompatActivity {

    VideoView videoView;
    ImageView imgPlay, imgDelete, imgShare,iv_back;
    SeekBar seekBar;
    TextView textViewLeft, textViewRight;
    RelativeLayout layoutVideo;
    String path;
    int startPos;
    boolean isPaused;
    String isNew;
    long mLastClickTime = 0;

    private final StateObserver videoStateObserver = new StateObserver(); // polls playback progress every 50 milliseconds while playing

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        // Sets the shared is_show_open_ad flag on entry; BackScreen sets it again before leaving.
        EUGeneralHelper.is_show_open_ad = true;
        path = getIntent().getStringExtra("path");
        isNew = getIntent().getStringExtra("new");
        Log.e("playVideo",path);
        initView();
        initVideoView();
        toolbarSetup();

        imgShare.setOnClickListener(v -> {
            shareFile(path);
        });

        imgDelete.setOnClickListener(v -> {
            // Drops a tap that comes within 1000 ms of the last accepted one, so fast repeated
            // taps cannot stack delete dialogs: a tap at 5000 ms is taken, one at 5600 ms is
            // ignored, and one at 6000 ms is taken again.
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                delete(path);
            }
        });
        // toolbarSetup already gave iv_back a listener; this one is set later and replaces it, and
        // both call onBackPressed.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initVideoView() {
        videoView.setOnPreparedListener(mp -> {
            // isPaused becomes true in onPause and is never cleared. Only a preparation before the
            // first pause rewinds to 0; a later re-preparation keeps the position that onResume
            // restored. Every preparation starts the observer and wires the seek bar and taps.
            if (!isPaused) {
                videoView.seekTo(0);
            }
            videoStateObserver.startVideoProgressObserving();
            // Progress is in milliseconds, the same unit as getCurrentPosition and seekTo, so a
            // 90000 ms video gives max 90000 and progress maps straight to a seek target.
            seekBar.setMax(videoView.getDuration());
            textViewRight.setText(SupportedFormats.getTimeForTrackFormat(videoView.getDuration()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks only when the drag ends rather than on each progress change, so the
                    // video jumps once to the released position.
                    videoView.seekTo(seekBar.getProgress());
                }
            });
            // These taps are wired only after preparation, so tapping before the file is ready
            // does nothing.
            layoutVideo.setOnClickListener(view -> {
                performVideoViewClick();
            });
            imgPlay.setOnClickListener(view -> {
                performVideoViewClick();
            });
            videoView.start();
        });

        // Setting the path starts preparation, which ends in the prepared listener above; that
        // listener must be registered before this call.
        videoView.setVideoPath(path);

    }

    /**
     * Toggles playback and swaps the icon between play and pause.
     */
    public void performVideoViewClick() {

        if (videoView.isPlaying()) {
            videoView.pause();
            imgPlay.setImageResource(R.drawable.ic_play);
        } else {
            videoView.start();
            // Restarts polling, because the observer stops rescheduling itself once playback has
            // stopped.
            videoStateObserver.startVideoProgressObserving();
            imgPlay.setImageResource(R.drawable.ic_pause_button);

            // Hides the play button 2 s later only if the video is still playing then; a pause
            // within those 2 s leaves it visible.
            new Handler().postDelayed(() -> {
                if (videoView.isPlaying()) {
                    imgPlay.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private void initView() {
        videoView = findViewById(R.id.videoView);
        layoutVideo = findViewById(R.id.layoutVideo);
        imgDelete = findViewById(R.id.imgDelete);
        imgShare = findViewById(R.id.imgShare);
        textViewLeft = findViewById(R.id.txtCurrentDuration);
        textViewRight = findViewById(R.id.txtTotalDuration);
        seekBar = findViewById(R.id.seekBar);
        imgPlay = findViewById(R.id.imgPlay);
        iv_back = findViewById(R.id.iv_back);
    }

    public void shareFile(String fileName) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        File shareFile = new File(fileName);
        String ext = shareFile.getName().substring(shareFile.getName().lastIndexOf(".") + 1); // Get the extension of File
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", shareFile);
        Uri uri = contentUri;

        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Document..."));
    }

    /**
     * Deletes only after the user confirms with Yes. If File.delete returns false, nothing more
     * happens and the screen stays open. On success the activity finishes and the content resolver
     * is told about the removal through Sm_PathUtil.
     */
    public void delete(final String fileName) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(Html.fromHtml("<font color='#000000'>Are you sure you want to delete this video?</font>"))
                .setPositiveButton("Yes", (dialogInterface, which) -> {
                    File file = new File(fileName);
                    try {
                        if (file.delete()) {
                            finish();
                            Sm_PathUtil.notifyFileDeleted(getContentResolver(), file);
                        }
                    } catch (Exception e) {
                        Log.e("delete", e.getMessage());
                    }
                })
                .setNegativeButton("No", null).show();
    }

    private void toolbarSetup() {

        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    /**
     * alreadyStarted stops a second start call from queuing a message while one is still pending.
     * Each handled message clears the flag, and observerWork starts the next round 50 ms later.
     */
    public class StateObserver extends Handler {
        private boolean alreadyStarted = false;

        private final Runnable observerWork = () -> startVideoProgressObserving();

        private StateObserver() {
        }

        public void startVideoProgressObserving() {
            if (!alreadyStarted) {
                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Each tick copies the current position into the elapsed label and the seek bar. While the
         * video plays, it schedules the next tick; once playback is paused or finished, it shows
         * the play icon and lets the loop end.
         */
        @Override
        public void handleMessage(Message msg) {
            alreadyStarted = false;
            textViewLeft.setText(SupportedFormats.getTimeForTrackFormat(videoView.getCurrentPosition()));
            seekBar.setProgress(videoView.getCurrentPosition());

            if (videoView.isPlaying()) {
                postDelayed(observerWork, 50);
            } else {
                if (videoView.isPlaying())
                    videoView.pause();
                imgPlay.setImageResource(R.drawable.ic_play);
                imgPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The saved position is restored by onResume. Setting isPaused also keeps any later
     * preparation from rewinding the video to 0.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
            isPaused = true;
            startPos = videoView.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the banner on every resume.
        AdMobConsent();
        if (videoView != null) {
            // Returns to the position saved in onPause. The check 2 s later hides the play button
            // only if playback is running by then.
            videoView.seekTo(startPos);
            imgPlay.setImageResource(R.drawable.ic_pause_button);
            new Handler().postDelayed(() -> {
                if (videoView.isPlaying()) {
                    imgPlay.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {

        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    @Override
    public void onBackPressed() {
        // BackScreen finishes the activity before the default back handling runs.
        // overridePendingTransition(0, 0) is called on both routes to suppress the exit animation.
        BackScreen();
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
