/*
 * Shows the .jpg files from the DCIM "TimeLapse Multifunction Camera/Intervalometer" folder in a
 * grid and lets the user preview, share or delete one. onCreate fills two parallel lists, itemList
 * with absolute paths and nameList with file names, and passes both to Inter_ImageAdapter. A tap
 * stores the file in shareFile and AppHelper.file and its index in selectedPosition, then opens an
 * action dialog. Below API 33, deletion removes the file directly; from API 33 on it goes through
 * MediaStore, which may ask the user to consent. The lists shrink only once the file no longer
 * exists.
 */
package com.vn.melnetra.camera.kk.intervalometer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.vn.melnetra.camera.kk.AppHelper;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.activities.PreviewActivity;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Inter_ImageListActivity extends AppCompatActivity {
    File shareFile;
    /**
     * Index of the last tapped grid item into both itemList and nameList; the delete action reads
     * it, and being static it is shared by every instance of this activity.
     */
    public static int selectedPosition;
    /**
     * itemList and nameList are parallel: the same index refers to the same file, so entries must
     * be added and removed in both together.
     */
    ArrayList<String> itemList;
    ArrayList<String> nameList;
    GridView gridView;
    Inter_ImageAdapter interImageAdapter;
    ImageView iv_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        EUGeneralHelper.is_show_open_ad = true;
        gridView = findViewById(R.id.gridView);
        iv_back = findViewById(R.id.iv_back);
        itemList = new ArrayList<String>();
        nameList = new ArrayList<String>();
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "TimeLapse Multifunction Camera/Intervalometer");
        File[] files = f.listFiles();
        // listFiles returns null when the folder is missing or cannot be read; the empty-list
        // message is then shown.
        if (files != null) {
            // Walks the array backwards, so the grid shows files in the reverse of the order
            // listFiles returned.
            for (int i = files.length - 1; i >= 0; i--) {
                String fileName = files[i].getAbsolutePath();
                // Takes the text after the last dot, for example "jpg" from ".../IMG_1.jpg"; the
                // comparison is case-sensitive, so files ending in ".JPG" are skipped.
                String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
                if (extension.equals("jpg")) {
                    itemList.add(files[i].getAbsolutePath());
                    nameList.add(files[i].getName());
                }
            }

        } else {
            findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
        }
        // This also covers a folder that exists but holds no .jpg files.
        if (itemList.size() == 0) {
            findViewById(R.id.tvMessage).setVisibility(View.VISIBLE);
        }


        interImageAdapter = new Inter_ImageAdapter(Inter_ImageListActivity.this, itemList, nameList);
        gridView.setAdapter(interImageAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from itemList, so the grid position indexes it directly.
                shareFile = new File(itemList.get(position));
                AppHelper.file = shareFile;
                selectedPosition = position;
                showAlertDialogButtonClicked(view);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                @SuppressLint("PrivateApi")
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    public void showAlertDialogButtonClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Html.fromHtml("<font color='#000000'>Choose an Action</font>"));
        final String[] actions = {"Preview", "Share", "Delete"};

        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // which is the index into actions: 0 Preview, 1 Share, 2 Delete.
                if (which == 0) {
                    startActivity(new Intent(Inter_ImageListActivity.this, PreviewActivity.class));
                } else if (which == 1) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // getUriForFile throws IllegalArgumentException unless a FileProvider with
                    // this authority is declared and its configured paths cover shareFile.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Inter_ImageListActivity.this, "com.vn.melnetra.camera.kk.provider",shareFile));
                    startActivity(Intent.createChooser(shareIntent, "Share via"));

                } else if (which == 2) {
                    // From API 33 on, deletion goes through delete_img and MediaStore. If that
                    // needs user consent, the file still exists when removeIfDeleted runs, so the
                    // lists stay as they are for now.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        String deletePath = itemList.get(selectedPosition);
                        File deleteFile = new File(deletePath);
                        delete_img(String.valueOf(deleteFile));
                        removeIfDeleted(deleteFile);
                        // Notifies the adapter and sets it again so the grid redraws without the
                        // removed entry.
                        interImageAdapter.notifyDataSetChanged();
                        gridView.setAdapter(interImageAdapter);
                    } else {
                        String deletePath = itemList.get(selectedPosition);
                        File deleteFile = new File(deletePath);
                        // The boolean result is ignored; removeIfDeleted checks whether the file
                        // still exists instead.
                        deleteFile.delete();
                        removeIfDeleted(deleteFile);
                        interImageAdapter.notifyDataSetChanged();
                        gridView.setAdapter(interImageAdapter);
                    }



                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void removeIfDeleted(File deleteFile) {
        // Removes the entry only after the file is actually gone, and from both lists at the same
        // index so they stay aligned.
        if (!deleteFile.exists()) {
            itemList.remove(selectedPosition);
            nameList.remove(selectedPosition);
        }
    }

    public void delete_img(String img_path) {
        // Returns 0 when no MediaStore row matches, which produces a URI ending in /0.
        long imgIdToDelete = getFilePathToMediaID(img_path, Inter_ImageListActivity.this);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), imgIdToDelete);
        delete(deleteConsentLauncher, uri);

    }

    /**
     * Queries the external Files collection for rows whose DATA column equals the path. If several
     * rows match, the last one read wins; if none match or the cursor is null, the result is 0.
     */
    public long getFilePathToMediaID(String imagePath, Context context) {
        long id = 0;

        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Images.Media.DATA;
        String[] selectionArgs = {imagePath};
        String[] projection = {MediaStore.Files.FileColumns._ID};
        String sortOrder = null;
        Cursor cursor = cr.query(uri, projection, selection + "=?", selectionArgs, sortOrder);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
            }
            cursor.close();
        }

        return id;
    }

    public void delete(ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher, Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        try {
            // The direct delete throws SecurityException when the app may not change this item;
            // the catch block then tries to obtain a consent prompt instead.
            contentResolver.delete(uri, null, null);
        } catch (SecurityException exception) {
            PendingIntent pendingIntent = null;

            //check if we're running on API 30+ or not
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                ArrayList<Uri> collection = new ArrayList<>();
                collection.add(uri); //uri which you want to delete
                pendingIntent = MediaStore.createDeleteRequest(contentResolver, collection);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && exception instanceof RecoverableSecurityException) {
                pendingIntent = ((RecoverableSecurityException) exception).getUserAction().getActionIntent();
            }

            // With no pending intent, nothing is shown and the file stays in place.
            if (pendingIntent != null) {
                IntentSender sender = pendingIntent.getIntentSender();
                deleteConsentLauncher.launch(new IntentSenderRequest.Builder(sender).build());
            }
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires. On RESULT_OK the activity finishes instead of updating
     * the lists; any other result only shows a toast.
     */
    private ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == RESULT_OK) {
                                Toast.makeText(Inter_ImageListActivity.this, "File Delete Successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Inter_ImageListActivity.this, "File Not Deleted", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the banner is requested again each time the activity comes back
        // to the foreground.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

   @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, BackScreen sets the open-ad flag, calls finish and turns off
        // the exit transition animation.
        BackScreen();
    }
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
