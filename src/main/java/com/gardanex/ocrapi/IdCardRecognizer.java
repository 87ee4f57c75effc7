/*
 * Recognizes identity cards from an image file or a Bitmap, building and posting the request
 * inline in each of the four methods. The image is encoded by BitmapUtil.encodeBitmapData with no
 * BitmapScaler step and no null check, and the reply is returned unchanged. The HTTP methods send
 * empty lang and color fields that the HTTPS methods leave out.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证识别
 *
 */
public class IdCardRecognizer {

	public static String recognizeIdCardFile(String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			// Sampling for a 960 by 640 target is the only size reduction this class applies to
			// file input.
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960, 640);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			String picture = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("lang", "");
			objRequest.put("color", "");
			// With Android's org.json, putting a null picture removes the image key, so a failed
			// encoding still sends a request, just without an image.
			objRequest.put("image", picture);

			String reqUrl = "http://api.recognition.example/rt/ws/v1/ocr/idcard/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_IDCARD_CODE";
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.post(reqUrl, objRequest.toString());

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Encodes the caller's Bitmap as it is, with no sampling or scaling.
	 */
	public static String recognizeIdCardBitmap(Bitmap bitmap, String serial, String whiteList){
		try {
			String picture = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("lang", "");
			objRequest.put("color", "");
			objRequest.put("image", picture);

			String reqUrl = "http://api.recognition.example/rt/ws/v1/ocr/idcard/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_IDCARD_CODE";
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.post(reqUrl, objRequest.toString());

			return strResponse;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String recognizeIdCardFileSecure(String filePath, String serial, String whiteList){
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = BitmapUtil.calculateInSampleSize(opts, 960, 640);
			opts.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(filePath, opts);
			String picture = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("image", picture);

			String reqUrl = "https://api.recognition.example/rt/ws/v1/ocr/idcard/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_IDCARD_CODE";
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.postSecure(reqUrl, objRequest.toString());

			return strResponse;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Bitmap variant of the HTTPS path; it likewise catches only JSONException and sends just uid
	 * and image.
	 */
	public static String recognizeIdCardBitmapSecure(Bitmap bitmap, String serial, String whiteList){
		try {
			String picture = BitmapUtil.encodeBitmapData(bitmap);

			JSONObject objRequest = new JSONObject();
			objRequest.put("uid", HWCloudManager.deviceSignature);
			objRequest.put("image", picture);

			String reqUrl = "https://api.recognition.example/rt/ws/v1/ocr/idcard/recg?key=" + serial;
			reqUrl += "&code=" + "YOUR_IDCARD_CODE";
			reqUrl += "&whitelist=" + whiteList;
			String strResponse = HttpUtil.postSecure(reqUrl, objRequest.toString());

			return strResponse;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
