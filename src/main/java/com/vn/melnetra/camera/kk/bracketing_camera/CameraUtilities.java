/*
 * Static camera helpers that share no state. One picks the preview FPS range with the highest
 * maximum, one picks the largest size near a target aspect ratio, and one sorts sizes by area. The
 * others size a centered preview view to the display without distorting the preview, and write
 * JPEG bytes to a uniquely named file that is then registered in the MediaStore.
 */
package com.vn.melnetra.camera.kk.bracketing_camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout.LayoutParams;

import com.vn.melnetra.camera.kk.utils.DatabaseUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraUtilities {

	public static int[] getHighestPreviewFPSRange(Camera camera) {
		// getSupportedPreviewFpsRange exists only from API 9, so older devices and a null camera
		// both yield null.
		if (camera == null || Build.VERSION.SDK_INT < 9) {
			return null;
		}
		List<int[]> supportedPreviewFpsRanges = camera.getParameters().getSupportedPreviewFpsRange();
		int[] ans = null;
		if (supportedPreviewFpsRanges != null) {
			for (int[] fpsRange : supportedPreviewFpsRanges) {
				// Index 1 of each range is its maximum FPS. On a tie the earlier range is kept,
				// and an empty or null list returns null.
				if (ans == null || fpsRange[1] > ans[1]) {
					ans = fpsRange;
				}
			}
		}
		return ans;
	}

	public static Size getHighestResolution(Camera camera, List<Size> sizes, float aspectRatio) {
		if (camera == null || sizes == null) {
			return null;
		}

		Size ans = null;
		Size def = null;

		for (int i = 0; i < sizes.size(); i++) {
			Size s = sizes.get(i);

			// Uses a 0.06 tolerance. With a target of 16/9 (1.778), 1280x720 (1.778) matches,
			// while 1280x960 (1.333) does not.
			if (Math.abs(((float) s.width / s.height) - aspectRatio) < 0.06) {
				if (ans == null || s.width * s.height > ans.width * ans.height) {
					ans = s;
				}
			}

			// Tracks the largest size regardless of ratio, so a non-empty list never returns null
			// even if no size matches the ratio.
			if (def == null || s.width * s.height > def.width * def.height) {
				def = s;
			}
		}
		if (ans == null) {
			ans = def;
		}
		return ans;
	}

	@SuppressWarnings("deprecation")
	public static LayoutParams fitSurfaceOnPreview(Context context, Size previewSize) {
		// calculate surfaceView size to attach on preview
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		float surfaceWidth, surfaceHeight;
		float previewAspectRatio = (float) previewSize.width / previewSize.height;
		float displayAspectRatio = (float) display.getWidth() / display.getHeight();
		// Example: a 4:3 preview (1.333) on a 1920x1080 display (1.778) takes this branch, giving
		// width round(1080 * 1.333) = 1440 with full height. A wider preview fills the width and
		// derives the height instead.
		if (previewAspectRatio < displayAspectRatio) {
			// expand height
			surfaceWidth = Math.round(display.getHeight() * previewAspectRatio);
			surfaceHeight = LayoutParams.FILL_PARENT;
		} else {
			// expand width
			surfaceWidth = LayoutParams.FILL_PARENT;
			surfaceHeight = Math.round(display.getWidth() / previewAspectRatio);
		}
		// FILL_PARENT is -1 and survives the float round trip, so the cast keeps the match-parent
		// meaning.
		LayoutParams layoutParams = new LayoutParams((int) surfaceWidth, (int) surfaceHeight);
		layoutParams.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
		return layoutParams;
	}
	
	/**
	 * Insertion sort into a new list, largest area first; the input list is left as it is. An
	 * empty input gives an empty list, and a null input throws on iteration.
	 */
	public static List<Size> sortResolutionList(List<Size> sizesList) {
		ArrayList<Size> sortedList = new ArrayList<Size>();
		for (Size size : sizesList) {
                if (sortedList.size() == 0) {
                        sortedList.add(size);
                } else {
                        for (int i = 0; i < sortedList.size(); i++) {
                                // Because the test is >=, a size with the same area as one already
                                // placed goes before it, so equal areas end up in reverse input
                                // order.
                                if ((size.width * size.height) >= (sortedList.get(i).width * sortedList.get(i).height)) {
                                        sortedList.add(i, size);
                                        break;
                                } else if (i == sortedList.size() - 1) {
                                        sortedList.add(size);
                                        break;
                                }
                        }
                }
        }
		return sortedList;
	}

	/**
	 * Writes a camera's JPEG into folder as IMG_<date>.jpg (a number is added if that name is
	 * taken) and adds it to the MediaStore.
	 */
	public static File savePicture(Context context, byte[] jpeg, File folder) throws IOException {
		// A folder that is missing and cannot be created aborts the save before any file is
		// opened.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create " + folder);
		}
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		File file = new File(folder, name + ".jpg");
		// Probes names in turn, for example IMG_x.jpg, then IMG_x_1.jpg, then IMG_x_2.jpg, until
		// one does not exist.
		for (int i = 1; file.exists(); i++) {
			file = new File(folder, name + "_" + i + ".jpg");
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(jpeg);
		}
		// Runs only after try-with-resources has closed the stream, so the registered file is
		// fully written.
		DatabaseUtilities.insertMediaInMediaStore(file.getAbsolutePath(), 0, System.currentTimeMillis(), context.getContentResolver());
		return file;
	}
}
