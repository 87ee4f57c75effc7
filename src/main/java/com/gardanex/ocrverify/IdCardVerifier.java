/*
 * Sends an ID card image to a cloud OCR verification service. Each entry point gets a bitmap,
 * either by decoding a file with downsampling or by taking one from the caller, and encodes it
 * with BitmapUtil.encodeBitmapData. It then puts the encoded image and the static
 * HWCloudManager.UID into a JSON body and posts it with HttpUtil.postSecure. The target URL
 * carries the key, a fixed code value and the whitelist. The Https-suffixed pair make the same
 * request but catch only JSONException, so other exceptions reach their caller.
 */
package com.gardanex.ocrverify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that post an image and HWCloudManager.UID as JSON to the ID card verify endpoint
 * and return the response body. A null argument returns GardanexCloudClient.paramMissingResponse() without
 * any request.
 */
public final class IdCardVerifier {
  /**
   * Decodes the file in two passes so a large photo is not loaded at full resolution; any
   * exception is printed and turned into a null return.
   */
  public static String verifyIdCardFile(String imagePath, String key, String whitelist) {
    if (imagePath == null || key == null || whitelist == null)
      return GardanexCloudClient.paramMissingResponse(); 
    try {
      // Read the bounds first, then decode a downsampled bitmap
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
      // pixels, giving calculateInSampleSize the real dimensions.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imagePath, options);
      // The 960x640 target sets how far the image is shrunk; for example, a sample size of 2 makes
      // BitmapFactory decode a 3840x2560 image as 1920x1280.
      options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
      // This must be cleared, or the second decodeFile would again return only bounds and no
      // bitmap.
      options.inJustDecodeBounds = false;
      String imageData = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imagePath, options));
      JSONObject requestBody = new JSONObject();
      requestBody.put("uid", HWCloudManager.UID);
      requestBody.put("image", imageData);
      // The query is built by plain concatenation in a fixed order: key, then the constant code
      // value, then whitelist, each appended verbatim.
      StringBuilder stringBuilder = new StringBuilder("https://api.cloudocr.example/rt/ws/v1/ocrverify/idcard/recgverify?key=");
      stringBuilder.append(key);
      stringBuilder.append("&code=");
      stringBuilder.append("YOUR_APP_CODE");
      stringBuilder.append("&whitelist=");
      stringBuilder.append(whitelist);
      String url = stringBuilder.toString();
      return HttpUtil.postSecure(url, requestBody.toString());
    } catch (Exception e) {
      // A null return here differs from the JSON error string returned for missing arguments, so
      // callers must check for both.
      e.printStackTrace();
      return null;
    } 
  }
  
  /**
   * Encodes the caller's bitmap at its current size with no downsampling, so the caller controls
   * the upload size.
   */
  public static String verifyIdCardBitmap(Bitmap bitmap, String key, String whitelist) {
    if (bitmap == null || key == null || whitelist == null)
      return GardanexCloudClient.paramMissingResponse(); 
    try {
      String imageData = BitmapUtil.encodeBitmapData(bitmap);
      JSONObject requestBody = new JSONObject();
      requestBody.put("uid", HWCloudManager.UID);
      requestBody.put("image", imageData);
      StringBuilder stringBuilder = new StringBuilder("https://api.cloudocr.example/rt/ws/v1/ocrverify/idcard/recgverify?key=");
      stringBuilder.append(key);
      stringBuilder.append("&code=");
      stringBuilder.append("YOUR_APP_CODE");
      stringBuilder.append("&whitelist=");
      stringBuilder.append(whitelist);
      String url = stringBuilder.toString();
      return HttpUtil.postSecure(url, requestBody.toString());
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } 
  }
  
  /**
   * Same steps as verifyIdCardFile, but only JSONException is caught; unchecked failures from
   * decoding, encoding or the post propagate instead of producing null.
   */
  public static String verifyIdCardFileHttps(String imagePath, String key, String whitelist) {
    if (imagePath == null || key == null || whitelist == null)
      return GardanexCloudClient.paramMissingResponse(); 
    try {
      // Read the bounds first, then decode a downsampled bitmap
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imagePath, options);
      options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
      options.inJustDecodeBounds = false;
      String imageData = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imagePath, options));
      JSONObject requestBody = new JSONObject();
      requestBody.put("uid", HWCloudManager.UID);
      requestBody.put("image", imageData);
      StringBuilder stringBuilder = new StringBuilder("https://api.cloudocr.example/rt/ws/v1/ocrverify/idcard/recgverify?key=");
      stringBuilder.append(key);
      stringBuilder.append("&code=");
      stringBuilder.append("YOUR_APP_CODE");
      stringBuilder.append("&whitelist=");
      stringBuilder.append(whitelist);
      String url = stringBuilder.toString();
      return HttpUtil.postSecure(url, requestBody.toString());
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    } 
  }
  
  /**
   * Same steps as verifyIdCardBitmap, but only JSONException yields null; any unchecked exception
   * from encoding or posting propagates to the caller.
   */
  public static String verifyIdCardBitmapHttps(Bitmap bitmap, String key, String whitelist) {
    if (bitmap == null || key == null || whitelist == null)
      return GardanexCloudClient.paramMissingResponse(); 
    try {
      String imageData = BitmapUtil.encodeBitmapData(bitmap);
      JSONObject requestBody = new JSONObject();
      requestBody.put("uid", HWCloudManager.UID);
      requestBody.put("image", imageData);
      StringBuilder stringBuilder = new StringBuilder("https://api.cloudocr.example/rt/ws/v1/ocrverify/idcard/recgverify?key=");
      stringBuilder.append(key);
      stringBuilder.append("&code=");
      stringBuilder.append("YOUR_APP_CODE");
      stringBuilder.append("&whitelist=");
      stringBuilder.append(whitelist);
      String url = stringBuilder.toString();
      return HttpUtil.postSecure(url, requestBody.toString());
    } catch (JSONException e) {
      e.printStackTrace();
      return null;
    } 
  }
}
