/*
 * Reads a burst of JPEG frames named image_0.jpg up to image_{size-1}.jpg, rotates each one (and
 * mirrors it for the front camera) and writes it back over its file, then shows the frames in a
 * Gallery strip above a large preview. onCreate reads the intent extras, binds GViewAdapter to
 * arrBitmap and starts TasktoRGB, which fills that shared list in the background and refreshes the
 * adapter after each frame. The user checks frames and presses save; TaskSaveImage then calls
 * copyFile for each checked index, and finishSave returns the last MediaStore URI as the result.
 * The visibility of pb_loading is the busy flag that clickSave, clickSelectAll and BackScreen
 * check before they act on the list.
 */
package com.vn.melnetra.camera.kk.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.vn.melnetra.camera.kk.EUGeneralHelper;
import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.appads.AdNetworkClass;
import com.vn.melnetra.camera.kk.burst_camera.ImageManager;
import com.vn.melnetra.camera.kk.burst_camera.Util;
import com.vn.melnetra.camera.kk.burst_camera.helper.GViewAdapter;
import com.vn.melnetra.camera.kk.burst_camera.util.BitmapUtils;
import com.vn.melnetra.camera.kk.burst_camera.util.Utils;
import com.vn.melnetra.camera.kk.burst_camera.vo.ImageVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Burst_ViewerActivity extends Activity {

    /**
     * Rotation in degrees handed to Util.rotate and Util.rotateAndMirror, taken from the
     * "rotation" intent extra with a default of 0.
     */
    private int rotation;
    private GViewAdapter galAdapter;

    private ImageView imgSelected;
    private TextView tv_count;
    private ProgressBar pb_loading;
    private ContentResolver mContentResolver;
    private Uri mContentUri;

    /**
     * Number of burst frames from the "size" intent extra; it bounds the load loop and the deletes
     * in onCancelled.
     */
    int size;
    private boolean isFrontFacing;
    TasktoRGB tasktoRGB;
    /**
     * Filled by TasktoRGB and read by the adapter; TaskSaveImage and BackScreen rebuild each file
     * name from the list index, so entry i is expected to describe image_i.jpg.
     */
    private final ArrayList<ImageVO> arrBitmap = new ArrayList<>();
    /**
     * Frame file prefix; the full name is prefix + index + ".jpg", so index 3 gives
     * ".../burst/image_3.jpg".
     */
    private final String imgHeaderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/TimeLapse Multifunction Camera/burst/image_";
    private static final String TAG = "TAG";


    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake while frames are processed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_burst_viewer);
        EUGeneralHelper.is_show_open_ad = true;
        imgSelected = findViewById(R.id.iv_viewer);
        Gallery gr_preview = findViewById(R.id.gr_viewer);
        tv_count = findViewById(R.id.tv_count);
        int width = this.getIntent().getIntExtra("width", 0);
        int height = this.getIntent().getIntExtra("height", 0);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // At this point in onCreate the view has not been laid out yet, so its getWidth and
        // getHeight are 0 and the computed size is applied whenever it is nonzero.
        adjustSurfaceLayoutSize(width, height, true, displayMetrics.widthPixels, displayMetrics.heightPixels);
        size = this.getIntent().getIntExtra("size",0);
        Utils.memoryPanic();
        isFrontFacing = this.getIntent().getBooleanExtra("isFrontFacing", false);
        mContentResolver = getContentResolver();
        galAdapter = new GViewAdapter(this, arrBitmap);
        new AQuery(this);
        gr_preview.setAdapter(galAdapter);
        gr_preview.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {

                // The list is empty until the first frame has been loaded, so a selection before
                // then is ignored.
                if (arrBitmap.size() != 0) {
                    imgSelected.setImageBitmap(arrBitmap.get(position).getBitmap());
                }

            }
        });
        // Read before the task starts at the end of onCreate, because doInBackground uses rotation
        // on the worker thread.
        this.rotation = this.getIntent().getIntExtra("rotation", 0);
        pb_loading = findViewById(R.id.pb_loading);
        getSharedPreferences("default", Context.MODE_PRIVATE);
        // Kept in a field so that BackScreen can cancel the load while it is still running.
        tasktoRGB = new TasktoRGB();
        tasktoRGB.execute();
    }

    public class TasktoRGB extends AsyncTask<Void, Integer, Void> {
        ImageVO vo;
        Bitmap bitmap;
        int count = 0;
        FileOutputStream out;

        /**
         * Runs on the UI thread before execute, so each load starts from an empty list.
         */
        public TasktoRGB() {
            arrBitmap.clear();
        }

        // Rotates each captured frame and writes it back over its file
        @Override
        public Void doInBackground(Void... params) {
            for (int i = 0; i < size; i++) {
                try {
                    vo = new ImageVO();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4, so a 1920x1080 frame takes
                    // about 4 MB instead of 8 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    final Bitmap loadedImage = BitmapUtils.readBitmap(getContentResolver(), Uri.parse("file://" + imgHeaderName + i + ".jpg"), options);
                    if (isFrontFacing) {
                        bitmap = Util.rotateAndMirror(loadedImage, rotation, true);
                    } else
                        bitmap = Util.rotate(loadedImage, rotation);
                    try {

                        // Opening the stream truncates the same file the frame was read from; the
                        // read has already finished above, so the rotated image replaces the
                        // original.
                        out = new FileOutputStream(new File(imgHeaderName + i + ".jpg"));
                    } catch (FileNotFoundException e) {
                        Log.e(TAG, "doInBackground: " + e.getMessage());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }

                try {
                    // Quality 100 keeps the rewritten JPEG at the highest encoder setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (Exception e5) {
                    Log.e(TAG, "Exceptione5: " + e5.getMessage());
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable t) {
                    try {
                        out.close();
                        return null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // A frame that could not be written back is still listed, as read.
                vo.setPath(imgHeaderName + i + ".jpg");
                vo.setBitmap(bitmap);
                arrBitmap.add(vo);
                // Passes the index of the frame just added; onProgressUpdate then shows "i/size",
                // e.g. "0/10" after the first of ten frames.
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            // Runs on the UI thread after cancel(true) and deletes all size files, whether or not
            // they were processed.
            for (int i = 0; i < size; i++) {
                File file = new File(imgHeaderName + i + ".jpg");
                file.delete();
            }
            Utils.memoryPanic();
            // close clears the list and finishes the screen.
            close();
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_count.setVisibility(View.GONE);
            pb_loading.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            tv_count.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The first frame goes into the large preview as soon as it exists, without waiting
            // for a selection.
            if (values[0] == 0) {
                imgSelected.setImageBitmap(arrBitmap.get(0).getBitmap());
            }
            galAdapter.notifyDataSetChanged();
            tv_count.setText(values[0] + "/" + size);
        }
    }

    /**
     * Copies one frame into ImageManager.CAMERA_IMAGE_BUCKET_NAME and inserts a MediaStore row for
     * it. Returns without doing anything when the file is null or missing, and without a row when
     * the copy fails.
     */
    private void copyFile(File file, int i) {
        // Each copy takes its own timestamp, and the "_i" suffix keeps names distinct when two
        // copies format to the same title, e.g. title T and index 2 give "T_2.jpg".
        long dateTaken = System.currentTimeMillis();
        String filetitle = createName(dateTaken);
        String filename = filetitle + "_" + i + ".jpg";
        // The one element stays 0, so the ORIENTATION column is written as 0.
        int[] orientation = new int[1];
        String filePath = ImageManager.CAMERA_IMAGE_BUCKET_NAME + "/" + filename;

        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }

        try {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(filePath);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // The size of the new copy, not of the source, fills the "_size" column.
            long fileSize = new File(filePath).length();
            ContentValues values = new ContentValues(7);
            values.put(MediaStore.Images.ImageColumns.TITLE, filetitle);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation[0]);
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            values.put("_size", fileSize);
            // Each insert overwrites mContentUri, so after a save it holds the row of the last
            // frame copied.
            mContentUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", mContentUri));


        } catch (Exception e) {
            Log.e("TAG", "Exception while compressing image.", e);
        }
    }

    /**
     * The pattern comes from the image_file_name_format string resource, so the title format can
     * differ by locale resources.
     */
    private String createName(long dateTaken) {
        Date date = new Date(dateTaken);
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                getString(R.string.image_file_name_format));

        return dateFormat.format(date);
    }

    /**
     * Fits the preview into a maxWidth by maxHeight area and keeps its aspect ratio. When
     * isLandscape is true, previewWidth gives the height and previewHeight the width. For example,
     * 1080 and 1920 on a 1080x2340 screen give scale min(2340/1080, 1080/1920) = 0.5625, so the
     * height is 607 and the width is 1080.
     */
    protected void adjustSurfaceLayoutSize(final int previewWidth, final int previewHeight, final boolean isLandscape, final int maxWidth, final int maxHeight) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.imgSelected.getLayoutParams();
        float imageHeight;
        float imageWidth;
        if (isLandscape) {
            imageHeight = previewWidth;
            imageWidth = previewHeight;
        } else {
            imageWidth = previewWidth;
            imageHeight = previewHeight;
        }
        // Each ratio is how far the image could grow along one axis; the smaller one is used so
        // that both dimensions fit.
        final float ratioHeight = maxHeight / imageHeight;
        final float ratioWidth = maxWidth / imageWidth;
        float min;
        if (ratioHeight < ratioWidth) {
            min = ratioHeight;
        } else {
            min = ratioWidth;
        }
        final int layoutHeight = (int) (imageHeight * min);
        final int layoutWidth = (int) (imageWidth * min);
        // Layout params are only replaced when the computed size differs from the current one.
        if (layoutWidth != this.imgSelected.getWidth() || layoutHeight != this.imgSelected.getHeight()) {
            Log.e("TAG", "ratio adjust - layoutWidth : " + layoutWidth + " layoutHeight : " + layoutHeight);
            layoutParams.height = layoutHeight;
            layoutParams.width = layoutWidth;
            this.imgSelected.setLayoutParams(layoutParams);
        }
    }

    public void clickSave(View v) {
        // A visible progress bar means a load or save task is still running, so the list is not
        // touched.
        if (pb_loading.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.please_wait_loading), Toast.LENGTH_LONG).show();
        } else {
            boolean isSelect = false;
            // The loop only records whether any frame is checked; the save itself rereads the
            // checks.
            for (int i = 0; i < arrBitmap.size(); i++) {
                if (arrBitmap.get(i).isChecked() && !isSelect) {
                    isSelect = true;
                }
            }
            if (isSelect) {
                new TaskSaveImage(false).execute();
            } else {
                Toast.makeText(this, getString(R.string.please_select_image), Toast.LENGTH_LONG).show();
            }
        }

    }
    public void clickSelectAll(View v) {
        if (pb_loading.getVisibility() == View.VISIBLE) {
            Toast.makeText(this, getString(R.string.please_wait_loading), Toast.LENGTH_LONG).show();
        }else {
            // The first entry decides the toggle: if it is unchecked every frame becomes checked,
            // otherwise every frame becomes unchecked.
            boolean is_select = !arrBitmap.get(0).isChecked();
            for (int i = 0; i < arrBitmap.size(); i++) {
                arrBitmap.get(i).setChecked(is_select);
            }
            galAdapter.notifyDataSetChanged();
        }
    }

    public void close() {
        // Clearing the list leaves onDestroy nothing to recycle through it; the adapter's own
        // recycle still runs.
        arrBitmap.clear();
        finish();
    }

    public void finishSave() {

        Intent intent = new Intent();
        // mContentUri is set only by an insert in copyFile; with no frame copied the extra is null.
        intent.putExtra("mContentUri", mContentUri == null ? null : mContentUri.toString());
        setResult(RESULT_OK, intent);
        close();
        finish();
    }


    private class TaskSaveImage extends AsyncTask<Void, Integer, Void> {
        boolean isAll;

        public TaskSaveImage(boolean isAll) {
            this.isAll = isAll;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // This local size is the number of listed frames and hides the size field, which may
            // be larger if loading stopped early.
            int size = arrBitmap.size();
            for (int i = 0; i < size; i++) {
                final int pos = i;
                // doInBackground may not touch views, so the counter text is posted to the main
                // thread; it shows the index before the copy, e.g. "0/5" while the first frame is
                // copied.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_count.setText(pos + "/" + size);
                    }
                });
                // Only checked frames are copied, and the list index gives the source file name.
                if (arrBitmap.get(i).isChecked()) {
                    copyFile(new File(imgHeaderName + i + ".jpg"), i);
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            pb_loading.setVisibility(View.VISIBLE);
            tv_count.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pb_loading.setVisibility(View.GONE);
            tv_count.setVisibility(View.GONE);
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/TimeLapse Multifunction Camera/burst location";
            Toast.makeText(Burst_ViewerActivity.this, "Saved images in " + path, Toast.LENGTH_SHORT).show();
            // Runs after every copy has finished, so mContentUri already holds the last inserted
            // row.
            finishSave();
        }
    }

    @Override
    protected void onDestroy() {
        if (galAdapter != null) {
            galAdapter.recycle();
        }
        // Each bitmap is recycled at most once, and its entry is then set to null so that the list
        // keeps no recycled bitmaps.
        for (int i = 0; i < arrBitmap.size(); i++) {
            if (arrBitmap.get(i).getBitmap() != null && !arrBitmap.get(i).getBitmap().isRecycled()) {
                arrBitmap.get(i).getBitmap().recycle();
                arrBitmap.set(i, null);
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume, including the return from another screen.
        AdMobConsent();
    }
    private void AdMobConsent() {
        {LoadBannerAd();}
    }
    private void LoadBannerAd(){
        AdNetworkClass.ShowBannerAd(Burst_ViewerActivity.this, findViewById(R.id.ad_layout));
    }

    /**
     * Bound to the main looper so that Runnables posted from the save thread update views on the
     * UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
    };

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first; BackScreen then does the cleanup.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // A static reference to the camera screen lets the back press close it too when it is
        // still set.
        if (Burst_CameraActivity.burst_camera_activity != null) {
            Burst_CameraActivity.burst_camera_activity.finish();
        }
        // While frames are still loading, the load task is cancelled, and its onCancelled deletes
        // the files and closes the screen.
        if (pb_loading.getVisibility() == View.VISIBLE) {
            tasktoRGB.cancel(true);
        } else {
            // Deletes only as many files as there are listed frames, using their indices as the
            // file names.
            for (int i = 0; i < arrBitmap.size(); i++) {
                File file = new File(imgHeaderName + i + ".jpg");
                file.delete();
            }
            close();
        }
    }


}
