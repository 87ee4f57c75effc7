/*
 * Converts Android bitmaps to JPEG bytes and Base64 text, and computes a BitmapFactory sample
 * size. The Base64 methods compress through Bitmap2Bytes and then encode with Base64.DEFAULT. They
 * recycle a non-null input bitmap in a finally block, so the caller gives up the bitmap whatever
 * the outcome. calculateInSampleSize expects options whose outWidth and outHeight are already
 * filled in.
 */
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil
{
	/**
	 * Quality outside 0 to 100 makes compress throw; bitmapToBase64WithQuality clamps it before
	 * calling.
	 */
	public static byte[] Bitmap2Bytes(Bitmap image, int quality)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		return baos.toByteArray();
	}

	/**
	 * Takes the smaller of the two rounded source-to-target ratios, with reqWidth matched to the
	 * longer side. For example, 4000x3000 against 1280x720 gives round(3.125) = 3 and round(4.17)
	 * = 4, so the result is 3.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Stays 1, meaning no subsampling, when the image already fits the requested size.
		int inSampleSize = 1;
		if (width >= height)
		{
			if (width > reqWidth || height >reqHeight)
			{
				// 计算出实际宽高和目标宽高的比率
				final int heightRatio = Math.round((float) height / (float) reqHeight);
				final int widthRatio = Math.round((float) width / (float) reqWidth);
				// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
				// 一定都会大于等于目标的宽和高
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
		}
		else
		{
			// Portrait source: the requested pair is swapped, so reqWidth is compared with the
			// height and reqHeight with the width.
			if (width > reqHeight || height >reqWidth)
			{
				// 计算出实际宽高和目标宽高的比率
				final int heightRatio = Math.round((float) height / (float) reqWidth);
				final int widthRatio = Math.round((float) width / (float) reqHeight);
				// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
				// 一定都会大于等于目标的宽和高
				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
		}
		return inSampleSize;
	}

	public static String encodeBitmapData(Bitmap bitmap)
	{
		String result = null;
		try
		{
			// Compression quality is fixed at 40 here.
			byte[] bitmapBytes = Bitmap2Bytes(bitmap, 40);
			if (null == bitmapBytes)
			{
				return null;
			}
			// Base64.DEFAULT wraps lines and ends with a newline, so the text contains line
			// breaks.
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			// Failures are only printed, and null is returned.
			e.printStackTrace();
		}
		finally
		{
			// Runs even after the early return. Setting bitmap to null clears only the local
			// parameter, not the caller's reference.
			if (bitmap != null && !bitmap.isRecycled())
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
		return result;
	}

	public static String bitmapToBase64WithQuality(Bitmap bitmap, int quality)
	{
		String result = null;
		// Clamps to the range compress accepts: 150 becomes 100 and -5 becomes 0.
		if (quality > 100)
		{
			quality = 100;
		}
		if (quality < 0)
		{
			quality = 0;
		}
		try
		{
			byte[] bitmapBytes = Bitmap2Bytes(bitmap, quality);
			if (null == bitmapBytes)
			{
				return null;
			}
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bitmap != null && !bitmap.isRecycled())
			{
				bitmap.recycle();
				bitmap = null;
			}
		}
		return result;
	}
}
