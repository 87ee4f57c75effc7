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
 *  表格识别
 */
public final class TableLanguageOcr {

	private static final String CODE = "<TABLE_CODE>";

	/**
	 *  识别表格
	 * @param type  表格类型
	 * @param imageFilePath  表格图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeTableFile(String type, String imageFilePath, String key, String whiteList) {
		if (null == type || null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/table/recg", CODE, type, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别表格
	 * @param imageBitmap  表格Bitmap
	 */
	public static String recognizeTableBitmap(String type, Bitmap imageBitmap, String key, String whiteList) {
		if (null == type || null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "ocr/table/recg", CODE, type, imageBitmap, key, whiteList);
	}

	/**
	 *  识别表格Https
	 * @param imageFilePath  表格图片路径
	 */
	public static String recognizeTableFileHttps(String type, String imageFilePath, String key, String whiteList) {
		if (null == type || null == imageFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/table/recg", CODE, type, decodeFile(imageFilePath), key, whiteList);
	}

	/**
	 *  识别表格Https
	 * @param imageBitmap  表格Bitmap
	 */
	public static String recognizeTableBitmapHttps(String type, Bitmap imageBitmap, String key, String whiteList) {
		if (null == type || null == imageBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "ocr/table/recg", CODE, type, imageBitmap, key, whiteList);
	}

	private static Bitmap decodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imageFilePath, options);
	}

	private static String recognize(boolean https, String path, String code, String type, Bitmap image, String key, String whiteList) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("type", type);
			json.put("image", BitmapUtil.encodeBitmapData(image));

			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
