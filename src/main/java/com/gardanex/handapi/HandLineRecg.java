/*
 * Sends handwritten-line recognition requests with caller-chosen lang, type, data, version and
 * result values, and returns the service reply after Base64 decoding it to UTF-8 text. Both public
 * methods delegate to recognize, which checks every argument for null and posts one JSON body over
 * HTTP or HTTPS. It returns null if building, posting or decoding throws.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

/**
 *  手写行识别（调用方指定类型、版本与结果格式）
 */
public final class HandLineRecg {

	private static final String CODE = "<HAND_LINE_PRIVATE_CODE>";

	/**
	 *  识别手写行
	 * @param lang  识别语言
	 * @param type  数据类型
	 * @param data  手写行数据
	 * @param version  版本
	 * @param result  结果格式
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return Base64解码后的识别结果，失败时为null
	 */
	public static String recognizeHandLinePrivate(String lang, String type, String data, String version,
			String result, String key, String whiteList) {
		return recognize(false, lang, type, data, version, result, key, whiteList);
	}

	/**
	 *  识别手写行Https
	 */
	public static String recognizeHandLinePrivateHttps(String lang, String type, String data, String version,
			String result, String key, String whiteList) {
		return recognize(true, lang, type, data, version, result, key, whiteList);
	}

	private static String recognize(boolean https, String lang, String type, String data, String version,
			String result, String key, String whiteList) {
		// The null check sits in the shared helper, so both public entry points get it; a null in
		// any of the seven arguments returns paramMissingResponse() without sending.
		if (null == lang || null == type || null == data || null == version || null == result || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", lang);
			json.put("type", type);
			json.put("data", data);
			json.put("version", version);
			json.put("result", result);

			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/hand/line?key=" + key
					+ "&code=" + CODE + "&whitelist=" + whiteList;
			String line = https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
			// The reply is read as Base64 text. If the reply is not valid Base64, Base64.decode
			// throws IllegalArgumentException, and the catch of Exception below turns that into a
			// null result.
			return new String(Base64.decode(line, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
