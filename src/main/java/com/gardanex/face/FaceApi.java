/*
 * Sends an image file to a face age or face kpl recognition service and returns the service reply
 * as a string. Each public method first runs validateImage, then reads the file and Base64-encodes
 * it into a JSON body with HWCloudManager.deviceSignature as uid. It builds a URL from
 * ServiceUrls, the caller's key, an ApiCodes code and the whitelist, then posts it with HttpUtil
 * over http or https. Validation failures come back as JSON strings carrying code and result
 * fields, while any thrown exception yields null, so callers must handle both forms.
 */
package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.HWCloudManager;
import com.gardanex.common.ApiCodes;
import com.gardanex.common.ServiceUrls;
import com.gardanex.utils.FileUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.StringUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceApi {
	
	/**
	 * 获取人脸年龄
	 * 
	 * @param filePath
	 *            picture path
	 */
	public static String recognizeFaceAge(String filePath, String appkey,String whitelist) {
		String urlPath = null;
		JSONObject jsonReceive = null;
		try {
			// When validateImage reports an error string, that JSON is returned as the method's
			// result and the file is never read or sent.
			String error = validateImage(filePath);
			if (!StringUtil.isAllEmpty(error))
				return error;

			// 读图片，获取base64
			byte[] bytes = FileUtil.readBytes(filePath);
			// Base64.DEFAULT inserts line breaks into the encoded text, and the JSON body carries
			// it in that form.
			String imgdat = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (imgdat != null) {
				JSONObject inputData = new JSONObject();
				inputData.put("uid", HWCloudManager.deviceSignature);
				inputData.put("data", imgdat);
				// appkey and whitelist go into the query exactly as given, without encoding; a
				// null whitelist appears as the text null.
				urlPath = ServiceUrls.faceAgeHttpUrl + "?key=" + appkey
						+ "&code=" + ApiCodes.faceAgeCode+"&whitelist="+whitelist;
				return HttpUtil.post(urlPath, inputData.toString());
			} else {
				jsonReceive = new JSONObject();
				jsonReceive.put("code", 4140);
				jsonReceive.put("result", "picture data excerption");
				return jsonReceive.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 人脸kpl识别
	 * 
	 * @param filePath
	 *            picture path
	 */
	public static String recognizeFaceKpl(String filePath, String appkey,String whitelist) {
		String urlPath = null;
		JSONObject jsonReceive = null;
		try {
			String error = validateImage(filePath);
			if (!StringUtil.isAllEmpty(error))
				return error;

			// 读图片，获取base64
			byte[] bytes = FileUtil.readBytes(filePath);
			String imgdat = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (imgdat != null) {
				JSONObject inputData = new JSONObject();
				inputData.put("uid", HWCloudManager.deviceSignature);
				inputData.put("data", imgdat);
				// Same flow as recognizeFaceAge; only the kpl endpoint and ApiCodes.faceKplCode
				// differ.
				urlPath = ServiceUrls.faceKplHttpUrl + "?key=" + appkey
						+ "&code=" + ApiCodes.faceKplCode+"&whitelist="+whitelist;
				return HttpUtil.post(urlPath, inputData.toString());
			} else {
				jsonReceive = new JSONObject();
				jsonReceive.put("code", 4140);
				jsonReceive.put("result", "picture data excerption");
				return jsonReceive.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取人脸年龄
	 * 
	 * @param filePath
	 *            picture path
	 */
	public static String recognizeFaceAgeHttps(String filePath, String appkey,String whitelist) {
		String urlPath = null;
		JSONObject jsonReceive = null;
		try {
			String error = validateImage(filePath);
			if (!StringUtil.isAllEmpty(error))
				return error;

			// 读图片，获取base64
			byte[] bytes = FileUtil.readBytes(filePath);
			String imgdat = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (imgdat != null) {
				JSONObject inputData = new JSONObject();
				inputData.put("uid", HWCloudManager.deviceSignature);
				inputData.put("data", imgdat);
				urlPath = ServiceUrls.faceAgeHttpsUrl + "?key=" + appkey
						+ "&code=" + ApiCodes.faceAgeCode+"&whitelist="+whitelist;
				// Differs from recognizeFaceAge only in using the https URL with
				// HttpUtil.postSecure.
				return HttpUtil.postSecure(urlPath, inputData.toString());
			} else {
				jsonReceive = new JSONObject();
				jsonReceive.put("code", 4140);
				jsonReceive.put("result", "picture data excerption");
				return jsonReceive.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 人脸kpl识别
	 * 
	 * @param filePath
	 *            picture path
	 */
	public static String recognizeFaceKplHttps(String filePath, String appkey,String whitelist) {
		String urlPath = null;
		JSONObject jsonReceive = null;
		try {
			String error = validateImage(filePath);
			if (!StringUtil.isAllEmpty(error))
				return error;

			// 读图片，获取base64
			byte[] bytes = FileUtil.readBytes(filePath);
			String imgdat = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (imgdat != null) {
				JSONObject inputData = new JSONObject();
				inputData.put("uid", HWCloudManager.deviceSignature);
				inputData.put("data", imgdat);
				urlPath = ServiceUrls.faceKplHttpsUrl + "?key=" + appkey
						+ "&code=" + ApiCodes.faceKplCode+"&whitelist="+whitelist;
				// Differs from recognizeFaceKpl only in using the https URL with
				// HttpUtil.postSecure.
				return HttpUtil.postSecure(urlPath, inputData.toString());
			} else {
				jsonReceive = new JSONObject();
				jsonReceive.put("code", 4140);
				jsonReceive.put("result", "picture data excerption");
				return jsonReceive.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * @param path
	 *            picture path.
	 * @return error json when the picture can't be decoded or its size or resolution is out of range,
	 *         else null.
	 */
	static String validateImage(String path) throws JSONException {
		JSONObject jsonReceive = null;
		// File size bounds are in bytes and match the 50K to 1.2M range in the log: 1.2 × 1048576
		// = 1258291.2, rounded up to 1258292, and 50 × 1024 = 51200.
		int MAX_FILE_SIZE = 1258292;
		int MAX_PIXEL_COUNT = 3916490;
		int MIN_FILE_SIZE = 1024 * 50;
		// Pixel bounds apply to width × height; for example 640 × 480 = 307200 passes, while 200 ×
		// 200 = 40000 falls below the minimum and gets code 804.
		int MIN_PIXEL_COUNT = 61490;

		File file = new File(path);
		// File.length returns 0 for a missing file, so a bad path fails this size check with code
		// 804 before any decoding is tried.
		long len = file.length();
		if (len > MAX_FILE_SIZE || len < MIN_FILE_SIZE) {
			Log.e("ocrcloud", "picture size required 50K ~ 1.2M");
			jsonReceive = new JSONObject();
			jsonReceive.put("code", 804);
			jsonReceive.put("result", "picture is out of size");
			return jsonReceive.toString();
		}
		// The whole bitmap is decoded just to read its dimensions; a null result means the data
		// could not be decoded and yields code 4140 instead of 804.
		Bitmap bm = BitmapFactory.decodeFile(path);
		if (bm == null) {
			jsonReceive = new JSONObject();
			jsonReceive.put("code", 4140);
			jsonReceive.put("result", "picture data excerption");
			return jsonReceive.toString();
		}
		int bmwidth = bm.getWidth();
		int bmheight = bm.getHeight();
		int pixelCount = bmwidth * bmheight;
		// The bitmap is recycled as soon as its width and height are read, so its pixel memory is
		// released before the range check and before any upload.
		if (!bm.isRecycled()) {
			bm.recycle();
		}
		if (pixelCount > MAX_PIXEL_COUNT || pixelCount < MIN_PIXEL_COUNT) {
			Log.e("ocrcloud", "picture resolution is unexpected");
			jsonReceive = new JSONObject();
			jsonReceive.put("code", 804);
			jsonReceive.put("result", "picture is out of size");
			return jsonReceive.toString();
		} else
			return null;
	}
}
