/*
 * Stand-in for Android's media provider (authority "media"), which a phone has and Robolectric
 * lacks: one SQLite table of the rows the app inserts into the images, video, audio and files
 * collections. It answers their queries, updates and deletes; deleting a row deletes its file.
 * Tests and the run example register it with Robolectric.setupContentProvider.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final int IMAGES = 1, AUDIO = 2, VIDEO = 3, FILES = 4, ITEM = 100;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only these four collections match, under any volume name; paths the real provider also
        // serves, such as downloads or thumbnails, throw IllegalArgumentException here.
        String[][] paths = {{"images/media", "1"}, {"audio/media", "2"}, {"video/media", "3"}, {"file", "4"}};
        for (String[] path : paths) {
            int code = Integer.parseInt(path[1]);
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + path[0], code);
            MATCHER.addURI(MediaStore.AUTHORITY, "*/" + path[0] + "/#", code + ITEM);
        }
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_type INTEGER,"
                        + " _data TEXT, _display_name TEXT, title TEXT, mime_type TEXT, description TEXT,"
                        + " bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                        + " orientation INTEGER, duration INTEGER, _size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The rows a uri names: its media type unless it is the files collection, and its id if it has one. */
    private SQLiteQueryBuilder rows(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        int collection = match % ITEM;
        if (collection != FILES) {
            builder.appendWhere("media_type=" + collection);
        }
        if (match > ITEM) {
            builder.appendWhere((collection != FILES ? " AND " : "") + "_id=" + ContentUris.parseId(uri));
        }
        return builder;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = rows(uri).query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH || match > ITEM) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        ContentValues row = new ContentValues(values);
        if (match != FILES) {
            row.put("media_type", match);
        }
        // Without _data the row gets no path or file, whereas the real provider builds a path
        // itself; _size is read only here, so later writes to the file leave it unchanged.
        String data = row.getAsString(MediaStore.MediaColumns.DATA);
        if (data != null) {
            File file = new File(data);
            if (!row.containsKey(MediaStore.MediaColumns.DISPLAY_NAME)) {
                row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            }
            if (file.getParentFile() != null) {
                row.put("bucket_display_name", file.getParentFile().getName());
            }
            row.put(MediaStore.MediaColumns.SIZE, file.length());
        }
        if (!row.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            row.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        long id = helper.getWritableDatabase().insertOrThrow("files", null, row);
        Uri inserted = ContentUris.withAppendedId(uri, id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = rows(uri).update(helper.getWritableDatabase(), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteQueryBuilder builder = rows(uri);
        try (Cursor cursor = builder.query(helper.getReadableDatabase(), new String[]{MediaStore.MediaColumns.DATA},
                selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
            }
        }
        int count = builder.delete(helper.getWritableDatabase(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // The real provider returns each collection's MIME type; here every uri gives null, and
        // with openFile not overridden the resolver cannot open an inserted uri's file.
        return null;
    }
}
