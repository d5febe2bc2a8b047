package com.vn.melnetra.camera.kk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.vn.melnetra.camera.kk.logging.Debug;

import java.io.File;

/**
 * Utility class for operations with the database.
 */
public class DatabaseUtilities {

    /** Tag for CLASS/LOG. */
    private static final String TAG = "DatabaseUtilities";

    /**
     * Get ID of video from MediaStore.Video based on given Uri
     * @param uri gotten from onActivityResult
     * @param contentResolver gotten from this.getContentResolver() in activity
     * @return actual Id saved in MediaStore
     */
    public static long getID(Uri uri, ContentResolver contentResolver){
        // A null uri returns 0, the same value as "not found".
        if (uri == null)
            return 0;

        // Queries the given uri itself. Only exactly one row counts; zero or several rows give 0.
        Cursor mCursor = contentResolver.query(uri,
                new String[]{ MediaStore.Video.Media._ID },
                null,
                null,
                null);
        if (mCursor != null
                && mCursor.getCount() == 1) {
            mCursor.moveToFirst();
            // The id is read as an int and widened to the long return type.
            int mID = mCursor.getInt(0);
            mCursor.close();
            return mID;
        }
        // The cursor is closed on every path that obtained one.
        if (mCursor != null)
            mCursor.close();
        return 0;
    }

    /**
     * Get path of video on your device based on it's uri
     * @param uri gotten from onActivityResult
     * @param contentResolver gotten from this.getContentResolver() in activity
     * @return path of video in String format
     */
    public static String getPath(Uri uri, ContentResolver contentResolver){
        // A null uri returns null, the same as "not found".
        if (uri == null)
            return null;
        Cursor mCursor = contentResolver.query(uri,
                new String[]{ MediaStore.Video.Media.DATA },
                null,
                null,
                null);
        // Only exactly one row yields a path, read from the DATA column.
        if (mCursor != null
                && mCursor.getCount() == 1) {
            mCursor.moveToFirst();
            String mPath = mCursor.getString(0);
            mCursor.close();
            return mPath;
        }
        if(mCursor != null)
            mCursor.close();
        return null;
    }

    /**
     * Queries the media content id for the given image id
     * @param currentImageID the id of the current Image
     * @return the media content id
     */
    public static long queryMediaContentId(String currentImageID, ContentResolver contentResolver) {

        return 0;
    }

