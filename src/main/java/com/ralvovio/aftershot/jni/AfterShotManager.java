/*
 * Wraps a native ring buffer of camera preview frames behind one lazily created instance.
 * initialize sizes the native buffer from the preview size. bufferFrame pushes raw preview bytes
 * and counts them, getFrame reads one back as an ARGB bitmap turned by the stored image rotation,
 * and writeFrameAsJpeg saves such a bitmap under the DCIM folder with a timestamped name. Preview
 * size, rotation and counters are shared by these calls, so initialize must come first; most
 * methods return null or do nothing until then, and cleanUp returns the instance to that state.
 */
package com.ralvovio.aftershot.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.logging.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AfterShotManager {

	/**
	 * Created on the first getInstance call and then reused for the whole process.
	 */
	private static AfterShotManager _instance = null;

	private boolean _isInitialized = false;

	/**
	 * Frame capacity handed to the native buffer; getBufferedFrames never reports more than this.
	 */
	private int _bufferSize = 0;
	/**
	 * Counts every frame pushed since initialize and keeps growing past _bufferSize, which is why
	 * getBufferedFrames caps it.
	 */
	private int _bufferedFrames = 0;

	private Camera.Size _previewSize = null;

	/**
	 * Wall-clock milliseconds of the newest buffered frame; every file written by writeFrameAsJpeg
	 * takes its time part from this, not from the moment of saving.
	 */
	private long _lastBufferTimeStamp = 0;

	/**
	 * Degrees; multiples of 180 keep the preview width and height, other values swap them in
	 * getFrame and getOrientatedRatio.
	 */
	private int _imageRotation = 0;

	public static AfterShotManager getInstance() {

		if (_instance == null) {
			_instance = new AfterShotManager();
		}

		return _instance;
	}

	public static String getSaveDir(Context context){
		// Ends with a slash so writeFrameAsJpeg can append the file name directly.
		String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/" + context.getString(R.string.app_folder_name) + "/Bracketing/";
		return path;
	}

	public void setImageRotation(int imageRotation) {
        this._imageRotation = imageRotation;
    }

	/**
	 * Returns the written path, or null when not initialized or when opening, compressing or
	 * closing throws an Exception; any other Throwable is kept in lastThrowable and rethrown after
	 * the stream is closed.
	 */
	public String writeFrameAsJpeg(Context context, int frameIndex) throws Throwable {

		if (!this.isInitialized()) {
			return null;

		}

		Bitmap bitmap = this.getFrame(frameIndex);

		File storeDir = new File(getSaveDir(context));
		if (!(storeDir.exists() && storeDir.isDirectory())) {
            // mkdirs also creates any missing parent folders of the save directory.
            storeDir.mkdirs();
		}


		FileOutputStream out = null;
		String filename = null;

		// Second resolution, so two saves of the same frame index from one burst get the same
		// name.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

		try {
			// Example names: index 3 gives "..._LC03.jpg", index 7 gives "..._LC07.jpg", index 12
			// gives "..._LC12.jpg".
			filename = getSaveDir(context) + dateFormat.format(new Date(_lastBufferTimeStamp)) + "_LC" + (frameIndex < 10 ? "0" : "")+ frameIndex + ".jpg";

			try {
				// If opening fails, out stays null and the exception is kept; the compress step
				// below then throws on the null stream and the method returns null.
				out = new FileOutputStream(filename);
			} catch (Exception except) {
				lastException = except;
			}


		} catch (Exception e) {
			Debug.w("BitmapSaver", e);
		}

		try {
			// JPEG quality 90 on the 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception non_fatal) {
			lastException = non_fatal;
			Debug.w("BitmapSaver", non_fatal);
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
			// The frame was not written, so there is no file name to report.
			return null;
		} catch (Throwable non_fatal) {
			lastThrowable = non_fatal;
			if(out != null)
			{
				try
				{
					out.close();
				}
				catch(IOException e)
				{
					Debug.w("BitmapSaver", e);
				}
			}
			throw non_fatal;
		}
			return filename;


    }

	/**
	 * Last Exception from opening or writing a file; it is only ever overwritten, never cleared.
	 */
	Exception lastException;

	Throwable lastThrowable;

	/**
	 * Does nothing when previewSize is null. Each native slot gets width*height*4 bytes, one ARGB
	 * pixel per 4 bytes; for example a 1920x1080 preview gives 8294400 bytes.
	 */
	public void initialize(int bufferSize, Camera.Size previewSize) {
		if (previewSize != null) {
			NativeInterface.initialize(bufferSize, previewSize.width
					* previewSize.height * 4);

			this._previewSize = previewSize;
			this._isInitialized = true;
			this._bufferSize = bufferSize;

		}
	}

	public void bufferFrame(byte[] frame) {
		// Frames that arrive before initialize are dropped and are not counted.
		if (this.isInitialized()) {
			NativeInterface.bufferFrame(frame);

			this._lastBufferTimeStamp = System.currentTimeMillis(); // record the
																	// timestamp
			this._bufferedFrames++;

		}
	}

	/**
	 * Uses the preview size set by initialize and passes the unrotated dimensions.
	 */
	public boolean detectLightning(byte[] frame) {
		return NativeInterface.detectLightning(frame, this._previewSize.width,
				this._previewSize.height);
	}

	public Bitmap getFrame(int frameIndex) {
		if (!this.isInitialized()) {
			return null;
		}

		// For example, rotation 90 with a 1280x720 preview yields a 720x1280 bitmap, and rotation
		// 180 keeps 1280x720.
		if(_imageRotation%180 == 0) {
			return this.getFrame(_previewSize.width, _previewSize.height, frameIndex);
		}

		else {
			return this.getFrame(_previewSize.height, _previewSize.width, frameIndex);
		}
	}

	/**
	 * width and height only size the output bitmap; the native call still gets the unrotated
	 * preview size plus the rotation, so they must match the rotated shape.
	 */
	public Bitmap getFrame(int width, int height, int frameIndex) {
		if (!this.isInitialized()) {
			return null;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		NativeInterface.getFrameNew(this._previewSize.width, this._previewSize.height, bitmap, frameIndex, this._imageRotation);
		return bitmap;
	}

	public void cleanUp() {

		// Native memory is released only when initialized, but the Java fields are reset either
		// way, so a second call only resets them again.
		if (this.isInitialized()) {
			NativeInterface.cleanUp();
		}

		this._isInitialized = false;
		this._bufferSize = 0;
		this._bufferedFrames = 0;
		this._previewSize = null;

	}

	public boolean isInitialized() {
		return this._isInitialized;
	}

	public int getBufferedFrames() {
		// For example, a buffer of 5 after 8 pushed frames reports 5.
		return this._bufferedFrames < this._bufferSize ? this._bufferedFrames : this._bufferSize;
	}

	public Camera.Size getPreviewSize() {
		return this._previewSize;
	}

	public float getOrientatedRatio() {
		if (this._previewSize == null) {
			// Falls back to 16:9 before initialize or after cleanUp.
			return 16.0f / 9.0f;
		}

		if(_imageRotation%180 == 0) {
			return (float) _previewSize.width / _previewSize.height;
		} else {
			return (float) _previewSize.height / _previewSize.width;
		}
	}

}
