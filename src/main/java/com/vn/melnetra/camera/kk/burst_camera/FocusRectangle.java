/*
 * Draws a white outline around the view while focusing is set. showStart and clear only flip that
 * flag and request a redraw; onDraw decides from it whether to draw anything.
 */
package com.vn.melnetra.camera.kk.burst_camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The autofocus frame: shown while the camera focuses, cleared after.
 */
public class FocusRectangle extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;

    public FocusRectangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // This is 4 dp in pixels, for example 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void showStart() {
        focusing = true;
        invalidate();
    }

    public void clear() {
        focusing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusing) {
            // The stroke is centred on the rectangle's edge, so insetting by its width keeps every
            // side from being clipped.
            float inset = paint.getStrokeWidth();
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        }
    }
}
