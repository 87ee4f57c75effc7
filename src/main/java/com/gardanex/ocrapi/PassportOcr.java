/*
 * Sends passport images to a cloud recognition service and returns the service reply as a string;
 * input can be a file path or a Bitmap, over HTTP or HTTPS. Path inputs are decoded by decodeFile
 * at a sample size aimed at 960 by 640. recognize encodes the Bitmap, puts it beside
 * HWCloudManager.UID in a JSON body, and posts it to ocr/passport/recg with CODE.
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
 *  护照识别
 */
public final class PassportOcr {

	/**
	 * Sent as the code query parameter on every request from this class, all of which go to
	 * ocr/passport/recg.
	 */
	private static final String CODE = "<PASSPORT_CODE>";

	/**
	 *  识别护照
	 * @param imageFilePath  护照图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizePassportFile(String imageFilePath, String key, String whiteList) {
		// Any null argument returns paramMissingResponse() before the file is read or anything is
		// sent.
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/passport/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别护照
	 * @param imageBitmap  护照Bitmap
	 */
	public static String recognizePassportBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/passport/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别护照Https
	 * @param imageFilePath  护照图片路径
	 */
	public static String recognizePassportFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/passport/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别护照Https
	 * @param imageBitmap  护照Bitmap
	 */
	public static String recognizePassportBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/passport/recg", CODE, imageBitmap, key, whiteList);
	}

	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only measures the image. The sample size derived from those bounds
		// makes the second decode smaller; for example, 3840x2560 with factor 4 becomes 960x640.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFilePath, options);
	}

	private static String recognize(boolean https, String path, String code, Bitmap image, String key, String whiteList) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// The body carries just two fields, uid and the encoded image; key, code and whitelist
			// travel only in the query string.
			json.put("image", BitmapUtil.encodeBitmapData(image));

			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// A JSONException gives null; any other exception from encoding or posting reaches the
			// caller.
			e.printStackTrace();
			return null;
		}
	}
}
