package com.vn.melnetra.camera.kk.intervalometer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.vn.melnetra.camera.kk.burst_camera.util.BitmapUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidUtils {

    private static final String TAG = "AndroidUtils";

    /**
     * Decodes the image at uri sampled down, as far as it stays about the given size. An image
     * that cannot be opened is reported as FileNotFoundException.
     */
    public static Bitmap scaledBitmapFromURIWithMinimumSize(Context context, Uri uri, int minWidth, int minHeight) throws FileNotFoundException {
        try (InputStream ignored = context.getContentResolver().openInputStream(uri)) {
            // opened only to report a missing image to the caller
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        return BitmapUtils.decodeSampledBitmapFromResource(context, uri, minWidth, minHeight);
    }

    /**
     * A click on view calls target's public method of that name, taking the View or nothing.
     */
    public static void bindOnClickListener(final Activity target, View view, String methodName) {
        view.setOnClickListener(clicked -> {
            try {
                try {
                    Method method = target.getClass().getMethod(methodName, View.class);
                    method.invoke(target, clicked);
                } catch (NoSuchMethodException e) {
                    target.getClass().getMethod(methodName).invoke(target);
                }
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("cannot call " + methodName + " on " + target, e);
            }
        });
    }
}
