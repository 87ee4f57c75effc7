/*
 * Sends face-to-ID-card comparisons, two-face comparisons and face pose estimates to a cloud
 * recognition service, and returns the service reply as a string. Each public method first checks
 * all four of its arguments for null. It then encodes its images, taking them either straight from
 * a Bitmap through BitmapUtil.encodeBitmapData or from a file through encodeFile, and passes them
 * to recognize as name/value pairs. recognize wraps those pairs with HWCloudManager.UID in one
 * JSON body, builds the URL from the endpoint path, the matching code constant, key and whiteList,
 * and posts it. The Https variants differ from the plain ones only in the flag they pass.
 */
package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardanex.HWCloudManager;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  人脸比对与姿态估计
 */
public final class FaceRecg {

	/**
	 * Each code constant is sent as the code query parameter and belongs to one endpoint:
	 * ID_CARD_CODE to face/idcard/recg, COMPARE_CODE to face/compare/recg and POSE_CODE to
	 * face/pose/recg.
	 */
	private static final String ID_CARD_CODE = "<FACE_ID_CARD_CODE>";
	private static final String COMPARE_CODE = "<FACE_COMPARE_CODE>";
	private static final String POSE_CODE = "<FACE_POSE_CODE>";

	/**
	 *  人脸与身份证照片比对
	 */
	public static String compareFaceIdCardBitmaps(Bitmap faceBitmap, Bitmap idCardBitmap, String key, String whiteList) {
		// A null in any argument stops the call before any image is encoded or sent, and the
		// caller gets paramMissingResponse() instead of a service reply.
		if (null == faceBitmap || null == idCardBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		// All four face/idcard methods send the same JSON names, faceImage and idcardImage, so
		// renaming one means renaming them in every method.
		return recognize(false, "face/idcard/recg", ID_CARD_CODE, key, whiteList,
				"faceImage", BitmapUtil.encodeBitmapData(faceBitmap), "idcardImage", BitmapUtil.encodeBitmapData(idCardBitmap));
	}

	/**
	 *  人脸与身份证照片比对Https
	 */
	public static String compareFaceIdCardBitmapsHttps(Bitmap faceBitmap, Bitmap idCardBitmap, String key, String whiteList) {
		if (null == faceBitmap || null == idCardBitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/idcard/recg", ID_CARD_CODE, key, whiteList,
				"faceImage", BitmapUtil.encodeBitmapData(faceBitmap), "idcardImage", BitmapUtil.encodeBitmapData(idCardBitmap));
	}

	/**
	 *  人脸与身份证照片比对
	 */
	public static String compareFaceIdCardFiles(String facePath, String idCardPath, String key, String whiteList) {
		if (null == facePath || null == idCardPath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "face/idcard/recg", ID_CARD_CODE, key, whiteList,
				"faceImage", encodeFile(facePath), "idcardImage", encodeFile(idCardPath));
	}

	/**
	 *  人脸与身份证照片比对Https
	 */
	public static String compareFaceIdCardFilesHttps(String facePath, String idCardPath, String key, String whiteList) {
		if (null == facePath || null == idCardPath || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/idcard/recg", ID_CARD_CODE, key, whiteList,
				"faceImage", encodeFile(facePath), "idcardImage", encodeFile(idCardPath));
	}

	/**
	 *  两张人脸比对
	 */
	public static String compareFacesBitmaps(Bitmap face1Bitmap, Bitmap face2Bitmap, String key, String whiteList) {
		if (null == face1Bitmap || null == face2Bitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		// Argument order decides which image travels as faceImage1 and which as faceImage2.
		return recognize(false, "face/compare/recg", COMPARE_CODE, key, whiteList,
				"faceImage1", BitmapUtil.encodeBitmapData(face1Bitmap), "faceImage2", BitmapUtil.encodeBitmapData(face2Bitmap));
	}

	/**
	 *  两张人脸比对Https
	 */
	public static String compareFacesBitmapsHttps(Bitmap face1Bitmap, Bitmap face2Bitmap, String key, String whiteList) {
		if (null == face1Bitmap || null == face2Bitmap || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/compare/recg", COMPARE_CODE, key, whiteList,
				"faceImage1", BitmapUtil.encodeBitmapData(face1Bitmap), "faceImage2", BitmapUtil.encodeBitmapData(face2Bitmap));
	}

	/**
	 *  两张人脸比对
	 */
	public static String compareFacesFiles(String face1Path, String face2Path, String key, String whiteList) {
		if (null == face1Path || null == face2Path || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "face/compare/recg", COMPARE_CODE, key, whiteList,
				"faceImage1", encodeFile(face1Path), "faceImage2", encodeFile(face2Path));
	}

	/**
	 *  两张人脸比对Https
	 */
	public static String compareFacesFilesHttps(String face1Path, String face2Path, String key, String whiteList) {
		if (null == face1Path || null == face2Path || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/compare/recg", COMPARE_CODE, key, whiteList,
				"faceImage1", encodeFile(face1Path), "faceImage2", encodeFile(face2Path));
	}

	/**
	 *  人脸姿态估计
	 */
	public static String estimatePoseBitmap(Bitmap bitmap, String instruction, String key, String whiteList) {
		// instruction is the only value sent as given rather than encoded; it travels beside the
		// encoded image as the instruction field.
		if (null == bitmap || null == instruction || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "face/pose/recg", POSE_CODE, key, whiteList,
				"image", BitmapUtil.encodeBitmapData(bitmap), "instruction", instruction);
	}

	/**
	 *  人脸姿态估计Https
	 */
	public static String estimatePoseBitmapHttps(Bitmap bitmap, String instruction, String key, String whiteList) {
		if (null == bitmap || null == instruction || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/pose/recg", POSE_CODE, key, whiteList,
				"image", BitmapUtil.encodeBitmapData(bitmap), "instruction", instruction);
	}

	/**
	 *  人脸姿态估计
	 */
	public static String estimatePoseFile(String path, String instruction, String key, String whiteList) {
		if (null == path || null == instruction || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(false, "face/pose/recg", POSE_CODE, key, whiteList,
				"image", encodeFile(path), "instruction", instruction);
	}

	/**
	 *  人脸姿态估计Https
	 */
	public static String estimatePoseFileHttps(String path, String instruction, String key, String whiteList) {
		if (null == path || null == instruction || null == key || null == whiteList)
			return GardanexCloudClient.paramMissingResponse();
		return recognize(true, "face/pose/recg", POSE_CODE, key, whiteList,
				"image", encodeFile(path), "instruction", instruction);
	}

	/**
	 * Decodes the file twice. The first pass only reads the width and height into options without
	 * allocating pixels, and the second pass decodes at the sample size
	 * BitmapUtil.calculateInSampleSize picks for a 960 by 640 target. With inSampleSize 4, for
	 * example, a 3840x2560 photo decodes to 960x640, which keeps the encoded string much smaller.
	 */
	private static String encodeFile(String imageFilePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
		// Must be reset before the second decode; left true, decodeFile would again fill in only
		// the bounds and return no Bitmap.
		options.inJustDecodeBounds = false;
		return BitmapUtil.encodeBitmapData(BitmapFactory.decodeFile(imageFilePath, options));
	}

	// fields holds the request's names and values in turn, after uid.
	private static String recognize(boolean https, String path, String code, String key, String whiteList,
			String... fields) {
		try {
			JSONObject json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			// Steps by two so that fields[i] is a name and fields[i + 1] is its value; the array
			// must have an even length, and every call in this class passes exactly two pairs.
			for (int i = 0; i < fields.length; i += 2)
				json.put(fields[i], fields[i + 1]);

			// For estimatePoseFileHttps the URL is the https scheme, the fixed versioned base,
			// face/pose/recg, and then key, code and whitelist appended to the query exactly as
			// given.
			String url = (https ? "https" : "http") + "://api.ocr-cloud.example/rt/ws/v1/" + path + "?key=" + key
					+ "&code=" + code + "&whitelist=" + whiteList;
			return https ? HttpUtil.postSecure(url, json.toString()) : HttpUtil.post(url, json.toString());
		} catch (JSONException e) {
			// Only a JSONException is caught, and it yields null; any other exception thrown while
			// posting reaches the caller.
			e.printStackTrace();
			return null;
		}
	}
}
