package com.vn.melnetra.camera.kk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;

public class BitmapUtils {

    /**
     * Adds a border to the passed bitmap
     * @param bitmap the bitmap to which the border should be added
     * @param borderWidth the width of the border
     * @param borderColor the color of the border
     * @param width the width of the final bitmap
     * @param height the height of the final bitmap
     * @return the bitmap with the border
     */
    public static Bitmap addBorder(Bitmap bitmap, int borderWidth, int borderColor, int width, int height){
        // The new bitmap is borderWidth larger on each side and uses the source config. For
        // example, 100x80 with borderWidth 5 gives 110x90.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth()+borderWidth*2, bitmap.getHeight()+borderWidth*2, bitmap.getConfig());
        Canvas canvas = new Canvas(bmp);
        // Fill the whole canvas first, then draw the source offset by borderWidth, so only the
        // outer strip keeps borderColor.
        canvas.drawColor(borderColor);
        canvas.drawBitmap(bitmap, borderWidth, borderWidth, null);
        // Scales only when the bordered size differs from width x height. The aspect ratio is not
        // preserved, so the border stretches too, and no filtering is applied.
        if(bmp.getWidth() != width || bmp.getHeight() != height)
            bmp = Bitmap.createScaledBitmap(bmp, width, height, false);
        return bmp;
    }
    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param context Context to get resources and device specific display metrics
     * @param dip A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float dipToPixels(Context context, float dip) {
        // Convert the dps to pixels, based on the display metrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
