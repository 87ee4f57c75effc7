/*
 * Sends an ID card photo and a face photo to the remote verify endpoint and returns the service's
 * reply text unchanged. The four static methods take either two file paths or two Bitmaps, and
 * post either over http with HttpUtil.post or over https with HttpUtil.postSecure. Each method
 * rejects null arguments, encodes both images and places them in one JSON body with
 * HWCloudManager.UID. It then appends key, CODE and whitelist to the query. The file methods share
 * one BitmapFactory.Options between the two images, switching it between bounds-only and sampled
 * decoding for each.
 */
package com.gardanex.ocrverify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸与身份证比对
 * 
 */
public final class FaceIdVerifier {

	/**
	 * The code value this class sends; it is separate from the recgverify one.
	 */
	private static final String CODE = "<FACE_ID_CARD_VERIFY_CODE>";

	/**
	 * 身份证照片与生活照比对
	 * 
	 * @param idCardImgFilePath
	 *            身份证图片路径
	 * @param faceImgFilePath
	 *            人脸图片路径
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdFiles(String idCardImgFilePath, String faceImgFilePath, String key,
			String whiteList) {
		// One null among the four arguments returns the paramMissingResponse string and skips all
		// decoding.
		if (null == idCardImgFilePath || null == faceImgFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		// Null unless the post completes; any exception in the try leaves it null.
		String responseData = null;

		String idCardBase64Data = null;
		String faceBase64Data = null;

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only mode fills outWidth and outHeight from the card file without allocating
			// its pixels.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(idCardImgFilePath, options);
			// For example, if this yields 2, a 3000x2000 card photo decodes to 1500x1000, a
			// quarter of the pixels.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;

			// If the file is missing or not an image, decodeFile returns null, and any exception
			// from encoding it is caught below.
			idCardBase64Data = BitmapUtil
					.encodeBitmapData(BitmapFactory.decodeFile(idCardImgFilePath, options));

			// Switching back to bounds mode lets the face file be measured on its own before its
			// sample size is chosen.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(faceImgFilePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960,
					640);
			options.inJustDecodeBounds = false;

			faceBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(faceImgFilePath, options));

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// The card image is sent as idcardImage and the face as faceImage, so the argument
			// order determines which field holds which picture.
			json.put("idcardImage", idCardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// The endpoint ends in verify, not recgverify. key and whiteList are appended without
			// URL encoding.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/verify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			// The stack trace is printed and the null responseData is returned.
			e.printStackTrace();
		}

		return responseData;
	}

	/**
	 * 身份证照片与生活照比对
	 * 
	 * @param idCardBitmap
	 *            身份证图片Bitmap
	 * @param faceBitmap
	 *            人脸图片Bitmap
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdBitmaps(Bitmap idCardBitmap, Bitmap faceBitmap, String key,
			String whiteList) {
		if (null == idCardBitmap || null == faceBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		String idCardBase64Data = null;
		String faceBase64Data = null;

		try {
			// Both bitmaps are encoded at their given sizes; no sampling is applied to Bitmap
			// inputs.
			idCardBase64Data = BitmapUtil.encodeBitmapData(idCardBitmap);
			faceBase64Data = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idCardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// Same http endpoint and query as the file variant.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/verify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseData;
	}

	/**
	 * 身份证照片与生活照比对Https
	 * 
	 * @param idCardImgFilePath
	 *            身份证图片路径
	 * @param faceImgFilePath
	 *            人脸图片路径
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdFilesHttps(String idCardImgFilePath, String faceImgFilePath, String key,
			String whiteList) {
		if (null == idCardImgFilePath || null == faceImgFilePath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		// 加载图片
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// The card's bounds pass sits outside the try, so an unchecked exception here is thrown to
		// the caller.
		BitmapFactory.decodeFile(idCardImgFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		options.inJustDecodeBounds = false;

		String idCardBase64Data = null;
		String faceBase64Data = null;

		try {
			// Only JSONException is caught in this method. Other exceptions from decoding,
			// encoding or postSecure reach the caller.
			idCardBase64Data = BitmapUtil
					.encodeBitmapData(BitmapFactory.decodeFile(idCardImgFilePath, options));

			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(faceImgFilePath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960,
					640);
			options.inJustDecodeBounds = false;

			faceBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(faceImgFilePath, options));

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idCardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// Same verify path as the http methods, over https.
			urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/verify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			// The postSecure result is returned unchanged.
			responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// Null from this method comes only from a failed JSON build.
			return null;
		}

		return responseData;
	}

	/**
	 * 身份证照片与生活照比对Https
	 * 
	 * @param idCardBitmap
	 *            身份证图片Bitmap
	 * @param faceBitmap
	 *            人脸图片Bitmap
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdBitmapsHttps(Bitmap idCardBitmap, Bitmap faceBitmap, String key,
			String whiteList) {
		if (null == idCardBitmap || null == faceBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		String idCardBase64Data = null;
		String faceBase64Data = null;

		try {
			// An unchecked exception from either encoding is not caught, because the catch handles
			// only JSONException.
			idCardBase64Data = BitmapUtil.encodeBitmapData(idCardBitmap);
			faceBase64Data = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", idCardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// Built from the same key, CODE and whitelist as the other methods.
			urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/verify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			// Sent through postSecure, whose return value is handed straight back.
			responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		// Reached only when the body was built; holds whatever postSecure returned.
		return responseData;
	}
}
