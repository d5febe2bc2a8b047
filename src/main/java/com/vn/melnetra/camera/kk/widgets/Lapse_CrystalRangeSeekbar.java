/*
 * Keeps two float selections in value units. toX maps a value to pixels, with a thumb-radius inset
 * at each end, and touches map back the opposite way. apply and every touch both end in changed,
 * which redraws and reports the values rounded. The setters only store their values, so they must
 * be followed by apply.
 */
package com.vn.melnetra.camera.kk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vn.melnetra.camera.kk.interfaces.Lapse_OnRangeSeekbarChangeListener;

/**
 * A drawn range bar in value units (the editor's trim range in ms, from 0 to maxValue), with two
 * thumbs kept at least gap apart. Setters collect values that apply() puts into effect. The change
 * listener hears every change: when it is set, after apply() and while a thumb is dragged.
 */
public class Lapse_CrystalRangeSeekbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f;
    /**
     * The minimum distance between the thumbs. At 0 the thumbs can meet.
     */
    private float gap = 0f;
    private float minStartValue = 0f;
    private float maxStartValue = 100f;
    private float selectedMin = 0f;
    private float selectedMax = 100f;
    private boolean draggingMax;
    private Lapse_OnRangeSeekbarChangeListener changeListener;

    public Lapse_CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Lapse_CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public Lapse_CrystalRangeSeekbar setMinStartValue(float minStartValue) {
        this.minStartValue = minStartValue;
        return this;
    }

    public Lapse_CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public Lapse_CrystalRangeSeekbar setGap(float gap) {
        this.gap = gap;
        return this;
    }

    public void apply() {
        selectedMin = clamp(minStartValue);
        selectedMax = clamp(maxStartValue);
        // Pushes the pair apart to keep the gap, moving left when it hits the end. For example,
        // maxValue 1000, gap 100 and starts of 950 and 980 give max 1000 and min 900.
        if (selectedMax - selectedMin < gap) {
            selectedMax = Math.min(maxValue, selectedMin + gap);
            selectedMin = Math.max(0f, selectedMax - gap);
        }
        changed();
    }

    public void setOnRangeSeekbarChangeListener(Lapse_OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        changed();
    }

    public Number getSelectedMinValue() {
        // Math.round of a float yields an int, so listeners receive boxed Integers.
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    private float clamp(float value) {
        return Math.max(0f, Math.min(maxValue, value));
    }

    private void changed() {
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    private float thumbRadius() {
        // 8 dp, converted to pixels for this screen's density.
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float toX(float value) {
        // A maxValue of 0 puts both thumbs at the left inset instead of dividing by zero.
        return thumbRadius() + (maxValue > 0 ? value / maxValue : 0) * (getWidth() - 2 * thumbRadius());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = getWidth() - 2 * thumbRadius();
        // Before layout the width is 0 or negative, so the touch is consumed with no change.
        if (width <= 0) {
            return true;
        }
        // For example, a track 400 px wide with maxValue 1000 and a finger 200 px past the inset
        // gives 500.
        float value = clamp((event.getX() - thumbRadius()) / width * maxValue);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The thumb nearer the finger is chosen on touch down and kept for the whole gesture.
            // A tie goes to the min thumb.
            draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin);
        }
        if (draggingMax) {
            // The max thumb stops at min plus gap, and the min thumb below stops at max minus gap.
            selectedMax = Math.max(value, selectedMin + gap);
        } else {
            selectedMin = Math.min(value, selectedMax - gap);
        }
        // Clamping afterwards keeps both values inside 0..maxValue.
        selectedMin = clamp(selectedMin);
        selectedMax = clamp(selectedMax);
        changed();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius, paint);
        canvas.drawCircle(toX(selectedMax), y, radius, paint);
    }
}
