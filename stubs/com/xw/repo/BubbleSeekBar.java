/*
 * Stand-in for com.xw.repo:bubbleseekbar, which no reachable registry serves: a seek bar of float
 * progress that snaps to its section marks and shows the sections' texts. A section's value is
 * min + i * (max - min) / sections, cut to one decimal. Layout attributes: bsb_min, bsb_max,
 * bsb_progress, bsb_section_count.
 */
package com.xw.repo;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class BubbleSeekBar extends View {

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0f;
    private float max = 100f;
    private int sectionCount = 10;
    private int section;
    private SparseArray<String> sectionTexts = new SparseArray<>();
    private OnProgressChangedListener listener;

    /**
     * Every other bsb_ layout attribute, such as the track colors, is ignored here, while the real
     * view applies them.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attribute(attrs, "bsb_min", min);
        max = attribute(attrs, "bsb_max", max);
        sectionCount = Math.max(1, (int) attribute(attrs, "bsb_section_count", sectionCount));
        section = nearestSection(attribute(attrs, "bsb_progress", min));
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float attribute(AttributeSet attrs, String name, float defaultValue) {
        int id = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{id});
        try {
            TypedValue value = a.peekValue(0);
            if (value == null) {
                return defaultValue;
            }
            return value.type == TypedValue.TYPE_FLOAT ? value.getFloat() : value.data;
        } finally {
            a.recycle();
        }
    }

    private float sectionValue(int i) {
        double value = min + i * (double) (max - min) / sectionCount;
        return (float) (Math.floor(value * 10 + 1e-4) / 10);
    }

    private int nearestSection(float value) {
        int nearest = 0;
        for (int i = 1; i <= sectionCount; i++) {
            if (Math.abs(sectionValue(i) - value) < Math.abs(sectionValue(nearest) - value)) {
                nearest = i;
            }
        }
        return nearest;
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        sectionTexts = customSectionTextArray.onCustomize(sectionCount, sectionTexts);
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public float getProgressFloat() {
        return sectionValue(section);
    }

    public int getProgress() {
        return Math.round(getProgressFloat());
    }

    public void setProgress(float progress) {
        section = nearestSection(progress);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
    }

    private float trackStart() {
        return getPaddingLeft() + 24 * getResources().getDisplayMetrics().density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float width = trackEnd() - trackStart();
        // Progress always snaps to a section mark, unlike the real view, which by default moves
        // smoothly between marks.
        int touched = width <= 0 ? section
                : Math.max(0, Math.min(sectionCount, Math.round((event.getX() - trackStart()) / width * sectionCount)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (touched != section) {
                    section = touched;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                    listener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No bubble showing the progress is drawn while dragging, unlike the real view.
        float y = getHeight() / 3f;
        float step = (trackEnd() - trackStart()) / sectionCount;
        paint.setStrokeWidth(4);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), y, trackEnd(), y, paint);
        for (int i = 0; i <= sectionCount; i++) {
            float x = trackStart() + i * step;
            paint.setColor(i <= section ? Color.rgb(0xFF, 0x98, 0x00) : Color.LTGRAY);
            canvas.drawCircle(x, y, 6, paint);
            String text = sectionTexts.get(i, String.valueOf(sectionValue(i)));
            paint.setColor(Color.WHITE);
            canvas.drawText(text, x, getHeight() - paint.descent() - 4, paint);
        }
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawCircle(trackStart() + section * step, y, 16, paint);
    }
}
