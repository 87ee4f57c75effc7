/*
 * Resizes Android bitmaps with uniform scaling through a Matrix and Bitmap.createBitmap, with
 * filtering turned on. scaleToBounds fits an image to fixed portrait or landscape bounds.
 * limitPixelCount caps the total pixel area. Both methods read the same static size constants.
 * When they produce a new bitmap they recycle the input, so the caller must keep only the returned
 * bitmap.
 */
package com.gardanex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public class BitmapScaler {
    private final static String TAG = "PicConvert";
    /**
     * maxLongSide and maxShortSide form the target box used by scaleToBounds; limitPixelCount uses
     * their product, 614400 pixels, as its area cap.
     */
    private static int maxLongSide = 960;

    private static int maxShortSide = 640;

    /**
     * altLongSide and altShortSide only mark the size below which scaleToBounds gives up and
     * returns null.
     */
    private static int altLongSide = 854;

    private static int altShortSide = 480;

    private static int jpegQuality = 60;

    /**
     * Scales to the larger of the two ratios, so one side meets the 640x960 bound (960x640
     * landscape) and the other is at least its bound. For example, 1000x2000 gives max(0.64, 0.48)
     * = 0.64, which is 640x1280. Returns null when both sides are below 480x854. Otherwise the
     * original is recycled, unless a scale of 1 returns it as it is.
     */
    public static Bitmap scaleToBounds(final Bitmap original) {
        Bitmap newbm = null;

        // Sizes are held as floats so that the ratio divisions below are not integer divisions.
        final float h = original.getHeight();
        final float w = original.getWidth();
        Log.i(TAG, "the source size:" + w + "*" + h) ;
        // Portrait only when strictly taller than wide; a square image takes the landscape branch.
        if (h > w) {
            // Both sides are at or above 640x960, so the larger ratio is chosen: 700x1500 gives
            // max(0.914, 0.64) = 0.914, about 640x1371.
            if ((w >= maxShortSide) && (h >= maxLongSide)) {
                final float scaleW = maxShortSide / w;
                final float scaleH= maxLongSide / h;

                final float scale = (scaleW > scaleH) ? scaleW : scaleH;
                final Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                newbm = Bitmap.createBitmap(original, 0, 0, (int)w, (int)h, matrix,
                        true);

            } else if ((w < altShortSide) && (h < altLongSide)) {
                // Both sides are under 480x854, for example 400x800. This early return skips the
                // recycle step, so the original stays alive and still belongs to the caller.
                return null;
            } else {
                // Covers every other portrait size, including one side large and one small, and
                // the scale can exceed 1: 500x900 gives max(1.28, 1.067) = 1.28, about 640x1152.
                final float scaleW = maxShortSide / w;
                final float scaleH = maxLongSide / h;

                final float scale = (scaleW > scaleH) ? scaleW : scaleH;
                final Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                newbm = Bitmap.createBitmap(original, 0, 0, (int)w, (int)h, matrix,
                        true);
            }
        } else {
            // Mirrors the portrait case with the bounds swapped to 960x640: 1920x1000 gives
            // max(0.5, 0.64) = 0.64, about 1229x640.
            if ((w >= maxLongSide) && (h >= maxShortSide)) {
                final float scaleW = maxLongSide / w;
                final float scaleH = maxShortSide / h;

                final float scale = (scaleW > scaleH) ? scaleW : scaleH;
                final Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                newbm = Bitmap.createBitmap(original, 0, 0, (int)w, (int)h, matrix,
                        true);

            } else if ((w < altLongSide) && (h < altShortSide)) {
                // Gives up only when the width is under 854 and the height is under 480.
                return null;
            } else {
                // As in portrait, this can enlarge a small image toward the bounds.
                final float scaleW = maxLongSide / w;
                final float scaleH = maxShortSide / h;

                final float scale = (scaleW > scaleH) ? scaleW : scaleH;
                final Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                newbm = Bitmap.createBitmap(original, 0, 0,
                        (int)w, (int)h, matrix,
                        true);
            }
        }
        // createBitmap can hand back the source itself when the scale is 1, so only a distinct
        // original is recycled; recycling the returned object would break the caller.
        if (newbm != original && !original.isRecycled()) {
            original.recycle();
        }
        return newbm;
    }
    /**
     * Shrinks only when width times height exceeds 614400, and uses the square root so the area
     * lands on the cap: 2000x1500 is 3,000,000 pixels, giving scale sqrt(0.2048) = 0.4525, about
     * 905x679. Images at or under the cap are returned as they are and are not recycled.
     */
    public static Bitmap limitPixelCount(final Bitmap original) {
        Bitmap newbm = original;
        final float h = original.getHeight();
        final float w = original.getWidth();
        Log.i(TAG, "the source size:" + w + "*" + h) ;
        final float pixelCount = w * h;
        final float limit = maxLongSide * maxShortSide;
        if (pixelCount > limit){
            final float scale =  (float)Math.sqrt(limit/pixelCount);
            final Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            newbm = Bitmap.createBitmap(original, 0, 0,
                    (int)w, (int)h, matrix,
                    true);
            // The scale is below 1 on this path, so createBitmap produced a new bitmap and the
            // original can be freed.
            if (!original.isRecycled()){
                original.recycle();
            }
        }
        Log.i(TAG, "the source size:" + newbm.getWidth() + "*" + newbm.getHeight()) ;
        return newbm;
    }
}
