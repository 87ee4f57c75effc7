/*
 * Sends driver's license images, either whole or already cropped, to a cloud recognition service
 * and returns its reply as a string. File-path methods turn the file into a downsampled Bitmap
 * with decodeFile first, and Bitmap methods hand their Bitmap on unchanged. recognize encodes that
 * Bitmap, pairs it with HWCloudManager.UID in a JSON body, and posts it over HTTP or HTTPS to the
 * endpoint its caller names. Whole and cropped cards each have four entry points: file or Bitmap,
 * times HTTP or HTTPS.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  驾驶证识别
 */
public final class DriverCardOcr {

	/**
	 * CODE is sent with ocr/drivercard/recg and CROPPED_CODE with ocr/drivercard/cropped/recg, so
	 * swapping either one sends a code to the wrong endpoint.
	 */
	private static final String CODE = "<DRIVER_CARD_CODE>";
	private static final String CROPPED_CODE = "<DRIVER_CARD_CROPPED_CODE>";

	/**
	 *  识别驾驶证
	 * @param imageFilePath  驾驶证图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeDriverCardFile(String imageFilePath, String key, String whiteList) {
		// Any null argument returns paramMissingResponse() before the file is decoded or anything
		// is sent.
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/drivercard/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别驾驶证
	 * @param imageBitmap  驾驶证Bitmap
	 */
	public static String recognizeDriverCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/drivercard/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别驾驶证Https
	 * @param imageFilePath  驾驶证图片路径
	 */
	public static String recognizeDriverCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/drivercard/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别驾驶证Https
	 * @param imageBitmap  驾驶证Bitmap
	 */
	public static String recognizeDriverCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/drivercard/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别裁切后的驾驶证
	 * @param imageFilePath  裁切后的驾驶证图片路径
	 */
	public static String recognizeCroppedDriverCardFile(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		// A cropped card still goes through the same 960 by 640 sampling in decodeFile as a whole
		// card.
		return recognize(false, "ocr/drivercard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的驾驶证
	 * @param imageBitmap  裁切后的驾驶证Bitmap
	 */
	public static String recognizeCroppedDriverCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/drivercard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别裁切后的驾驶证Https
	 * @param imageFilePath  裁切后的驾驶证图片路径
	 */
	public static String recognizeCroppedDriverCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/drivercard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的驾驶证Https
	 * @param imageBitmap  裁切后的驾驶证Bitmap
	 */
	public static String recognizeCroppedDriverCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/drivercard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	/**
	 * Reads only the bounds first, then decodes pixels at the factor
	 * BitmapUtil.calculateInSampleSize returns for 960 by 640. With factor 2, for example, a
	 * 1920x1280 image comes back as 960x640, so large photos are never decoded at full size.
	 */
	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		// Resetting this flag makes the second call return a Bitmap; left true, it would fill in
		// only the dimensions again.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFilePath, options);
	}

	private static String recognize(boolean https, String path, String code, Bitmap image, String key, String whiteList) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", BitmapUtil.encodeBitmapData(image));

			// The flag picks both the URL scheme here and the post method below, so an https URL
			// always goes through postSecure and an http one through post.
			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// Only a JSONException is turned into null; any other exception reaches the caller.
			e.printStackTrace();
			return null;
		}
	}
}
