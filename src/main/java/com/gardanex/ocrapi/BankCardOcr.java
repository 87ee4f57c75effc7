/*
 * Sends bank card images, either whole or already cropped, to a cloud recognition service and
 * returns its reply as a string. File-path methods first decode the file into a downsampled Bitmap
 * with decodeFile, and Bitmap methods pass their Bitmap straight on. recognize then encodes the
 * Bitmap with BitmapUtil.encodeBitmapData, puts it under image beside HWCloudManager.UID, and
 * posts it over HTTP or HTTPS. Whole and cropped cards use different endpoint paths and code
 * constants, and each comes in four forms: file or Bitmap, HTTP or HTTPS.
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
 *  银行卡识别
 */
public final class BankCardOcr {

	/**
	 * CODE goes with ocr/bankcard/recg and CROPPED_CODE with ocr/bankcard/cropped/recg; each is
	 * sent as the code query parameter of its own endpoint, so the pairs must stay matched.
	 */
	private static final String CODE = "<BANK_CARD_CODE>";
	private static final String CROPPED_CODE = "<BANK_CARD_CROPPED_CODE>";

	/**
	 *  识别银行卡
	 * @param imageFilePath  银行卡图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeBankCardFile(String imageFilePath, String key, String whiteList) {
		// All three arguments are checked before the file is read, so a null path never reaches
		// BitmapFactory; paramMissingResponse() is returned instead.
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/bankcard/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别银行卡
	 * @param imageBitmap  银行卡Bitmap
	 */
	public static String recognizeBankCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/bankcard/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别银行卡Https
	 * @param imageFilePath  银行卡图片路径
	 */
	public static String recognizeBankCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/bankcard/recg", CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别银行卡Https
	 * @param imageBitmap  银行卡Bitmap
	 */
	public static String recognizeBankCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/bankcard/recg", CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别裁切后的银行卡
	 * @param imageFilePath  裁切后的银行卡图片路径
	 */
	public static String recognizeCroppedBankCardFile(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/bankcard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的银行卡
	 * @param imageBitmap  裁切后的银行卡Bitmap
	 */
	public static String recognizeCroppedBankCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/bankcard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	/**
	 *  识别裁切后的银行卡Https
	 * @param imageFilePath  裁切后的银行卡图片路径
	 */
	public static String recognizeCroppedBankCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/bankcard/cropped/recg", CROPPED_CODE, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别裁切后的银行卡Https
	 * @param imageBitmap  裁切后的银行卡Bitmap
	 */
	public static String recognizeCroppedBankCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/bankcard/cropped/recg", CROPPED_CODE, imageBitmap, key, whiteList);
	}

	/**
	 * A bounds-only first pass fills options with the image size. The second pass then decodes at
	 * the sample size BitmapUtil.calculateInSampleSize picks for 960 by 640; with factor 2, for
	 * example, a 1920x1280 file decodes to 960x640.
	 */
	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		// Cleared so that the second decodeFile call returns pixels rather than only the bounds.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFilePath, options);
	}

	private static String recognize(boolean https, String path, String code, Bitmap image, String key, String whiteList) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// The Bitmap is encoded here, inside the try, for file and Bitmap callers alike; the
			// JSON body carries only uid and image.
			json.put("image", BitmapUtil.encodeBitmapData(image));

			// With https true and the cropped path, the URL is the https scheme, the fixed base,
			// ocr/bankcard/cropped/recg, and then key, code and whitelist appended as given.
			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// Only a JSONException gives null; any other exception thrown during encoding or
			// posting reaches the caller.
			e.printStackTrace();
			return null;
		}
	}
}
