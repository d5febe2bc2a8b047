/*
 * Shows an animated GIF from a file path by handing the file to Glide, which decodes it and plays
 * the animation in this image view.
 */
package com.vn.melnetra.camera.kk.burst_camera.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Plays an animated GIF file.
 */
public class GifView extends AppCompatImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGif(String path) {
        Glide.with(getContext()).asGif().load(new File(path)).into(this);
    }
}
