/*
 * Draws progress as a dashed arc running clockwise from the top, inside a box inset by a sixth of
 * the view on each side; setMax and setProgress store their values and invalidate so that onDraw
 * repaints.
 */
package com.vn.melnetra.camera.kk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.vn.melnetra.camera.kk.R;

public class CircularProgressView extends View {
    private int mMax = 100;
    private int mProgress = 0;

    public CircularProgressView(Context context) {
        super(context);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress (int progress) {
        mProgress = progress;
        invalidate();
        Log.e("CircularProgress", "progress: "+progress);
    }

    private void init() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the circumference of a circle two thirds of the width across into mMax parts and
        // halves each part, giving one dash and one gap per unit; width 300 and max 100 give about
        // 3.14.
        float d = (float) (getWidth() * 2.0F/3.0F * Math.PI) / mMax / 2.0F;
        DashPathEffect dash = new DashPathEffect(new float[]{d,d}, 0.0F);

        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setColor(getResources().getColor(R.color.accent));
        p.setPathEffect(dash);
        p.setStrokeWidth(5.0F);

        // The arc starts at 270 degrees, which is the top, and sweeps the progress fraction of 359
        // degrees, so half progress draws about 179.5 degrees.
        canvas.drawArc(new RectF(getWidth()/6, getHeight()/6, getWidth()- getWidth()/6, getHeight()- getHeight()/6), 270.0F, (float) mProgress / mMax * 359.0F, false, p);
    }
}
