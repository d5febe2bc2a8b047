/*
 * Shows photos passed in by Intent in a swipeable gallery, with actions to share or delete the
 * photo on screen. The remaining paths and media ids are returned as the activity result. _paths
 * and _mediaIds are filled from the extras in onCreate and changed in place when a photo is
 * deleted, and setIntentResult is called after each change so the caller sees the current lists.
 * To delete, the code looks up the media-store id for the file path and tries a direct
 * ContentResolver delete. If that throws SecurityException, it launches a system consent request,
 * and the launcher callback updates the lists and closes the screen.
 */
package com.vn.melnetra.camera.kk.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.adapters.Bracketing_PhotoDetailAdapter;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.logging.Debug;
import com.vn.melnetra.camera.kk.tracking.TrackedActivity;
import com.vn.melnetra.camera.kk.views.MXGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Started with the INTENT_* extras; hands back the RESULT_* extras through setIntentResult.
 */
public class Bracketing_PhotoDetailActivity extends TrackedActivity {
    protected static final String TAG = Bracketing_PhotoDetailActivity.class
            .getSimpleName();

    public final static String INTENT_START_POS_INT = "intent_start_pos";
    public final static String INTENT_PATHS_STRING_ARRAY = "intent_paths";
    public final static String INTENT_IDS_LONG_ARRAY = "intent_ids";

    public final static String RESULT_PATHS_STRING_ARRAY = "result_paths";
    public final static String RESULT_IDS_LONG_ARRAY = "result_ids";

    private MXGallery _gallery = null;
    private Bracketing_PhotoDetailAdapter _adapt = null;

    /**
     * Indexes match gallery positions, so the selected item position is used to pick the path to
     * delete or share.
     */
    private final ArrayList<String> _paths = new ArrayList<String>();
    /**
     * Filled from INTENT_IDS_LONG_ARRAY, separately from _paths, so its length can differ from the
     * path list.
     */
    private final ArrayList<Long> _mediaIds = new ArrayList<Long>();

    /**
     * A message with what == -1 shows a non-cancellable spinner, once, titled by a String obj if
     * one is given. Any other what dismisses the spinner, publishes the result, and either
     * finishes when no paths remain or refreshes the gallery.
     */
    @SuppressLint("HandlerLeak")
    private final Handler _progressDialogHandler = new Handler(Looper.getMainLooper()) {

        private ProgressDialog dlg = null;

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != -1) {
                if (dlg != null) {
                    try {
                        dlg.dismiss();
                    } catch (Exception ex) {
                        Debug.w(TAG, ex);
                    }
                    dlg = null;
                }

                setIntentResult();

                if (_paths.size() == 0) {
                    finish();
                } else {
                    if (_adapt != null) {
                        // ArrayList.clone is a shallow copy, so later edits to _paths do not reach
                        // the adapter until the next refresh message.
                        _adapt.setPaths((ArrayList<String>) _paths.clone());
                        _adapt.notifyDataSetChanged();
                    }
                }
                return;
            }

