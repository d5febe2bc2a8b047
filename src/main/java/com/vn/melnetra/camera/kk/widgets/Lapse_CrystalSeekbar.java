/*
 * Holds one float value between 0 and maxValue, drawn as a filled track from the left inset to the
 * thumb. Every touch event moves the value and redraws it, but only ACTION_UP reports the value,
 * rounded to an int. apply and the listener setter do not notify anyone.
 */
package com.vn.melnetra.camera.kk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vn.melnetra.camera.kk.interfaces.Lapse_OnSeekbarFinalValueListener;

/**
 * A drawn seek bar in value units (the editor's playback position in ms, from 0 to maxValue).
 * Setters collect values that apply() puts into effect; releasing the thumb reports the final
 * value.
 */
public class Lapse_CrystalSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f;
    private float minStartValue = 0f;
    private float value = 0f;
    private Lapse_OnSeekbarFinalValueListener finalValueListener;

    public Lapse_CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lapse_CrystalSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public Lapse_CrystalSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public void apply() {
        // Clamps the start value. For example, maxValue 5000 and a start of 7000 give 5000, and a
        // negative start gives 0.
        value = Math.max(0f, Math.min(maxValue, minStartValue));
        invalidate();
    }

    public void setOnSeekbarFinalValueListener(Lapse_OnSeekbarFinalValueListener listener) {
        // Unlike the range bar, setting the listener does not report the current value.
        finalValueListener = listener;
    }

    private float thumbRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * thumbRadius();
        // If the view is not yet laid out, the value stays as it is, but a release still reports
        // it.
        if (width > 0) {
            value = Math.max(0f, Math.min(maxValue, (event.getX() - thumbRadius()) / width * maxValue));
            invalidate();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && finalValueListener != null) {
            // ACTION_CANCEL never reaches the listener, so a cancelled drag moves the thumb
            // without reporting it.
            finalValueListener.finalValue(Math.round(value));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float y = getHeight() / 2f;
        // The same inset mapping as the range bar. A maxValue of 0 puts the thumb at the left
        // inset.
        float x = radius + (maxValue > 0 ? value / maxValue : 0) * (getWidth() - 2 * radius);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(radius, y, x, y, paint);
        canvas.drawCircle(x, y, radius, paint);
    }
}
