/*
 * Sends already cropped ID card images to a cloud recognition service and returns the service
 * reply as a string; input can be a file path or a Bitmap, over HTTP or HTTPS. Path inputs are
 * downsampled toward 960 by 640 by decodeFile. recognize then encodes the image, wraps it with
 * HWCloudManager.UID in JSON, and posts it to ocr/idcard/cropped/recg with CROPPED_CODE.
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
 *  身份证识别
 */
public final class IdCardOcr {

	/**
	 * The only code constant here, since every method in this class calls the cropped endpoint; it
	 * is sent as the code query parameter.
	 */
	private static final String CROPPED_CODE = "<ID_CARD_CROPPED_CODE>";

	/**
	 *  识别裁切后的身份证
	 * @param imageFilePath  裁切后的身份证图片路径
	 */
	public static String recognizeCroppedIdCardFile(String imageFilePath, String key, String whiteList) {
		// Any null argument returns paramMissingResponse() before the file is read.
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/idcard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的身份证
	 * @param imageBitmap  裁切后的身份证Bitmap
	 */
	public static String recognizeCroppedIdCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/idcard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别裁切后的身份证Https
	 * @param imageFilePath  裁切后的身份证图片路径
	 */
	public static String recognizeCroppedIdCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/idcard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的身份证Https
	 * @param imageBitmap  裁切后的身份证Bitmap
	 */
	public static String recognizeCroppedIdCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/idcard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: it fills options with the width and height so that
		// calculateInSampleSize can pick a factor for 960 by 640 before any pixels are decoded.
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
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
			// postSecure handles the https case and post the plain one; the same flag also chose
			// the URL scheme above, so the two always agree.
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// Only a JSONException yields null; other exceptions reach the caller.
			e.printStackTrace();
			return null;
		}
	}
}
