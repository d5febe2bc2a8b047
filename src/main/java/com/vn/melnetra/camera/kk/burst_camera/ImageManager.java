package com.vn.melnetra.camera.kk.burst_camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the burst camera's photos and adds them to the MediaStore.
 */
public class ImageManager {

    /** The app's folder under DCIM, where every mode saves its photos. */
    public static String CAMERA_IMAGE_BUCKET_NAME = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            CameraApplication.getInstance().getString(R.string.app_folder_name)).getAbsolutePath();

    /**
     * Writes directory/filename from source (as JPEG) or from jpegData, and inserts its MediaStore
     * row. A bitmap is stored as it is drawn, so its row has orientation 0; for jpegData the EXIF
     * orientation is read into degree[0] and stored.
     */
    public static Uri addImage(ContentResolver cr, String title, long dateTaken, Location location,
                               String directory, String filename, Bitmap source, byte[] jpegData,
                               int[] degree) throws IOException {
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, filename);
        try (OutputStream out = new FileOutputStream(file)) {
            if (source != null) {
                source.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(jpegData);
            }
        }
        int orientation = 0;
        if (source == null) {
            orientation = new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
            degree[0] = orientation;
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Writes the bitmap as JPEG to a caller's output uri (a capture intent's EXTRA_OUTPUT).
     */
    public static void addImage(Bitmap source, Uri uri) throws IOException {
        try (OutputStream out = CameraApplication.getInstance().getContentResolver().openOutputStream(uri)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
