package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;

/**
 * A Utility Class for scaling bitmaps to sizes suited for recognition.
 */
public final class ImageUtil {
	private static int LONG_EDGE_PRIMARY = 960; 
	private static int SHORT_EDGE_PRIMARY = 640;	
	private static int LONG_EDGE_SECONDARY = 854;
	private static int SHORT_EDGE_SECONDARY = 480;
	
	/**
	 * Scale the source bitmap toward the primary edge lengths.
	 * Returns null if both edges are below the secondary edge lengths;
	 * otherwise the source bitmap is recycled, unless a scale of 1 returns it as it is.
	 * @param src The source bitmap ready to be scaled
	 * @return The bitmap in the correct scale
	 */
	public static Bitmap adjustBitmap (Bitmap src) throws IOException {
		float w = src.getWidth();
		float h = src.getHeight();
		Bitmap resultBmp = null;

		Log.i("PicConvert", "the source size:" + w + "*" + h );
		
		if (h > w) {
			if (w >= SHORT_EDGE_PRIMARY && h >= LONG_EDGE_PRIMARY ) {			
				float scale = 0f;
				float scaleWidth = SHORT_EDGE_PRIMARY / w;
				float scaleHeight = LONG_EDGE_PRIMARY / h;
				
				scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
	
				Matrix matrix = new Matrix();
			    matrix.postScale(scale, scale);
	
				resultBmp = Bitmap.createBitmap(src, 0, 0, (int)w, (int)h, matrix, true);
	
			}else if ((w >= SHORT_EDGE_SECONDARY || h >= LONG_EDGE_SECONDARY ) ) {
				float scale = 0f;		
				float scaleWidth = SHORT_EDGE_PRIMARY / w;
				float scaleHeight = LONG_EDGE_PRIMARY / h;				
				scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
	
				Matrix matrix = new Matrix();
			    matrix.postScale(scale, scale);
	
				resultBmp = Bitmap.createBitmap(src, 0, 0, (int)w, (int)h, matrix, true);
				
			}else 
				return null;
		} else {
			if (w >= LONG_EDGE_PRIMARY && h >= SHORT_EDGE_PRIMARY ) {			
				float scale = 0f;
				float scaleWidth = LONG_EDGE_PRIMARY / w;
				float scaleHeight = SHORT_EDGE_PRIMARY / h;
				
				scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
	
				Matrix matrix = new Matrix();
			    matrix.postScale(scale, scale);
	
				resultBmp = Bitmap.createBitmap(src, 0, 0, (int)w, (int)h, matrix, true);
	
			}else if ((w >= LONG_EDGE_SECONDARY || h >= SHORT_EDGE_SECONDARY ) ) {
				float scale = 0f;		
				float scaleWidth = LONG_EDGE_PRIMARY / w;
				float scaleHeight = SHORT_EDGE_PRIMARY / h;				
				scale = (scaleWidth > scaleHeight) ? scaleWidth : scaleHeight;
	
				Matrix matrix = new Matrix();
			    matrix.postScale(scale, scale);
	
				resultBmp = Bitmap.createBitmap(src, 0, 0, (int)w, (int)h, matrix, true);
				
			} else 
				return null;
		}

		if (resultBmp != src && !src.isRecycled()) {
			src.recycle();
		}
		
		return resultBmp;
	}

	
	/**
	 * Shrink an image so that its pixel count does not exceed
	 * LONG_EDGE_PRIMARY * SHORT_EDGE_PRIMARY, keeping the aspect ratio.
	 * The source image is recycled when a scaled copy is made.
	 * 
	 * @param src Source image.
	 * @return Scaled image.
	 */
	public static Bitmap scaleToPixelBudget(Bitmap src) throws IOException {
		float w = src.getWidth();
		float h = src.getHeight();
		Bitmap resultBmp = null;
		float scale = 0f;

		Log.i("PicConvert", "the source size:" + w + "*" + h );
		
		float total = w * h;
		final float LARGE = LONG_EDGE_PRIMARY * SHORT_EDGE_PRIMARY;
		if( total > LARGE ) {
			scale = (float) Math.sqrt(LARGE / total);  
			Matrix matrix = new Matrix();
		    matrix.postScale(scale, scale);
			resultBmp = Bitmap.createBitmap(src, 0, 0, (int)w, (int)h, matrix, true);
			if (!src.isRecycled()) {
				src.recycle();
			}
		} else
			resultBmp = src;
		
		Log.i("PicConvert", "the source size:" + resultBmp.getWidth() + "*" + resultBmp.getHeight() );
		
		return resultBmp;		
	}
}
