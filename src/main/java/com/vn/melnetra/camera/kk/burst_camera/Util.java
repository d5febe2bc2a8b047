package com.vn.melnetra.camera.kk.burst_camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Surface;

/**
 * Frame and bitmap helpers of the burst camera.
 */
public class Util {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        return rotateAndMirror(bitmap, degrees, false);
    }

    /**
     * Rotates by degrees and, with mirror, flips the result left to right. The source is recycled
     * when a new bitmap replaces it.
     */
    public static Bitmap rotateAndMirror(Bitmap bitmap, int degrees, boolean mirror) {
        if (bitmap == null || (degrees % 360 == 0 && !mirror)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (mirror) {
            matrix.postScale(-1, 1);
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Converts an NV21 frame (a width x height luma plane, then interleaved V and U samples, one
     * pair for each 2x2 block) into opaque ARGB pixels, BT.601.
     */
    public static void YUV_NV21_TO_RGB(int[] argb, byte[] nv21, int width, int height) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((nv21[y * width + x] & 0xFF) - 16, 0);
                int v = (nv21[uvRow + (x & ~1)] & 0xFF) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xFF) - 128;
                int c = 1192 * luma;
                int r = clamp(c + 1634 * v);
                int g = clamp(c - 833 * v - 400 * u);
                int b = clamp(c + 2066 * u);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static int clamp(int value) {
        return Math.min(Math.max((value + 512) >> 10, 0), 255);
    }
}
