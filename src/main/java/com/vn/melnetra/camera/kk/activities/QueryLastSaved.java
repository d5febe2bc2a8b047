/*
 * Receives the result of an asynchronous content query. It reads the file path from the DATA
 * column of the first row, decodes that image at reduced size, and hands the bitmap to the
 * ThumbnailController as the new thumbnail.
 */
package com.vn.melnetra.camera.kk.activities;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;

import com.vn.melnetra.camera.kk.burst_camera.ThumbnailController;

class QueryLastSaved extends AsyncQueryHandler {


    private final ThumbnailController mThumbController;

    public QueryLastSaved(Context ctx, ContentResolver cr, ThumbnailController thumbController) {
        super(cr);
        mThumbController = thumbController;

    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);
        try {
            // Only the first row is used. With an empty cursor, moveToFirst fails and getString
            // throws, which lands in the catch below.
            cursor.moveToFirst();
            Log.e("Joe", "las path : " + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 16 keeps one pixel in 16 along each side, so a 4000 by 3000 photo
            // decodes to roughly 250 by 188.
            options.inSampleSize = 16;
            mThumbController.updateThumb(BitmapFactory.decodeFile(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), options), 0, false);
            // The cursor is closed on both the success path and the exception path.
            cursor.close();
        } catch (Exception ignored) {
            // thumbnail update is best-effort; failures are ignored
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
