/*
 * Sends handwritten formula data to the remote recognizer and returns the server's reply
 * unchanged. Both methods build the same JSON body from the shared HWCloudManager.deviceSignature
 * and the caller's data. They differ only in the URL scheme and the HttpUtil call used.
 */
package com.gardanex.handapi;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.HttpUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 手写公式识别
 *
 */
public class FormulaRecognizer {

	/**
	 * Returns the raw response string from HttpUtil.post, or null when building the body, encoding
	 * or posting throws.
	 */
	public static String recognizeFormula(String data, String serial, String whiteList){
		try {
			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("data", data);

			String reqUrl = "http://api.recognition.example/rt/ws/v1/formula/hand/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_HAND_FORMULA_CODE";
			// The whitelist is URL-encoded as UTF-8, so a null whitelist throws and the method
			// returns null.
			reqUrl += "&whitelist=" + URLEncoder.encode(whiteList, "UTF-8");
			String strResponse = HttpUtil.post(reqUrl, objRequest.toString());

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}

	public static String recognizeFormulaSecure(String data, String serial, String whiteList){
		try {
			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("data", data);

			String reqUrl = "https://api.recognition.example/rt/ws/v1/formula/hand/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_HAND_FORMULA_CODE";
			reqUrl += "&whitelist=" + URLEncoder.encode(whiteList, "UTF-8");
			String strResponse = HttpUtil.postSecure(reqUrl, objRequest.toString());

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} 
	}
}
