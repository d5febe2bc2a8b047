package com.vn.melnetra.camera.kk.burst_camera.util;

public class Utils {

    /**
     * Called after large frame buffers are dropped, to give their memory back early.
     */
    public static void memoryPanic() {
        System.gc();
        System.runFinalization();
    }
}
