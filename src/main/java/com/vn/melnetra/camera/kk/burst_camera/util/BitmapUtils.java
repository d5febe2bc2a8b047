/*
 * Decodes images behind content URIs into Bitmaps, either at full size with caller options or
 * scaled down toward a requested size. The scaling methods make two passes over the URI: a
 * bounds-only decode fills outWidth and outHeight, calculateInSampleSize turns those into a sample
 * factor, and a freshly opened descriptor or stream decodes the pixels with that factor. Failures
 * are logged or caught and come back as a null Bitmap.
 */
package com.vn.melnetra.camera.kk.burst_camera.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * Static state shared by every readBitmap call; it is reset at entry and holds the last call's
	 * descriptor and result.
	 */
	static ParcelFileDescriptor fileDescriptor;
	static Bitmap bitmap;



    /**
     * Returns the decoded image, or null if the URI can't be opened or decoding throws, since
     * bitmap is cleared first and set only after a successful decode.
     */
    public static Bitmap readBitmap(ContentResolver cr, Uri urlImage, BitmapFactory.Options options) {
        bitmap = null;
        fileDescriptor = null;
        try {
            try {
                fileDescriptor = cr.openFileDescriptor(urlImage, "r");
                if (fileDescriptor != null) {
                    try {
                        Bitmap decoded = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
                        // The descriptor is closed before the result is published, so a close
                        // failure leaves bitmap null.
                        fileDescriptor.close();
                        bitmap = decoded;
                    } catch (Exception e) {
                        Log.e("BitmapUtils", "Not " + e.toString());
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e("BitmapUtils", "FileNot " + e.toString() + urlImage);
            }
        } catch (Throwable e) {
            if (fileDescriptor != null) {
                try {
                    BitmapFactory.decodeFileDescriptor(
                            fileDescriptor.getFileDescriptor(), null, options);
                    fileDescriptor.close();
                    throw e;
                } catch (Exception e1) {
                    Log.e("BitmapUtils", "Not " + e1.toString());
                }
            }
        }

        return bitmap;

    }

	/**
	 * The last two arguments are the target width and height passed to calculateInSampleSize; any
	 * failure returns null.
	 */
	public static Bitmap resizeBitmap(ContentResolver cr, Uri urlImage, int reqWidth,int height) {
		ParcelFileDescriptor fileDescriptor =null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only reads dimensions into options; no pixels are allocated on this pass.
		options.inJustDecodeBounds = true;
		try {
			try {
				fileDescriptor = cr.openFileDescriptor(urlImage, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			if (fileDescriptor == null) {
				return null;
			}
			BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
			// The first descriptor is closed here, so the pixel decode below opens the URI a
			// second time.
			fileDescriptor.close();
			options.inSampleSize = calculateInSampleSize(options, reqWidth, height);
			options.inJustDecodeBounds = false;
			ParcelFileDescriptor sampledDescriptor;
			try {
				sampledDescriptor = cr.openFileDescriptor(urlImage, "r");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
				fileDescriptor.close();
				return null;
			}
			if (sampledDescriptor == null) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(sampledDescriptor.getFileDescriptor(), null, options);
			sampledDescriptor.close();
			return bitmap;
		} catch (Throwable e) {
			return null;
		}
	}
	/**
	 * Starts from the shorter side's ratio, then grows the factor until the sampled pixel count is
	 * at most twice reqW*reqH.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqW,int reqH) 
	{
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqH || width > reqW) 
		{
			if (width > height) 
			{
				inSampleSize = Math.round(height / reqH);
			} 
			else
			{
				inSampleSize = Math.round(width / reqW);			
			}
			// A side smaller than the requested one gives 0 here
			if (inSampleSize < 1)
			{
				inSampleSize = 1;
			}
			
			// Example: 4000x3000 with reqW 100 and reqH 2000 starts at 3000/2000 = 1, since
			// 12,000,000 > 400,000, and stops at 6, where 12,000,000/36 = 333,333.
			while(width*height/(inSampleSize*inSampleSize)>reqW*reqH*2)
			{
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	/**
	 * Same two-pass scheme as resizeBitmap, but reads through InputStreams and requests a smaller
	 * pixel format.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Context mContext,Uri uri, int reqWidth, int reqHeight)
	{

		InputStream is = null;
		Bitmap photoBitmap = null;
		try
		{			
			is = mContext.getContentResolver().openInputStream(uri);
						  BitmapFactory.Options opts = new BitmapFactory.Options(); 
						  opts.inJustDecodeBounds = true;
						  BitmapFactory.decodeStream(is,null,opts);
						  if (is != null) {
							  is.close();
						  }
			  // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, with no alpha.
			  opts.inPreferredConfig = Bitmap.Config.RGB_565;
			  opts.inPurgeable = true;  
			  opts.inPreferQualityOverSpeed = false;
			  opts.inDither = false;
			  opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
			  opts.inJustDecodeBounds = false;
			  is = mContext.getContentResolver().openInputStream(uri);
			photoBitmap = BitmapFactory.decodeStream(is,null,opts);
		} catch (Exception e)
		{
 			Log.e("BitmapUtils","e : "+e.toString()+" uri : "+uri);
		}
		finally
		{
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Log.e("BitmapUtils","e : "+e.toString());
				}
			}

		}
		return photoBitmap;		
	}

}
