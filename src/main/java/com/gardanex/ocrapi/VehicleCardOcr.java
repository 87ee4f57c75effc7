/*
 * Sends a vehicle card image to a remote OCR service and returns the service's response text
 * unchanged. The eight static methods cover each combination of input (file path or Bitmap),
 * endpoint (whole card with CODE, or cropped card with CROPPED_CODE) and transport (HttpUtil.post
 * over http, or HttpUtil.postSecure over https). Each method checks its arguments for null and
 * encodes the image with BitmapUtil.encodeBitmapData. It puts the encoded image and
 * HWCloudManager.UID into a JSON body, and appends key, code and whitelist to the URL query. File
 * inputs are measured first and then decoded downsampled. No mutable state is shared, so the
 * methods can be called in any order.
 */
package com.gardanex.ocrapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  行车证识别
 */
public final class VehicleCardOcr {
	
	/**
	 * Sent as the code query parameter by the four whole-card methods.
	 */
	private static final String CODE = "<VEHICLE_CARD_CODE>";
	/**
	 * Sent as the code query parameter by the four methods that post to the cropped endpoint.
	 */
	private static final String CROPPED_CODE = "<VEHICLE_CARD_CROPPED_CODE>";
	
	/**
	 *  识别行车证
	 * @param imageFilePath  行车证图片路径
     * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeVehicleCardFile(String imageFilePath, String key, String whiteList) {
		// Any null argument returns before file I/O or network work, so the caller gets the
		// paramMissingResponse string instead of a service reply.
		if (null == imageFilePath || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		// Stays null if anything inside the try throws, so a decode, JSON or network failure all
		// end in a null return.
		String responseData = null;
        
        String imgBase64Data;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
	        // In bounds-only mode decodeFile allocates no pixels and only fills outWidth and
	        // outHeight, so a large photo is measured without being loaded.
	        options.inJustDecodeBounds = true;
	        
	        BitmapFactory.decodeFile(imageFilePath, options);
	        // The decoder treats inSampleSize as a power of two and rounds other values down. For
	        // example, a value of 4 turns a 4000x3000 file into 1000x750, which is 1/16 of the
	        // pixels.
	        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
	        // Must be reset before the real decode; left true, the next decodeFile would return
	        // null instead of a bitmap.
	        options.inJustDecodeBounds = false;
			
			// decodeFile returns null when the path cannot be decoded. If encodeBitmapData then
			// throws, the catch below turns that into a null result.
			imgBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imageFilePath, options));
			
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
			
			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// key and whiteList are appended exactly as passed, with no URL encoding. Callers must
			// supply values that are already valid inside a query string.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);
		
			// 返回结果
			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			// The exception is only printed, not rethrown; the caller sees it only as a null
			// return.
			e.printStackTrace();
		}
		
		return responseData;		
	}
	
	/**
	 *  识别行车证
	 * @param imageBitmap  行车证Bitmap
     * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeVehicleCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		String imgBase64Data;
		try {
			
			// The Bitmap is encoded at its current size with no downsampling, so a large bitmap
			// produces a correspondingly large request body.
			imgBase64Data = BitmapUtil.encodeBitmapData(imageBitmap);
			
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
			
			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// The query is identical to the file variant; only the image source differs.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);
			
			// 返回结果
			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseData;		
	}
	
	/**
	 *  识别行车证Https
	 * @param imageFilePath  行车证图片路径
     * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeVehicleCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		
		// In the https variants decoding sits outside any try, so an unchecked exception from
		// decoding or encoding reaches the caller instead of becoming null.
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(imageFilePath, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
        options.inJustDecodeBounds = false;
		
		String imgBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imageFilePath, options));
		
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
		} catch (JSONException e) {
			e.printStackTrace();
			// Only a JSONException while building the body produces null here.
			return null;
		}
		
		// 请求URL
		StringBuilder urlBuilder = new StringBuilder();
		// Same path and query as the http variant, sent over https and posted through postSecure.
		urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg?key=");
		urlBuilder.append(key);
		urlBuilder.append("&code=");
		urlBuilder.append(CODE);
		urlBuilder.append("&whitelist=");
		urlBuilder.append(whiteList);
		
		// Not wrapped in a try, so whatever postSecure returns is passed straight back and any
		// unchecked exception it throws propagates.
		responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		
		return responseData;
	}
	
	/**
	 *  识别行车证Https
	 * @param imageBitmap  行车证Bitmap
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeVehicleCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		// Encoding happens before the try, so a failure here is not converted into a null return.
		String imgBase64Data = BitmapUtil.encodeBitmapData(imageBitmap);
		
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// 请求URL
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/recg?key=");
		urlBuilder.append(key);
		urlBuilder.append("&code=");
		urlBuilder.append(CODE);
		urlBuilder.append("&whitelist=");
		urlBuilder.append(whiteList);
		
		responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		
		return responseData;
	}
	
	
	/**
	 *  识别裁切后的行车证
	 * @param imageFilePath  裁切后的行车证图片路径
     * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeCroppedVehicleCardFile(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		// Initialised to null so that any exception caught below makes the method return null.
		String responseData = null;
        
        String imgBase64Data;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        
	        BitmapFactory.decodeFile(imageFilePath, options);
	        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
	        options.inJustDecodeBounds = false;
			
			// Even though the input is already cropped, it is still downsampled against 960 by 640
			// like the whole-card path.
			imgBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imageFilePath, options));
			
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
			
			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// The cropped endpoint differs from the whole-card one only by the extra path segment
			// and the use of CROPPED_CODE.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CROPPED_CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);
		
			// 返回结果
			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseData;		
	}
	
	
	
	/**
	 *  识别裁切后的行车证
	 * @param imageBitmap  裁切后的行车证Bitmap
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeCroppedVehicleCardBitmap(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		String imgBase64Data;
		try {
			// Encoded at its current size; a caller wanting a smaller upload must scale the bitmap
			// first.
			imgBase64Data = BitmapUtil.encodeBitmapData(imageBitmap);
			
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
			
			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// Posts over plain http through HttpUtil.post, with every exception caught below.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CROPPED_CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);
			
			// 返回结果
			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return responseData;		
	}
	
	
	/**
	 *  识别裁切后的行车证Https
	 * @param imageFilePath  裁切后的行车证图片路径
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeCroppedVehicleCardFileHttps(String imageFilePath, String key, String whiteList) {
		if (null == imageFilePath || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		
		// The bounds pass and sampled decode run outside the try, so only JSON construction
		// failures are mapped to null.
		final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(imageFilePath, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
        options.inJustDecodeBounds = false;
		
		String imgBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imageFilePath, options));
		
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// 请求URL
		StringBuilder urlBuilder = new StringBuilder();
		// The https cropped endpoint is paired with postSecure; the path must stay in step with
		// the http variant's.
		urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=");
		urlBuilder.append(key);
		urlBuilder.append("&code=");
		urlBuilder.append(CROPPED_CODE);
		urlBuilder.append("&whitelist=");
		urlBuilder.append(whiteList);
		
		responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		
		return responseData;
	}
	
	/**
	 *  识别裁切后的行车证Https
	 * @param imageBitmap  裁切后的行车证Bitmap
	 * @param key  云服务注册账号关联的Key
	 * @param whiteList  识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String recognizeCroppedVehicleCardBitmapHttps(Bitmap imageBitmap, String key, String whiteList) {
		if (null == imageBitmap || null == key
				|| null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		
		String responseData = null;
		// Runs before the try, so an exception from encoding propagates to the caller.
		String imgBase64Data = BitmapUtil.encodeBitmapData(imageBitmap);
		
		JSONObject json;
		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", imgBase64Data);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// 请求URL
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocr/vehiclecard/cropped/recg?key=");
		urlBuilder.append(key);
		urlBuilder.append("&code=");
		urlBuilder.append(CROPPED_CODE);
		urlBuilder.append("&whitelist=");
		urlBuilder.append(whiteList);
		
		// The result of postSecure is returned as is, whether a response body or whatever it
		// yields on failure.
		responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		
		return responseData;
	}
}