            if (dlg == null) {
                dlg = new ProgressDialog(Bracketing_PhotoDetailActivity.this);
                dlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                if (msg.obj != null && msg.obj instanceof String) {

                    dlg.setTitle((String) msg.obj);
                }

                dlg.setCancelable(false);
                dlg.show();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        EUGeneralHelper.is_show_open_ad = true;

        // Set up a tool bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        _gallery = findViewById(R.id.gallery);

        if (getIntent() != null) {
            String[] paths = getIntent().getStringArrayExtra(INTENT_PATHS_STRING_ARRAY);
            if (paths != null) {
                for (String path : paths) {
                    _paths.add(path);
                }
            }

            long[] ids = getIntent().getLongArrayExtra(INTENT_IDS_LONG_ARRAY);
            if (ids != null) {
                for (long id : ids) {
                    _mediaIds.add(id);
                }
            }
        }

        _adapt = new Bracketing_PhotoDetailAdapter(
                Bracketing_PhotoDetailActivity.this, _gallery);
        // At start-up the adapter is given the _paths list itself, not a copy.
        _adapt.setPaths(_paths);

        _gallery.setAdapter(_adapt);
        if (getIntent() != null) {
            // Opens on the requested photo; position 0 when the extra is missing.
            _gallery.setSelection(getIntent().getIntExtra(
                    INTENT_START_POS_INT, 0));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_gallery, menu);
        // The shared gallery menu includes a Save item that this screen does not offer.
        menu.removeItem(R.id.menu_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read before the branches; the share action uses this position.
        int selectedItem = _gallery.getSelectedItemPosition();
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (itemId == R.id.menu_delete) {
            // On API 30 and above, the photo currently shown goes through the media-store lookup
            // and delete in DeleteImage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                final int currentPos = _gallery.getSelectedItemPosition();
                DeleteImage(_paths.get(currentPos));
            }
            else{
                new File("").delete();
            }

            return true;
        } else if (itemId == R.id.menu_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Wraps the shown file in a content URI through the app's FileProvider authority so
            // the receiving app can read it.
            Uri uri = FileProvider.getUriForFile(
                    Bracketing_PhotoDetailActivity.this,"com.vn.melnetra.camera.kk.provider",
                    new File(_paths.get(selectedItem)));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share via"));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns the paths into a String array and unboxes the ids into a long array, then sets
     * RESULT_OK. The caller receives this state whenever the activity finishes.
     */
    public void setIntentResult() {
        Intent i = new Intent();
        i.putExtra(RESULT_PATHS_STRING_ARRAY, _paths.toArray(new String[_paths.size()]));

        long[] tmpIds = new long[_mediaIds.size()];
        for (int j = 0; j < _mediaIds.size(); j++) {
            tmpIds[j] = _mediaIds.get(j);
        }
        i.putExtra(RESULT_IDS_LONG_ARRAY, tmpIds);

        setResult(Activity.RESULT_OK, i);
    }

    /**
     * Looks up files in the external Files collection whose DATA column equals the given path and
     * returns the _ID of the last matching row. Returns 0 when the cursor is null or nothing
     * matches.
     */
    public long getFilePathToMediaID(String imagePath, Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.DATA;

        String[] selectionArgs = {imagePath};
        String[] projection = {MediaStore.MediaColumns._ID};
        // try-with-resources closes the cursor even when parsing throws.
        try (Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, null)) {
            long id = 0;
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    id = Long.parseLong(cursor.getString(idIndex));
                }
            }
            return id;
        }
    }

    /**
     * Tries a direct delete first; when it removes the photo on show, the photo leaves the lists
     * and the handler refreshes the gallery and the result. A SecurityException with no consent
     * path, below API 29 or not recoverable on API 29, ends here silently.
     */
    public void delete(ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher, Uri uri) {
        ContentResolver resolver = getContentResolver();
        PendingIntent pendingIntent = null;

        try {
            // A row count above zero means the delete succeeded. The path is removed at the
            // gallery position, while Long.valueOf makes the id removal match by value rather than
            // by index.
            if (resolver.delete(uri, null, null) > 0) {
                _paths.remove(_gallery.getSelectedItemPosition());
                _mediaIds.remove(Long.valueOf(ContentUris.parseId(uri)));
                // What 0 takes the handler's refresh branch: it publishes the result and redraws
                // the gallery, or finishes when the list is empty.
                _progressDialogHandler.sendEmptyMessage(0);
            }
        } catch (SecurityException securityException) {
            // Ask the user for permission to delete media owned by another app
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                List<Uri> uriList = new ArrayList<>();
                uriList.add(uri);
                pendingIntent = MediaStore.createDeleteRequest(resolver, uriList);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && securityException instanceof RecoverableSecurityException) {
                RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                pendingIntent = recoverableSecurityException.getUserAction().getActionIntent();
            }

            if (pendingIntent != null) {
                IntentSender intentSender = pendingIntent.getIntentSender();
                // The user's choice is delivered to deleteConsentLauncher's callback.
                deleteConsentLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
            }
        }
    }

    public void DeleteImage(String img_path) {
        long id = getFilePathToMediaID(img_path, this);
        // An id of 0 means the photo is not in the media store.
        if (id == 0) {
            Toast.makeText(this, "File Not Deleted", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id is appended to the external Images collection URI to name the row to delete.
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        delete(deleteConsentLauncher, uri);
    }

    /**
     * Registered in a field initializer, during construction, which meets the rule that
     * registerForActivityResult is called before the activity is started.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // RESULT_OK means the user consented and the system performed the deletion.
                    // The photo leaves the result, and the activity then closes.
                    if (result.getResultCode() == RESULT_OK) {
                        int position = _gallery.getSelectedItemPosition();
                        _paths.remove(position);
                        // With an int argument this is the index overload, so it removes the id at
                        // the gallery position.
                        _mediaIds.remove(position);
                        // The result is stored before finish so the caller receives the shortened
                        // lists.
                        setIntentResult();
                        Toast.makeText(Bracketing_PhotoDetailActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(Bracketing_PhotoDetailActivity.this, "File Not Deleted", Toast.LENGTH_SHORT).show();
                    }
                }
            }
    );

    @Override
    public void onDestroy() {
        super.onDestroy();
        _adapt.clearBusyWebViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent(){

        LoadBannerAd();
    }

    private void LoadBannerAd(){
        RelativeLayout layout = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, layout);
    }

    @Override
    public void onBackPressed() {
        // BackScreen finishes the activity, which delivers whatever setIntentResult stored last.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen(){
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
