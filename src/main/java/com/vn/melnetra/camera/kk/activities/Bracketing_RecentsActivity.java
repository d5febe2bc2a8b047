package com.vn.melnetra.camera.kk.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.aftershot.jni.AfterShotManager;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.adapters.Bracketing_RecentsAdapter;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.tracking.TrackedActivity;
import com.vn.melnetra.camera.kk.utils.DBQueryUtilities;
import com.vn.melnetra.camera.kk.utils.SupportedFormats;

/**
 * Grid of the saved bracketing photos, newest first, from the MediaStore query that the camera's
 * recents button makes. A photo opens Bracketing_PhotoDetailActivity.
 */
public class Bracketing_RecentsActivity extends TrackedActivity {

    private Bracketing_RecentsAdapter _adapt = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        EUGeneralHelper.is_show_open_ad = true;

        Toolbar toolbar = findViewById(R.id.constraintLayout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView rv = findViewById(R.id.rvImage);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        _adapt = new Bracketing_RecentsAdapter(this);
        rv.setAdapter(_adapt);
    }

    /** Reads the saved photos again: a photo deleted on the detail screen leaves the grid. */
    private void loadMedias() {
        String selection = DBQueryUtilities.addANDLikeORStatement("", "_data", new String[][]{SupportedFormats.getImageFormats()});
        selection = DBQueryUtilities.addANDLikeORStatement(selection, "_data", new String[][]{new String[]{AfterShotManager.getSaveDir(this)}});
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
        String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC, " + MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";
        long[] ids = new long[0];
        String[] paths = new String[0];
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, sortOrder)) {
            if (cursor != null) {
                ids = new long[cursor.getCount()];
                paths = new String[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); i++) {
                    ids[i] = cursor.getLong(0);
                    paths[i] = cursor.getString(1);
                }
            }
        }
        _adapt.setMedias(ids, paths);
        _adapt.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMedias();
        RelativeLayout layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        _adapt.destroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
