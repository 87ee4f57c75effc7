/*
 * Submits single handwritten character data to the recognizer and returns the reply decoded from
 * Base64 into UTF-8 text. Each public method builds a JSON body of the shared device signature,
 * type and data. It then picks a URL code through getLanguageCode and posts over HTTP or HTTPS.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

/**
 * 手写单字识别
 *
 */
public class HandCharRecognizer {

	public static String recognizeSingle(String type, String language, String data, String serial, String whiteList){
		try {
			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("type", type);
			objRequest.put("data", data);

			String reqUrl = "http://api.recognition.example/rt/ws/v1/hand/single?key=" + serial;
			reqUrl += "&code=" + getLanguageCode(language);
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.post(reqUrl, objRequest.toString());
			// The server reply is treated as Base64; a reply that is not valid Base64 makes decode
			// throw, and the method then returns null.
			strResponse = new String(Base64.decode(strResponse, Base64.DEFAULT), "UTF-8");

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String recognizeSingleSecure(String type, String language, String data, String serial, String whiteList){
		try {
			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("type", type);
			objRequest.put("data", data);

			String reqUrl = "https://api.recognition.example/rt/ws/v1/hand/single?key=" + serial;
			reqUrl += "&code=" + getLanguageCode(language);
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.postSecure(reqUrl, objRequest.toString());
			strResponse = new String(Base64.decode(strResponse, Base64.DEFAULT), "UTF-8");

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Maps chns, chnt and en to their codes by exact, case-sensitive match; null, empty, "EN" or
	 * any other value such as "jp" falls back to the chns code.
	 */
	private static String getLanguageCode(String language) {
		String lanCode = "YOUR_HAND_SINGLE_CODE_CHNS";

		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				lanCode = "YOUR_HAND_SINGLE_CODE_CHNS";
			} else if (language.equals("chnt")) {
				lanCode = "YOUR_HAND_SINGLE_CODE_CHNT";
			} else if (language.equals("en")) {
				lanCode = "YOUR_HAND_SINGLE_CODE_EN";
			}
		}

		return lanCode;
	}
}
