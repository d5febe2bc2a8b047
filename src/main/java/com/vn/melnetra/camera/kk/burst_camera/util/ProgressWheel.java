/*
 * Draws a dim full ring with a white arc and centred text on top. In fixed mode, the arc starts at
 * the top and sweeps progress degrees clockwise. In spinning mode, onDraw advances progress by
 * spinSpeed on each frame and schedules the next frame itself. The animation runs until
 * stopSpinning or setProgress clears the flag, and both modes share progress, so each mode switch
 * resets or overwrites it.
 */
package com.vn.melnetra.camera.kk.burst_camera.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with a text in its centre. It shows a fixed arc (setProgress, in degrees) or spins.
 */
public class ProgressWheel extends View {

    /**
     * The sweep of the spinning arc stays fixed; only its start angle moves.
     */
    private static final int SPIN_ARC = 90;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private String text = "";
    private int progress;
    private int spinSpeed = 2;
    private boolean spinning;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * density);
        ringPaint.setColor(0x44FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(32 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** Back to an empty ring with no text. */
    public void resetCount() {
        progress = 0;
        text = "";
        invalidate();
    }

    public void setSpinSpeed(int degreesPerFrame) {
        spinSpeed = degreesPerFrame;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // Reset so the fixed arc that follows is empty instead of showing a stretch as long as the
        // last spin angle.
        progress = 0;
        invalidate();
    }

    /** A fixed arc of 0..360 degrees; it stops spinning. */
    public void setProgress(int degrees) {
        spinning = false;
        progress = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        if (spinning) {
            // The modulo keeps progress within 0..359; for example, 358 at speed 2 wraps to 0.
            progress = (progress + spinSpeed) % 360;
            // Subtracting 90 moves the start from Canvas's 3 o'clock zero to 12 o'clock, matching
            // where the fixed arc starts.
            canvas.drawArc(bounds, progress - 90, SPIN_ARC, false, arcPaint);
            // The next frame is requested from inside drawing, so spinning stops on the first draw
            // after the flag is cleared.
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(bounds, -90, progress, false, arcPaint);
        }
        // The baseline is shifted by half of ascent plus descent, so the middle of the glyphs, not
        // the baseline, sits at the view's vertical centre.
        canvas.drawText(text, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
