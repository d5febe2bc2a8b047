/*
 * Static pass-throughs that forward each call unchanged to android.util.Log at the info, warning
 * or error level.
 */
package com.vn.melnetra.camera.kk.logging;

import android.util.Log;

/**
 * The app's log calls, over android.util.Log.
 */
public class Debug {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, Throwable throwable) {
        Log.w(tag, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        // Logs the throwable's own message as the text, followed by its stack trace.
        Log.e(tag, throwable.getMessage(), throwable);
    }
}
