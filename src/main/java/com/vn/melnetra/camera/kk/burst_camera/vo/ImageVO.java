package com.vn.melnetra.camera.kk.burst_camera.vo;

import android.graphics.Bitmap;

/**
 * One burst frame in the viewer: its file, its bitmap and whether the user picked it.
 */
public class ImageVO {
    private String path;
    private Bitmap bitmap;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
