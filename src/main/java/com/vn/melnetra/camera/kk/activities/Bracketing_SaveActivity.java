package com.vn.melnetra.camera.kk.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.choose.Bracketing_SaveAdapter;
import com.vn.melnetra.camera.kk.logging.Debug;
import com.vn.melnetra.camera.kk.tracking.TrackedActivity;
import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;
import com.vn.melnetra.camera.kk.views.MXGallery;

import java.io.File;

/**
 * One buffered frame large, swiping through the others (newest first, as in the grid). The frame
 * shown can be saved, deleted or shared. The result hands Bracketing_ChooseActivity back its
 * paths array, slot for slot, with the changes made here.
 */
public class Bracketing_SaveActivity extends TrackedActivity {

    protected static final String TAG = Bracketing_SaveActivity.class.getSimpleName();

    private MXGallery _gallery = null;
    private Bracketing_SaveAdapter _adapt = null;
    private String[] _paths = null;
    private long _captureTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        EUGeneralHelper.is_show_open_ad = true;

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Intent intent = getIntent();
        _paths = intent.getStringArrayExtra(Bracketing_PhotoDetailActivity.INTENT_PATHS_STRING_ARRAY);
        if (_paths == null) {
            _paths = new String[AfterShotManager.getInstance().getBufferedFrames()];
        }
        _captureTime = intent.getLongExtra("intent_capture_time", System.currentTimeMillis());

        _gallery = findViewById(R.id.gallery);
        _adapt = new Bracketing_SaveAdapter(this, AfterShotManager.getInstance().getPreviewSize(), _paths);
        _gallery.setAdapter(_adapt);
        _gallery.setSelection(intent.getIntExtra(Bracketing_PhotoDetailActivity.INTENT_START_POS_INT, 0));
        setIntentResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int position = _gallery.getSelectedItemPosition();
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_save) {
            if (saveFrame(position) != null) {
                Toast.makeText(this, getString(R.string.choose_toast_saving_done) + " " + AfterShotManager.getSaveDir(this), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.menu_delete) {
            if (_paths[position] != null) {
                new File(_paths[position]).delete();
                DatabaseUtilities.deleteMediaOfMediaStore(_paths[position], getContentResolver());
                _paths[position] = null;
                framesChanged();
                Toast.makeText(this, getString(R.string.choose_toast_deleting_done), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (itemId == R.id.menu_share) {
            String path = saveFrame(position);
            if (path != null) {
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share via"));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the frame at this grid position, unless it is saved already. Returns its path, or
     * null if it could not be written.
     */
    private String saveFrame(int position) {
        if (_paths[position] != null) {
            return _paths[position];
        }
        int frameIndex = AfterShotManager.getInstance().getBufferedFrames() - 1 - position;
        try {
            String path = AfterShotManager.getInstance().writeFrameAsJpeg(this, frameIndex);
            if (path != null) {
                DatabaseUtilities.insertMediaInMediaStore(path, 0, _captureTime + frameIndex, getContentResolver());
                _paths[position] = path;
                framesChanged();
            }
            return path;
        } catch (Throwable ex) {
            Debug.w(TAG, ex);
            return null;
        }
    }

    private void framesChanged() {
        _adapt.setPaths(_paths);
        _adapt.notifyDataSetChanged();
        setIntentResult();
    }

    private void setIntentResult() {
        setResult(Activity.RESULT_OK, new Intent().putExtra(Bracketing_PhotoDetailActivity.RESULT_PATHS_STRING_ARRAY, _paths));
    }

    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
