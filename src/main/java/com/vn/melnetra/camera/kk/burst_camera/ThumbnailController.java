package com.vn.melnetra.camera.kk.burst_camera;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * Keeps the last saved photo's uri and thumbnail and shows the thumbnail in its button. It may be
 * called from any thread; the button is updated on the main thread.
 */
public class ThumbnailController {

    private final ImageView button;
    private Uri uri;
    private Bitmap thumb;

    public ThumbnailController(Resources resources, ImageView button, ContentResolver contentResolver) {
        this.button = button;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setData(Uri uri, Bitmap original) {
        this.uri = uri;
        this.thumb = original;
    }

    /**
     * Shows bitmap, turned by rotation degrees.
     */
    public void updateThumb(Bitmap bitmap, int rotation, boolean animate) {
        thumb = Util.rotate(bitmap, rotation);
        updateDisplayIfNeeded(0);
    }

    /**
     * Shows the held thumbnail after delayMillis; no thumbnail hides the button's image.
     */
    public void updateDisplayIfNeeded(int delayMillis) {
        final Bitmap shown = thumb;
        button.postDelayed(() -> {
            button.setImageBitmap(shown);
            button.setVisibility(shown == null ? View.INVISIBLE : View.VISIBLE);
        }, delayMillis);
    }
}