    /**
     * Query for Video Thumbnails path - user for saving thumbnail cache in attachments
     * @param currentVideoID the id of the current Video
     * @return the absolute path to MiniThumbID
     */
    public static String queryVideoMiniThumbnailPath(long currentVideoID, ContentResolver contentResolver) {
        Cursor cursor = null;
        String videoMiniThumbUri = null;
        try{
            String[] projection = {
                    MediaStore.Video.Thumbnails.DATA,
                    MediaStore.Video.Thumbnails.VIDEO_ID };
            String selection = MediaStore.Video.Thumbnails.VIDEO_ID + " = ?";
            // Rows are sorted by DATA descending and the loop keeps overwriting, so the returned
            // path is from the last row, the smallest DATA value.
            String sortOrder = MediaStore.Video.Thumbnails.DATA + " DESC";
            cursor = contentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, new String[] {Long.toString(currentVideoID)}, sortOrder);
            // A null cursor or no rows leaves the result null.
            if(cursor != null){
                if(cursor.getCount() > 0){
                    while(cursor.moveToNext()){
                        videoMiniThumbUri = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                }
            }
        }catch(Exception e){
            // Any exception is logged and whatever value was read so far is returned; finally
            // closes the cursor either way.
            Debug.w(TAG, e);
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return videoMiniThumbUri;
    }

    /**
     * Attempt to delete the thumbnail of the media (Video or Image) using the Full Path known to us.
     * @param fullPath the path of the media
     * @param contentResolver {@link ContentResolver}
     */
    public static void deleteThumbnailOfMedia(String fullPath, long mediaId, ContentResolver contentResolver) {

    }

    /**
     * This method is intended to insert the provided image into the media store
     *
     * @param path   Path of the Video (Full Path)
     * @param contentResolver ContentResolver to use
     * @return The Uri of the inserted image or NULL if an error occurred
     */
    public static Uri insertMediaInMediaStore(String path, ContentResolver contentResolver){
        // Defaults the orientation to 0.
        return insertMediaInMediaStore(path, 0, contentResolver);
    }

    /**
     * This method is intended to insert the provided media
     *
     * @param path   Path of the media which should be added (Full Path)
     * @param orientation Rotation of the media (0;90;180;270)
     * @param contentResolver ContentResolver to use
     * @return The Uri of the inserted media or NULL if an error occurred
     */
    public static Uri insertMediaInMediaStore(String path, int orientation, ContentResolver contentResolver){
        // Defaults the date taken to the current time.
        return insertMediaInMediaStore(path, orientation, System.currentTimeMillis(), contentResolver);
    }
    /**
     * This method is intended to insert the provided media
     *
     * @param path   Path of the media which should be added (Full Path)
     * @param orientation Rotation of the media (0;90;180;270)
     * @param dateTaken The time the video was taken in UTC in milliseconds since January 1, 1970 (Date)
     * @param contentResolver ContentResolver to use
     * @return The Uri of the inserted media or NULL if an error occurred
     */
    public static Uri insertMediaInMediaStore(String path, int orientation, long dateTaken, ContentResolver contentResolver){
        // Defaults to no description.
        return insertMediaInMediaStore(path, orientation, dateTaken, null, contentResolver);
    }

    /**
     * This method is intended to insert the provided media
     *
     * @param path   Path of the media which should be added (Full Path)
     * @param orientation Rotation of the media (0;90;180;270)
     * @param dateTaken The time the video was taken in UTC in milliseconds since January 1, 1970 (Date)
     * @param description The description of the media
     * @param contentResolver ContentResolver to use
     * @return The Uri of the inserted media or NULL if an error occurred
     */
    public static Uri insertMediaInMediaStore(String path, int orientation, long dateTaken, String description, ContentResolver contentResolver){
        // A null path or resolver returns null without touching MediaStore.
        if (path != null && contentResolver != null){
            Uri result = null;
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            // The MIME type is derived from the path by SupportedFormats.
            values.put(MediaStore.MediaColumns.MIME_TYPE, SupportedFormats.getMimeType(path));

            // DATE_TAKEN is set only for images and videos; audio rows get none.
            if (SupportedFormats.isImageFormat(path) || SupportedFormats.isVideoFormat(path)) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(dateTaken));
            }
            // Image only directives
            if (SupportedFormats.isImageFormat(path)) {
                // Orientation and description are image-only columns and are ignored for other
                // media.
                values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
                if (description != null) {
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
                }
            }
            // Check for Image
            if (SupportedFormats.isImageFormat(path)){
                result = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }else if(SupportedFormats.isVideoFormat(path)){
                result = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }else{
                if(SupportedFormats.isAudioFormat(path)){
                    result = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                }
                Debug.i(TAG, "added " + path + " to MediaStore: " + result);
            }
            Debug.i(TAG, "added " + path + " to MediaStore: " + result);
            return result;
        }else{
            return null;
        }
    }

    /**
     * The id is resolved to a path first. If no table holds it, the path is null and nothing is
     * deleted.
     */
    public static void deleteMediaOfMediaStore(long mediaId, ContentResolver contentResolver){
        String mediaPathOfID = getMediaPathById(mediaId, contentResolver);
        deleteMediaOfMediaStore(mediaPathOfID, contentResolver);
    }

    /**
     * This method is intended to delete the media (video or image) with the provided path
     *
     * @param mediaPath   Full path to the image to delete
     * @param contentResolver ContentResolver to use
     */
    public static void deleteMediaOfMediaStore(String mediaPath, ContentResolver contentResolver){
        if (mediaPath != null){
            int result = 0;
            // Only the row whose DATA is exactly mediaPath matches.
            String selection = MediaStore.MediaColumns.DATA + " = ?";
            String[] selectionArgs = {mediaPath};
            // The table is chosen by format; any other format deletes nothing and logs 0 rows.
            if (SupportedFormats.isImageFormat(mediaPath)){
                result = contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }else if(SupportedFormats.isVideoFormat(mediaPath)){
                result = contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }else if(SupportedFormats.isAudioFormat(mediaPath)){
                result = contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            }
            Debug.i(TAG, "rows deleted: " + result);
        }
    }

    /**
     * Searches images, then video, then audio, and returns the first hit. The id is passed as a
     * bound argument, not spliced into the SQL.
     */
    public static String getMediaPathById(long mediaId, ContentResolver contentResolver){
        String[] projection = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA };
        String selection = MediaStore.MediaColumns._ID + " = ?";
        String[] selectionArgs = { String.valueOf(mediaId) };
        for (Uri table : new Uri[]{ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI }) {
            Cursor cursor = contentResolver.query(table, projection, selection, selectionArgs, null);
            try {
                // An exception in one table is logged and the search moves on to the next table.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
            } catch (Exception e) {
                Debug.e (TAG, e);
            } finally {
                cursor.close();
            }
        }
        // null means the id was found in none of the three tables.
        return null;
    }

    /**
     * Updates the title of the media represented by the path provided
     * @param mediaPath the path of the media
     * @param newTitle the new media title
     */
    public static void updateTitleOfImage(String mediaPath, String newTitle, ContentResolver contentResolver) {
        // update content provider
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues contentValues = new ContentValues();
        // add the new title
        contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, newTitle);
        // create selection
        String selection = new String();
        // Only the images table is updated. The new text goes into the DESCRIPTION column for
        // every row whose DATA contains the path.
        selection = DBQueryUtilities.addANDLikeORStatement(
                selection,
                MediaStore.MediaColumns.DATA,
                new String[] { mediaPath == null ? null : StringUtilities.convertForSQLUse(mediaPath) });
        // update
        int rowsUpdated = contentResolver.update(baseUri, contentValues, selection, null);
        Debug.i(TAG, "Rows updated for new Title: " + rowsUpdated);
    }

    /**
     * A "stupid" solution for updating media's metadata in MediaStore
     */
    public static void updateMediaOfMediaStore(String imagePath, ContentResolver contentResolver) {

            File imageFile = new File (imagePath);
            String tmpImagePath = imagePath + ".tmp";
            File tmpImageFile = new File (tmpImagePath);

            // The file is moved aside so its MediaStore row can be removed, then moved back and
            // reinserted, so MediaStore reads it anew.
            if (imageFile.renameTo (tmpImageFile)) {
                Debug.e (TAG, "Renamed file to -> " + tmpImagePath);

                // This runs while the file is under its .tmp name.
                deleteMediaOfMediaStore (imagePath, contentResolver);

                // If this rename fails, the file stays at the .tmp path and its MediaStore row is
                // already gone.
                if (tmpImageFile.renameTo(imageFile)) {
                    Debug.e (TAG, "Unrenamed file to -> " + imagePath);
                    // The reinserted row gets orientation 0 and the current time as date taken.
                    insertMediaInMediaStore (imagePath, 0, contentResolver);
                } else
                    Debug.e (TAG, "Unrenamed failed to -> " + imagePath);

            }
            else Debug.e (TAG, "Renamed failed to -> " + tmpImagePath);
    }

}
