package com.vn.melnetra.camera.kk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File paths for the uris the time-lapse screens get (their own recordings, sounds from the
 * media store or a picker), which ffmpeg and File need.
 */
public class Sm_PathUtil {

    /**
     * A file uri's path, a media store row's file, or else a copy of the content in the app's
     * cache. Null if the uri cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        if (MediaStore.AUTHORITY.equals(uri.getAuthority())) {
            String path = DatabaseUtilities.getPath(uri, resolver);
            if (path != null) {
                return path;
            }
        }
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // a provider without a display name keeps the made-up name
        }
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Tells the media store a file is gone, so galleries drop it. */
    public static void notifyFileDeleted(ContentResolver resolver, File file) {
        DatabaseUtilities.deleteMediaOfMediaStore(file.getAbsolutePath(), resolver);
    }
}
