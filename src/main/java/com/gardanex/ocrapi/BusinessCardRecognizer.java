/*
 * Recognizes business cards from an image file or an in-memory Bitmap and returns the server's
 * JSON reply as a string. The file entry points decode the image at a reduced sample size. Every
 * entry point then passes the image through BitmapScaler.scaleToBounds and
 * BitmapUtil.encodeBitmapData and hands the encoded picture to postBusinessCard or
 * postBusinessCardSecure. Those build the request from the shared device signature and map the
 * language to a URL code with getLanguageCode. Entry points return null when any step throws, and
 * a fixed code 4140 JSON object when encoding yields null.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapScaler;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片识别
 *
 */
public class BusinessCardRecognizer {

	public static String recognizeBusinessCardFile(String language, String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		Bitmap result = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode only reads the image bounds into opts without allocating pixels, so
			// calculateInSampleSize can compare them with 960 by 640 before the real decode.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960, 640);
			// Bounds mode must be switched off here, or the second decodeFile would again return
			// no bitmap.
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			result = BitmapScaler.scaleToBounds(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);

			// A null encoding is reported as a JSON object with code 4140 instead of a request, so
			// callers get a string rather than null in this case.
			if (picture != null) {
				return postBusinessCard(language, picture, serial, whiteList);
			} else {
				JSONObject objData = new JSONObject();
				objData.put("code", 4140);
				objData.put("result", "picture data excerption");

				return objData.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Skips file decoding and sampling; the given Bitmap goes straight to scaleToBounds.
	 */
	public static String recognizeBusinessCardBitmap(String language, Bitmap bitmap, String serial, String whiteList){
		Bitmap result = null;
		try {
			result = BitmapScaler.scaleToBounds(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);
			if (picture != null) {
				return postBusinessCard(language, picture, serial, whiteList);
			} else {
				JSONObject objData = new JSONObject();
				objData.put("code", 4140);
				objData.put("result", "picture data excerption");

				return objData.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A JSONException from building the body reaches the caller, unlike in the wrappers, which
	 * turn every exception into null. The language is sent raw as lang and mapped as the URL code.
	 */
	public static String postBusinessCard(String language, String picture, String serial, String whiteList) throws JSONException {
		JSONObject objRequest = new JSONObject();
		objRequest.put("uid", HWCloudManager.deviceSignature);
		objRequest.put("lang", language);
		objRequest.put("color", "original");
		objRequest.put("image", picture);

		String reqUrl = "http://api.recognition.example/rt/ws/v1/ocr/bcard/recg?key=" + serial;
		reqUrl += "&code=" + getLanguageCode(language);
		reqUrl += "&whitelist=" + whiteList;
		String response = HttpUtil.post(reqUrl, objRequest.toString());

		return response;
	}

	public static String recognizeBusinessCardFileSecure(String language, String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		Bitmap result = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960, 640);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			result = BitmapScaler.scaleToBounds(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);

			if (picture != null) {
				return postBusinessCardSecure(language, picture, serial, whiteList);
			} else {
				JSONObject objData = new JSONObject();
				objData.put("code", 4140);
				objData.put("result", "picture data excerption");

				return objData.toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String recognizeBusinessCardBitmapSecure(String language, Bitmap bitmap, String serial, String whiteList){
		Bitmap result = null;
		try {
			result = BitmapScaler.scaleToBounds(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);
			if (picture != null) {
				return postBusinessCardSecure(language, picture, serial, whiteList);
			} else {
				JSONObject objData = new JSONObject();
				objData.put("code", 4140);
				objData.put("result", "picture data excerption");

				return objData.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * HTTPS twin of postBusinessCard, posting through HttpUtil.postSecure.
	 */
	public static String postBusinessCardSecure(String language, String picture, String serial, String whiteList) throws JSONException {
		JSONObject objRequest = new JSONObject();
		objRequest.put("uid", HWCloudManager.deviceSignature);
		objRequest.put("lang", language);
		objRequest.put("color", "original");
		objRequest.put("image", picture);

		String reqUrl = "https://api.recognition.example/rt/ws/v1/ocr/bcard/recg?key=" + serial;
		reqUrl += "&code=" + getLanguageCode(language);
		reqUrl += "&whitelist=" + whiteList;
		String response = HttpUtil.postSecure(reqUrl, objRequest.toString());

		return response;
	}

	/**
	 * Exact, case-sensitive match on chns, chnt and en; any other value, null or "" selects the
	 * chns code.
	 */
	private static String getLanguageCode(String language) {
		String lanCode = "YOUR_BCARD_CODE_CHNS";

		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				lanCode = "YOUR_BCARD_CODE_CHNS";
			} else if (language.equals("chnt")) {
				lanCode = "YOUR_BCARD_CODE_CHNT";
			} else if (language.equals("en")) {
				lanCode = "YOUR_BCARD_CODE_EN";
			}
		}

		return lanCode;
	}
}
