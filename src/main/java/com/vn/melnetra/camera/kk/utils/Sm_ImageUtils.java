package com.vn.melnetra.camera.kk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class Sm_ImageUtils {

	/**
	 * Created on the first getInstant() call.
	 */
	public static Sm_ImageUtils mInstant;
	
	public static Sm_ImageUtils getInstant() {
		
		if (mInstant == null) {
			mInstant = new Sm_ImageUtils();
		}
		
		return mInstant;
	}
	
	
	public Bitmap getCompressedBitmap(String mPath) {
		
		return null;
	}
	
	 
	  //calculate sample size
	  private int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    // For example, a 4000x3000 image with a 1000x1000 request gives ratios 4 and 3, so the
	    // value is 3. Then 12,000,000 / 9 ≈ 1,333,333 is within the 2,000,000 cap, so 3 is kept.
	    int inSampleSize = 1;
	 
	    if (height > reqHeight || width > reqWidth) {
	      // Calculate ratios of height and width to requested height and width
	      final int heightRatio = Math.round(height / reqHeight);
	      final int widthRatio = Math.round(width / reqWidth);
	      // Choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or equal to the requested height and width.
	      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }
	 
	    // This offers some additional logic in case the image has a strange aspect ratio. For example, a panorama may have a much larger width than height. 
	    //In these cases the total pixels might still end up being too large to fit into memory.
	    // so we should be more aggresive with sample down the image (=larger inSampleSize)
	 
	    final int totalPixels = width * height;
	 
	    // Anything more than 2x the requested pixels we'll sample down further
	    final int totalReqPixelsCap = reqWidth * reqHeight * 2;
	 
	    // Increases the sample size until the decoded pixel count is at most twice the requested
	    // count.
	    while (totalPixels / (inSampleSize * inSampleSize) >  totalReqPixelsCap) {
	      inSampleSize++;
	    }
	 
	    return inSampleSize;
	  }
	 
	  //Decodes bitmap
	  public Bitmap decodeFile(String filePath){
	    //Getting bounds from the images using inJustDecodeBounds
	    // Set into true
	    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
	    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
	    bmpFactoryOptions.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(filePath, bmpFactoryOptions);
	    
	    int imageHeight = bmpFactoryOptions.outHeight;
	    int imageWidth = bmpFactoryOptions.outWidth;
	    int inSample = 1;
	    
	    // Halves until both sides are under 1024, so inSample is a power of two. For example,
	    // 4000x3000 becomes 2000x1500, then 1000x750, with inSample 4.
	    while (! (imageWidth < 1024 && imageHeight < 1024) ) { // loop till image reach under mobile screen resolution
			imageWidth = imageWidth / 2;
			imageHeight = imageHeight / 2;
			inSample = inSample * 2;
		}

	    // A fresh options object, so inJustDecodeBounds is off and pixels are actually decoded.
	    BitmapFactory.Options bmpFactoryOptions2 = new BitmapFactory.Options();
	    bmpFactoryOptions2.inSampleSize = inSample;
	    Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmpFactoryOptions2);
	    
	    try {
	    	// Read the exif data of the file
		    ExifInterface exif = new ExifInterface(filePath);
		    
		    // Get rotation angle from exif, if available.
		    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		    // Only the 90, 180 and 270 rotation tags are applied; flipped or transposed
		    // orientations leave the image as decoded.
		    int rotationAngle = 0;
		    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
		    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
		    if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
		 
		    // Rotate Bitmap
		    if (rotationAngle != 0) {
			    int w = bitmap.getWidth();
			    int h = bitmap.getHeight();
			 
			    Matrix mtx = new Matrix();
			    mtx.preRotate(rotationAngle);
			 
			    // A 90 or 270 rotation swaps the width and height of the result.
			    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
		    }
		 
		 
		    // Convert to a mutable ARGB_8888 bitmap
		    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		    return bitmap;
		 
		} catch (IOException e) {    
		    // If the EXIF read fails, the decoded bitmap is returned as it is, unrotated.
		    return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
	  }
	  
}
