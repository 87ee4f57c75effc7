/*
 * Recognizes printed formulas from an image file or a Bitmap and returns the server's reply
 * string. Images pass through BitmapScaler.limitPixelCount and BitmapUtil.encodeBitmapData.
 * postFormula or postFormulaSecure then sends the picture with the shared device signature and a
 * fixed code, with no language parameter. The wrappers return null on any exception and a code
 * 4140 JSON object when encoding yields null.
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
 * 公式识别
 *
 */
public class FormulaOcrRecognizer {

	public static String recognizeFormulaFile(String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		Bitmap result = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode fills opts with the image size so the sample size can be chosen
			// for a 1280 by 720 target, larger than the 960 by 640 used by the card and text
			// recognizers.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 1280, 720);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			// The sampled bitmap is further reduced by limitPixelCount before encoding; the Bitmap
			// entry points apply the same step without sampling.
			result = BitmapScaler.limitPixelCount(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);

			// When encoding produces no data, no request is sent and the fixed code 4140 object is
			// returned instead.
			if (picture != null) {
				return postFormula(picture, serial, whiteList);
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

	public static String recognizeFormulaBitmap(Bitmap bitmap, String serial, String whiteList){
		Bitmap result = null;
		try {
			result = BitmapScaler.limitPixelCount(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);
			if (picture != null) {
				return postFormula(picture, serial, whiteList);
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
	 * Throws JSONException to its caller; the body carries no lang field, and the URL code is the
	 * same constant for every call.
	 */
	public static String postFormula(String picture, String serial, String whiteList) throws JSONException {
		JSONObject objRequest = new JSONObject();
		objRequest.put("uid", HWCloudManager.deviceSignature);
		objRequest.put("color", "original");
		objRequest.put("image", picture);

		String reqUrl = "http://api.recognition.example/rt/ws/v1/ocr/formula/recg?key=" + serial;
		reqUrl += "&code=" + "YOUR_OCR_FORMULA_CODE";
		reqUrl += "&whitelist=" + whiteList;
		String response = HttpUtil.post(reqUrl, objRequest.toString());

		return response;
	}

	/**
	 * Same decode, limit and encode sequence as recognizeFormulaFile, ending in the HTTPS post.
	 */
	public static String recognizeFormulaFileSecure(String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		Bitmap result = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 1280, 720);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			result = BitmapScaler.limitPixelCount(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);

			if (picture != null) {
				return postFormulaSecure(picture, serial, whiteList);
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
	 * Bitmap variant of the HTTPS path; the caller's Bitmap is not sampled, only limited.
	 */
	public static String recognizeFormulaBitmapSecure(Bitmap bitmap, String serial, String whiteList){
		Bitmap result = null;
		try {
			result = BitmapScaler.limitPixelCount(bitmap);
			String picture = BitmapUtil.encodeBitmapData(result);
			if (picture != null) {
				return postFormulaSecure(picture, serial, whiteList);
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
	 * Differs from postFormula only in the https URL and the use of HttpUtil.postSecure.
	 */
	public static String postFormulaSecure(String picture, String serial, String whiteList) throws JSONException {
		JSONObject objRequest = new JSONObject();
		objRequest.put("uid", HWCloudManager.deviceSignature);
		objRequest.put("color", "original");
		objRequest.put("image", picture);

		String reqUrl = "https://api.recognition.example/rt/ws/v1/ocr/formula/recg?key=" + serial;
		reqUrl += "&code=" + "YOUR_OCR_FORMULA_CODE";
		reqUrl += "&whitelist=" + whiteList;
		String response = HttpUtil.postSecure(reqUrl, objRequest.toString());

		return response;
	}
}
