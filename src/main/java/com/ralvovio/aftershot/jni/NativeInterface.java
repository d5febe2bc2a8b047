package com.ralvovio.aftershot.jni;

import android.graphics.Bitmap;

/**
 * Static JNI bindings into the "native-libs" library, which the static block loads the first time
 * this class is used. AfterShotManager is their only caller in this code.
 */
public class NativeInterface {

	// Used to load the 'native-libs' library on application startup.
	static {
		System.loadLibrary("native-libs");
	}

	/**************** Initialization ****************/
	static public native boolean initialize(int bufferSize, int buffermaxBytes);
	static public native boolean cleanUp();

	/**************** Frame processing ****************/
	static public native boolean bufferFrame(byte[] frameData);
	static public native boolean detectLightning(byte[] frameData,
			int width, int height);

	/**
	 * orientation is the image rotation in degrees, and bitmapOut must already have the rotated
	 * width and height.
	 */
	static public native boolean getFrameNew(int inputWidth, int inputHeight, Bitmap bitmapOut, int frameIndex, int orientation);
}
