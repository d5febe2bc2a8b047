/*
 * Completes the Robolectric host: on a phone the media provider makes the thumbnails that
 * MediaStore.Images.Thumbnails.getThumbnail returns; Robolectric has none. This shadow reads the
 * row's file through the resolver and scales it down to the kind's size, keeping its aspect
 * (MICRO_KIND 96 px, MINI_KIND 512 px on the long side). Registered in robolectric.properties.
 */
package host.shadows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaStore.Images.Thumbnails.class)
public class ShadowImagesThumbnails {

    @Implementation
    protected static Bitmap getThumbnail(ContentResolver cr, long origId, int kind, BitmapFactory.Options options) {
        String path = null;
        try (Cursor row = cr.query(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, origId),
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (row != null && row.moveToFirst()) {
                path = row.getString(0);
            }
        }
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            return null;
        }
        float scale = (kind == MediaStore.Images.Thumbnails.MICRO_KIND ? 96f : 512f) / Math.max(image.getWidth(), image.getHeight());
        return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
    }
}
