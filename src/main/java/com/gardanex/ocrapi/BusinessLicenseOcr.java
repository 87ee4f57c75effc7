/*
 * Sends business license images to a cloud recognition service and returns the service reply as a
 * string; input can be a file path or a Bitmap, sent over HTTP or HTTPS. Path inputs go through
 * decodeFile, which downsamples toward 960 by 640 before decoding. Every input ends in recognize,
 * which encodes the Bitmap, wraps it with HWCloudManager.UID in JSON and posts it to
 * ocr/businesslicense/recg with CODE.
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
 *  营业执照识别
 */
public final class BusinessLicenseOcr {

	/**
	 * Sent as the code query parameter on every request from this class.
	 */
	private static final String CODE = "<BUSINESS_LICENSE_CODE>";

	/**
	 *  识别营业执照
	 * @param imageFilePath  营业执照图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeBusinessLicenseFile(String imageFilePath, String key, String whiteList) {
		// Returns paramMissingResponse() before touching the file when any argument is null.
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/businesslicense/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别营业执照
	 * @param imageBitmap  营业执照Bitmap
	 */
	public static String recognizeBusinessLicenseBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/businesslicense/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别营业执照Https
	 * @param imageFilePath  营业执照图片路径
	 */
	public static String recognizeBusinessLicenseFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/businesslicense/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别营业执照Https
	 * @param imageBitmap  营业执照Bitmap
	 */
	public static String recognizeBusinessLicenseBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/businesslicense/recg", CODE, imageBitmap, key, whiteList);
	}

	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decodeFile call only measures: with inJustDecodeBounds true it returns no
		// Bitmap, but it fills in the width and height of options, which is then passed to
		// calculateInSampleSize.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		// Must be false again, or the second decode would also return only bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFilePath, options);
	}

	private static String recognize(boolean https, String path, String code, Bitmap image, String key, String whiteList) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", BitmapUtil.encodeBitmapData(image));

			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// Only a JSONException yields null; other exceptions from encoding or posting reach
			// the caller.
			e.printStackTrace();
			return null;
		}
	}
}
