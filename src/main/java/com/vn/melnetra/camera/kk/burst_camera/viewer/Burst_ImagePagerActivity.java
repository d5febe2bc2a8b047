/*
 * Shows the device's images from one gallery bucket in a swipeable pager, newest first, and lets
 * the user share or delete the image on screen. onCreate builds an empty list that is shared with
 * the pager adapter and with an asynchronous query handler; the handler fills the list when the
 * query completes and tells the adapter to refresh. Deleting maps the shown image's path to a
 * media id and tries a direct delete; if that is refused, it asks the user for consent through an
 * intent sender, and the result callback finishes the activity. A delayed handler message clears
 * the keep-screen-on flag two minutes after the last interaction.
 */
package com.vn.melnetra.camera.kk.burst_camera.viewer;

import android.app.Dialog;
import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.vn.melnetra.camera.kk.EUGeneralClass;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.activities.Burst_CameraActivity;
import com.vn.melnetra.camera.kk.burst_camera.vo.ThumbVO;

import java.io.File;
import java.util.ArrayList;

public class Burst_ImagePagerActivity extends AppCompatActivity {
    private ViewPager myPager;
    /**
     * This single list instance is also held by the adapter and the query handler, so rows the
     * handler adds show up as pages once it notifies the adapter. Until the query completes the
     * list is empty, and share and delete have nothing to act on.
     */
    private ArrayList<ThumbVO> arrImages;
    private ImagePagerAdapter adapter;
    /**
     * Static so the query handler can toggle it without holding a reference to the activity; it
     * points at the view of the most recently created activity.
     */
    public static TextView txt_no_images;
    private ImageView btn_del;
    ImageView iv_back;
    Animation push_animation;
    /**
     * Bound to the main looper, so the window flag is changed on the UI thread. Message code 4 is
     * the keep-screen-on timeout, and other codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 4:
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        EUGeneralHelper.is_show_open_ad = true;
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        txt_no_images= findViewById(R.id.txt_no_images);
        btn_del = findViewById(R.id.btn_del);
        myPager= findViewById(R.id.myimagepager);
        iv_back= findViewById(R.id.iv_back);
        arrImages=new ArrayList<ThumbVO>();
        // The display width in pixels becomes the target width the adapter uses when loading
        // non-GIF images.
        adapter=new ImagePagerAdapter(this, arrImages,getWindowManager().getDefaultDisplay().getWidth());
        QueryDetailHandler_G task = new QueryDetailHandler_G(this,getContentResolver(), arrImages,adapter);
        // The query runs off the main thread. Its projection must include the three columns that
        // QueryDetailHandler_G reads by name. Rows are limited to one bucket name and ordered by
        // date taken, newest first. The handler ignores the token and the cookie.
        task.startQuery(0, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.MIME_TYPE},"bucket_display_name = 'TimeLapse Multifunction Camera'", null, MediaStore.Images.ImageColumns.DATE_TAKEN+ " DESC");
        // The adapter is attached while the list is still empty; pages appear only after
        // onQueryComplete notifies it.
        myPager.setAdapter(adapter);
        myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change resets the delete button's icon.
                btn_del.setImageResource(R.drawable.ic_delete_);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                // Going back also runs BackScreen, which closes the camera activity as well.
                onBackPressed();
            }
        });
    }

    /**
     * GIFs are not shared. Any exception is swallowed, so the tap does nothing, for example an
     * index error when the list is empty or no app able to receive the send intent.
     */
    public void clickShare(View v) {
        v.startAnimation(push_animation);
        try {
            if (!arrImages.get(myPager.getCurrentItem()).getType().equals("image/gif")) {
                sendImages();
            }
        } catch (Exception e) {
        }
    }

