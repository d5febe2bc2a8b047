package com.vn.melnetra.camera.kk.burst_camera;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button that turns its picture to follow the device's orientation.
 */
public class RotateImageView extends AppCompatImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegree(int degree) {
        setRotation(((degree % 360) + 360) % 360);
    }
}
