/*
 * Sends an ID card photo and a face photo together to the remote recgverify endpoint and returns
 * the raw response text. The four methods take either two file paths or two Bitmaps, and send
 * either over http through HttpUtil.post or over https through HttpUtil.postSecure. Both encoded
 * images go into one JSON body beside HWCloudManager.UID, while key, CODE and whitelist go on the
 * URL query. The file variants downsample each image with a single shared Options object, so its
 * decode flags must be reset between the two files.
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
public final class FaceIdCardVerifier {

	/**
	 * Sent as the code query parameter by every method in this class.
	 */
	private static final String CODE = "<FACE_ID_CARD_RECG_VERIFY_CODE>";

	/**
	 * 身份证照片与生活照比对
	 * 
	 * @param cardImgPath
	 *            身份证图片路径
	 * @param faceImgPath
	 *            人脸图片路径
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdCardFiles(String cardImgPath, String faceImgPath, String key, String whiteList) {
		// All four arguments are required; one null returns the paramMissingResponse string
		// without touching files or the network.
		if (null == cardImgPath || null == faceImgPath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		// Remains null if anything in the try throws, which is how failures reach the caller.
		String responseData = null;

		String cardBase64Data = null;
		String faceBase64Data = null;

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// This first pass only reads the card file's dimensions, so no pixel memory is
			// allocated to measure it.
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(cardImgPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;

			// If the card file cannot be decoded, decodeFile returns null. Any exception that
			// follows from encoding it is caught below.
			cardBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(cardImgPath, options));

			// The same Options object is reused for the face file. Without switching back to
			// bounds mode, the next call would fully decode the face image just to measure it.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(faceImgPath, options);
			// The sample size is recomputed from the face file's own dimensions, so the two images
			// can be downsampled by different factors.
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960,
					640);
			options.inJustDecodeBounds = false;

			faceBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(faceImgPath, options));

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// The card image goes under idcardImage and the face image under faceImage; swapping
			// the arguments swaps them in the request.
			json.put("idcardImage", cardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// key and whiteList are appended unencoded, so they must already be valid inside a
			// query string.
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/recgverify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			responseData = HttpUtil.post(urlBuilder.toString(), json.toString());
		} catch (Exception e) {
			// Only printed; the method then returns null.
			e.printStackTrace();
		}

		return responseData;
	}

	/**
	 * 身份证照片与生活照比对
	 * 
	 * @param cardBitmap
	 *            身份证图片Bitmap
	 * @param faceBitmap
	 *            人脸图片Bitmap
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdCardBitmaps(Bitmap cardBitmap, Bitmap faceBitmap, String key,
			String whiteList) {
		if (null == cardBitmap || null == faceBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		String cardBase64Data = null;
		String faceBase64Data = null;

		try {
			// Both bitmaps are encoded at their current sizes with no downsampling.
			cardBase64Data = BitmapUtil.encodeBitmapData(cardBitmap);
			faceBase64Data = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", cardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/recgverify?key=");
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
	 * @param cardImgPath
	 *            身份证图片路径
	 * @param faceImgPath
	 *            人脸图片路径
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdCardFilesHttps(String cardImgPath, String faceImgPath, String key, String whiteList) {
		if (null == cardImgPath || null == faceImgPath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		// 加载图片
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// In this https file variant the card's bounds pass runs before the try, so an unchecked
		// exception here reaches the caller.
		BitmapFactory.decodeFile(cardImgPath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		options.inJustDecodeBounds = false;

		String cardBase64Data = null;
		String faceBase64Data = null;

		try {
			cardBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(cardImgPath, options));

			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(faceImgPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960,
					640);
			options.inJustDecodeBounds = false;

			faceBase64Data = BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(faceImgPath, options));

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", cardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/recgverify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			// Unlike the http variant, only JSONException is caught. Unchecked exceptions from
			// decoding, encoding or postSecure propagate.
			responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			// Null here means the JSON body could not be built.
			return null;
		}

		return responseData;
	}

	/**
	 * 身份证照片与生活照比对Https
	 * 
	 * @param cardBitmap
	 *            身份证图片Bitmap
	 * @param faceBitmap
	 *            人脸图片Bitmap
	 * @param key
	 *            云服务注册账号关联的ID
	 * @param whiteList
	 *            识别项的白名单
	 * @return JSON 格式识别结果
	 */
	public static String verifyFaceIdCardBitmapsHttps(Bitmap cardBitmap, Bitmap faceBitmap, String key,
			String whiteList) {
		if (null == cardBitmap || null == faceBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();

		String responseData = null;

		String cardBase64Data = null;
		String faceBase64Data = null;

		try {
			// Encoding failures surface as unchecked exceptions rather than a null return, because
			// only JSONException is caught.
			cardBase64Data = BitmapUtil.encodeBitmapData(cardBitmap);
			faceBase64Data = BitmapUtil.encodeBitmapData(faceBitmap);

			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("idcardImage", cardBase64Data);
			json.put("faceImage", faceBase64Data);

			// 请求URL
			StringBuilder urlBuilder = new StringBuilder();
			// Same query layout as the http variant, sent over https.
			urlBuilder.append("https://api.ocr-cloud.example/rt/ws/v1/ocrverify/faceidcard/recgverify?key=");
			urlBuilder.append(key);
			urlBuilder.append("&code=");
			urlBuilder.append(CODE);
			urlBuilder.append("&whitelist=");
			urlBuilder.append(whiteList);

			responseData = HttpUtil.postSecure(urlBuilder.toString(), json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return responseData;
	}
}