    public void sendImages() {
        // The file path is wrapped in a content URI under this provider authority. getUriForFile
        // throws IllegalArgumentException for a path outside the provider's configured roots, and
        // clickShare swallows it.
        Uri uri = FileProvider.getUriForFile(Burst_ImagePagerActivity.this, "com.vn.melnetra.camera.kk.provider", new File(arrImages.get(myPager.getCurrentItem()).getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    public void clickDel(View v) {
        v.startAnimation(push_animation);
        // The confirmation dialog opens only when at least one image is loaded.
        if (arrImages.size() > 0) {
            final Dialog conform_dialog = new Dialog(Burst_ImagePagerActivity.this, R.style.NewDialog);
            conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            conform_dialog.setContentView(R.layout.delete_dialog);
            Button yesButton = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
            Button noButton = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The position is read when Yes is tapped, not when the dialog opened.
                        delete_img(arrImages.get(myPager.getCurrentItem()).getPath());
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    conform_dialog.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    conform_dialog.dismiss();
                }
            });
            conform_dialog.show();
        }
    }

    public void delete_img(String img_path) {
        // If no row matches the path, imageId is 0 and the delete targets id 0.
        long imageId = getFilePathToMediaID(img_path, Burst_ImagePagerActivity.this);
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"),
                imageId);
        delete(deleteConsentLauncher, uri);
    }

    /**
     * Searches the Files collection for rows whose DATA column equals the path exactly. If several
     * rows match, the id of the last row read is returned. If nothing matches or the cursor is
     * null, the result stays 0.
     */
    public long getFilePathToMediaID(String imagePath, Context context) {
        long id = 0;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.MediaColumns.DATA + "=?";
        String[] selectionArgs = new String[]{imagePath};
        String[] projection = new String[]{MediaStore.MediaColumns._ID};
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));

            }
            cursor.close();
        }
        return id;
    }

    /**
     * Holds the URI of the delete in progress so the consent callback can retry it; delete sets it
     * before any consent request is launched.
     */
    private Uri deleteUri;

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. A consent result other than RESULT_OK shows an error
     * toast and leaves the viewer open.
     */
    private final ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                // On API 29 the consent only grants access, so the delete runs again.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    getContentResolver().delete(deleteUri, null, null);
                }
                Toast.makeText(Burst_ImagePagerActivity.this, "File Delete Successfully!", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                EUGeneralClass.ShowErrorToast(Burst_ImagePagerActivity.this, "Issue in file deletion!");
            }
        }
    });

    /**
     * Tries a direct delete first and finishes on return. The returned row count is not checked,
     * so the activity closes even when no row matched. On SecurityException, API 30 and above
     * build a system delete request for this one URI, and API 29 uses the recoverable exception's
     * user action. Below API 29, or when no pending intent is obtained, nothing further happens
     * and no message is shown.
     */
    public void delete(ActivityResultLauncher<IntentSenderRequest> deleteConsentLauncher, Uri uri) {
        ContentResolver resolver = getContentResolver();
        PendingIntent pi = null;
        deleteUri = uri;
        try {
            resolver.delete(uri, null, null);
            finish();

        } catch (SecurityException securityException) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<Uri> images = new ArrayList<>();
                images.add(uri);
                pi = MediaStore.createDeleteRequest(resolver, images);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (securityException instanceof RecoverableSecurityException) {
                    pi = ((RecoverableSecurityException) securityException).getUserAction().getActionIntent();
                }
            }

            if (pi != null) {
                IntentSender sender = pi.getIntentSender();
                deleteConsentLauncher.launch(new IntentSenderRequest.Builder(sender).build());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts the two-minute keep-screen-on window.
        keepScreenOnAwhile();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On pause the pending timeout is cancelled and the flag is cleared at once, so the screen
        // can sleep while the activity is in the background.
        resetScreenOn();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        keepScreenOnAwhile();
    }

    private void resetScreenOn() {
        mHandler.removeMessages(4);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Removing any pending timeout before scheduling a new one means each call restarts the
     * countdown instead of stacking timers. 2 * 60 * 1000 = 120000 ms, which is two minutes.
     */
    private void keepScreenOnAwhile() {
        mHandler.removeMessages(4);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler.sendEmptyMessageDelayed(4, 2 * 60 * 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Finishes the camera activity through its static reference, if it is set, so leaving the
        // viewer does not return to it. overridePendingTransition(0, 0) turns off the exit
        // animation.
        if (Burst_CameraActivity.burst_camera_activity != null) {
            Burst_CameraActivity.burst_camera_activity.finish();
        }
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
