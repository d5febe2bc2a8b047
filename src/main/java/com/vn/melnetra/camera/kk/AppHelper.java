package com.vn.melnetra.camera.kk;

import java.io.File;

/**
 * Holds one File in a static field that any code in the app can read or set.
 */
public class AppHelper {

    static public File file;
}
