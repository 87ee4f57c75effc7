/*
 * Static helpers that send images, handwriting data or formula data to a remote recognition
 * service and return its reply as a string. Each public method first checks its arguments for null
 * and, if any is null, returns the JSON from paramMissingResponse. It then turns the input into
 * Base64 text: BitmapUtil does this for bitmaps, and readFileBytes does it for face image files
 * once checkImageSize has passed them. The text goes into a JSONObject body, and the key, a
 * service code and the whitelist go into the query string. Every operation has a plain form that
 * posts over HTTP through HttpUtil.post and a Secure form that posts over HTTPS through
 * HttpUtil.postSecure. Local failures come back as JSON with code and result fields from
 * ErrorCode, and an exception caught inside a method is printed and turns into null.
 */
package com.gardanex.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.common.ApiCodes;
import com.gardanex.common.HWServiceCode;
import com.gardanex.utils.BitmapUtil;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and the class declares no fields, so calls share no state except the
 * HWCloudManager.UID value that many of the request bodies read.
 */
public class GardanexCloudClient {

	/**
	 * Encodes the bitmap with BitmapUtil and posts it as the only body field, data, to the face
	 * age service over plain HTTP. It returns one of four things: the server reply,
	 * IMAGE_DATA_IS_ERROE JSON when encoding gives null, PARAM_HAS_NULL JSON when an argument is
	 * null, or null if anything in the try block throws.
	 */
	public static String recognizeFaceAge(Bitmap picBitmap, String androidKey,
			String whiteList) {
		// All three arguments are required, and a null one yields an error string rather than an
		// exception, so callers must parse the returned text to tell success from failure.
		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String age = null;
		try {
			// The bitmap is passed as given, with no resampling or size check, unlike the FromPath
			// variants that run checkImageSize first.
			data = BitmapUtil.encodeBitmapData(picBitmap);

			if (data != null) {
				json = new JSONObject();
				json.put("data", data);
				// The key and whitelist are appended to the query string exactly as passed, and
				// ApiCodes.faceAgeCode selects the service.
				age = HttpUtil
						.post("http://api.gardanex.com/rt/ws/v1/face/age/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceAgeCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				age = json.toString();
			}
			return age;
		} catch (Exception e) {
			// Any exception from encoding, JSON building or the post is only printed, and control
			// falls through to the final return null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as recognizeFaceAge, but it posts to the face key-point endpoint using
	 * ApiCodes.faceKplCode.
	 */
	public static String recognizeFaceKpl(Bitmap picBitmap, String androidKey,
			String whiteList) {
		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String kpl = null;
		try {
			data = BitmapUtil.encodeBitmapData(picBitmap);

			if (data != null) {
				json = new JSONObject();
				json.put("data", data);
				kpl = HttpUtil
						.post("http://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceKplCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				kpl = json.toString();
			}
			return kpl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Identical to recognizeFaceAge except that the request goes through HttpUtil.postSecure to
	 * the HTTPS endpoint.
	 */
	public static String recognizeFaceAgeSecure(Bitmap picBitmap,
			String androidKey, String whiteList) {
		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String age = null;
		try {
			data = BitmapUtil.encodeBitmapData(picBitmap);

			if (data != null) {
				json = new JSONObject();
				json.put("data", data);
				age = HttpUtil
						.postSecure("https://api.gardanex.com/rt/ws/v1/face/age/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceAgeCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				age = json.toString();
			}
			return age;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Identical to recognizeFaceKpl except that the request goes through HttpUtil.postSecure over
	 * HTTPS.
	 */
	public static String recognizeFaceKplSecure(Bitmap picBitmap,
			String androidKey, String whiteList) {
		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String kpl = null;
		try {
			data = BitmapUtil.encodeBitmapData(picBitmap);

			if (data != null) {
				json = new JSONObject();
				json.put("data", data);
				kpl = HttpUtil
						.postSecure("https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceKplCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				kpl = json.toString();
			}
			return kpl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the file's original bytes rather than a re-encoded bitmap, so the file must first pass
	 * the byte-size and pixel-count limits in checkImageSize. The body also carries
	 * HWCloudManager.UID, which the bitmap variants omit.
	 */
	public static String recognizeFaceAgeFromPath(String picPath,
			String androidKey, String whiteList) {

		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String age = null;

		try {

			// checkImageSize returns null on success, and isAllEmpty(null) is true, so the method
			// goes on only in that case. Any error JSON is returned as it is, before the file is
			// read.
			String error = checkImageSize(picPath);
			if (!isAllEmpty(error)) {
				return error;
			}

			// A path that does not exist reports a length of 0 and is rejected by checkImageSize
			// as too small, so execution normally reaches this line only for an existing file.
			byte[] bytes = readFileBytes(picPath);

			// Base64.DEFAULT wraps its output with line breaks every 76 characters, and those
			// breaks travel inside the JSON string value.
			data = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				age = HttpUtil
						.post("http://api.gardanex.com/rt/ws/v1/face/age/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceAgeCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				age = json.toString();
			}
			return age;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Path-based key-point request: same checks and body as recognizeFaceAgeFromPath, but with
	 * ApiCodes.faceKplCode and the key-point endpoint.
	 */
	public static String recognizeFaceKplFromPath(String picPath,
			String androidKey, String whiteList) {
		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String kpl = null;

		try {

			String error = checkImageSize(picPath);
			if (!isAllEmpty(error)) {
				return error;
			}

			byte[] bytes = readFileBytes(picPath);
			data = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				kpl = HttpUtil
						.post("http://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceKplCode
								+ "&whitelist=" + whiteList, json.toString());

			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				kpl = json.toString();
			}
			return kpl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeFaceAgeFromPath; the checks, the uid field and the body are the same,
	 * and only the transport call differs.
	 */
	public static String recognizeFaceAgeFromPathSecure(String picPath,
			String androidKey, String whiteList) {

		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String age = null;

		try {

			String error = checkImageSize(picPath);
			if (!isAllEmpty(error)) {
				return error;
			}

			byte[] bytes = readFileBytes(picPath);

			data = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				age = HttpUtil
						.postSecure("https://api.gardanex.com/rt/ws/v1/face/age/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceAgeCode
								+ "&whitelist=" + whiteList, json.toString());
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				age = json.toString();
			}
			return age;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeFaceKplFromPath, posting through HttpUtil.postSecure.
	 */
	public static String recognizeFaceKplFromPathSecure(String picPath,
			String androidKey, String whiteList) {
		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}
		String data = null;
		JSONObject json = null;
		String kpl = null;

		try {

			String error = checkImageSize(picPath);
			if (!isAllEmpty(error)) {
				return error;
			}

			byte[] bytes = readFileBytes(picPath);
			data = Base64.encodeToString(bytes, Base64.DEFAULT);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("data", data);
				kpl = HttpUtil
						.postSecure("https://api.gardanex.com/rt/ws/v1/face/kpl/recg?key="
								+ androidKey
								+ "&code=" + ApiCodes.faceKplCode
								+ "&whitelist=" + whiteList, json.toString());

			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				kpl = json.toString();
			}
			return kpl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Returns null when file size and resolution are acceptable, otherwise an error JSON.
	private static String checkImageSize(String picPath) throws Exception {
		// The size check works from File.length alone, so files that are too large or too small
		// are rejected before any decoding is paid for.
		File file = new File(picPath);
		long fileSize = file.length();
		// Accepted sizes run from 51200 bytes (50 * 1024) up to 1258292 bytes inclusive. For
		// example, a 40000-byte file or a 1300000-byte file returns IMAGE_DATA_SIZE_IS_ERROE.
		if (fileSize > 1258292L || fileSize < 50 * 1024) {
			Log.e("hanvoncloud", "picture size required 50K ~ 1.2M");
			JSONObject json = null;
			json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_DATA_SIZE_IS_ERROE.getMessage());
			return json.toString();
		}

		// The file is fully decoded only to learn its dimensions; a file the decoder cannot read
		// gives null and produces IMAGE_DATA_IS_ERROE.
		Bitmap bitmap = BitmapFactory.decodeFile(picPath);
		if (bitmap == null) {
			JSONObject json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
			return json.toString();
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int pixelCount = w * h;

		// Only width and height are needed after this point, so the pixel memory is released
		// before the range test.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Accepted pixel counts run from 61490 to 3916490 inclusive. A 640 by 480 image (307200
		// pixels) passes, while 200 by 200 (40000) or 2592 by 1944 (5038848) returns
		// IMAGE_SIZE_IS_ERROE.
		if (pixelCount > 3916490 || pixelCount < 61490) {
			Log.e("hanvoncloud", "picture resolution is unexpected");

			JSONObject json = null;

			json = new JSONObject();
			json.put("code", ErrorCode.IMAGE_SIZE_IS_ERROE.getCode());
			json.put("result", ErrorCode.IMAGE_SIZE_IS_ERROE.getMessage());

			return json.toString();
		}
		return null;
	}
	
	/**
	 * Decodes the file at a reduced size, re-encodes it with BitmapUtil and passes the text to
	 * requestNumberOcr. Only JSONException is caught here, so any other runtime exception reaches
	 * the caller.
	 */
	public static String recognizeNumberFromPath(String picPath, String appKey, String whiteList){
		if (picPath == null || appKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {
			// Read only the bounds first to compute the sample size
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call fills op.outWidth and op.outHeight without
			// allocating pixels, and calculateInSampleSize then reads those fields.
			BitmapFactory.decodeFile(picPath, op);
			int w = 960;// This param just like the expected with needed image
			int h = 640;
			// inSampleSize makes the decoder keep one pixel in every N along each axis, so a value
			// of 2 turns a 3840 by 2560 photo into 1920 by 1280.
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			// The flag must be cleared before the second decode, or that decode would again return
			// only bounds and no bitmap.
			op.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeFile(picPath, op);
			data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) {
				return requestNumberOcr(data, appKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());

				return json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the bitmap at its current size, with no subsampling, and shares requestNumberOcr with
	 * the path variant.
	 */
	public static String recognizeNumberFromBitmap(Bitmap bitmap,
			String appKey, String whiteList) {
		if (bitmap == null || appKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {

			data = BitmapUtil.encodeBitmapData(bitmap);

			if (data != null) {
				return requestNumberOcr(data, appKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Builds the number OCR body with uid, color set to original and the image text, then posts it
	 * over plain HTTP. It has no null check of its own, unlike requestNumberOcrSecure. Both
	 * callers in this file check appKey and whiteList first and only pass non-null data.
	 */
	public  static String requestNumberOcr(String data, String appKey, String whiteList)
			throws JSONException {

		JSONObject json = new JSONObject();
		json.put("uid", HWCloudManager.UID);
		json.put("color", "original");
		json.put("image", data);
		// The service code here is a literal rather than a constant, and requestNumberOcrSecure
		// repeats the same literal, so the two must be changed together.
		String SERVICECODE = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
		String url = "http://api.gardanex.com/rt/ws/v1/ocr/number/recg?key="
				+ appKey + "&code=" + SERVICECODE + "&whitelist=" + whiteList;

		return HttpUtil.post(url, json.toString());
	}
	
	/**
	 * HTTPS form of recognizeNumberFromPath: the same 960 by 640 subsampled decode, but it hands
	 * off to requestNumberOcrSecure.
	 */
	public static String recognizeNumberFromPathSecure(String picPath, String appKey, String whiteList){
		if (picPath == null || appKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, op);
			int w = 960;// This param just like the expected with needed image
			int h = 640;
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			op.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeFile(picPath, op);
			data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) {
				return requestNumberOcrSecure(data, appKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());

				return json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * HTTPS form of recognizeNumberFromBitmap; the bitmap is encoded at its given size.
	 */
	public static String recognizeNumberFromBitmapSecure(Bitmap bitmap,
			String appKey, String whiteList) {
		if (bitmap == null || appKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {

			data = BitmapUtil.encodeBitmapData(bitmap);

			if (data != null) {
				return requestNumberOcrSecure(data, appKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}	
	/**
	 * Repeats the null check because, as a public method, it may be called directly with data the
	 * caller has already encoded.
	 */
	public  static String requestNumberOcrSecure(String data, String appKey, String whiteList)
			throws JSONException {
		if (data == null || appKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		JSONObject json = new JSONObject();
		json.put("uid", HWCloudManager.UID);
		json.put("color", "original");
		json.put("image", data);
		String SERVICECODE = "3d901313-5b21-4c7c-9fc2-5dbcddcf0d42";
		String url = "https://api.gardanex.com/rt/ws/v1/ocr/number/recg?key="
				+ appKey + "&code=" + SERVICECODE + "&whitelist=" + whiteList;

		return HttpUtil.postSecure(url, json.toString());
	}
	/**
	 * Builds the shared PARAM_HAS_NULL reply. A JSONException while filling it is printed and the
	 * object is still serialized, so this method returns a string rather than null.
	 */
	public static String paramMissingResponse() {
		JSONObject json = new JSONObject();
		try {
			json.put("code", ErrorCode.PARAM_HAS_NULL.getCode());
			json.put("result", ErrorCode.PARAM_HAS_NULL.getMessage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Posts formulaData as given, with no encoding or validation, together with the uid, to the
	 * service chosen by HWServiceCode.FORMULA, and returns the raw reply.
	 */
	public static String recognizeFormula(String formulaData,
			String androidKey, String whiteList) {

		if (formulaData == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String formula = null;
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("data", formulaData);
			formula = HttpUtil
					.post("http://api.gardanex.com/rt/ws/v1/formula/hand/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.FORMULA
							+ "&whitelist=" + whiteList, json.toString());
			return formula;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeFormula; the body and service code are the same.
	 */
	public static String recognizeFormulaSecure(String formulaData,
			String androidKey, String whiteList) {

		if (formulaData == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String formula = null;
		JSONObject json = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("data", formulaData);
			formula = HttpUtil
					.postSecure("https://api.gardanex.com/rt/ws/v1/formula/hand/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.FORMULA
							+ "&whitelist=" + whiteList, json.toString());
			return formula;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends handwriting data with type 1 and the language, which appears both in the body and,
	 * through lineServiceCode, as the service code. The reply is treated as Base64 text and
	 * decoded to a UTF-8 string before it is returned.
	 */
	public static String recognizeHandLine(String language, String data,
			String androidKey, String whiteList) {

		if (language == null || data == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String line = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", language);
			json.put("type", 1);
			json.put("data", data);
			line = HttpUtil.post("http://api.gardanex.com/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + lineServiceCode(language)
					+ "&whitelist=" + whiteList, json.toString());
			// A reply that is not valid Base64 makes decode throw IllegalArgumentException; the
			// catch then returns null instead of the raw reply.
			result = new String(Base64.decode(line, Base64.DEFAULT), "UTF-8");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeHandLine; it also Base64-decodes the reply.
	 */
	public static String recognizeHandLineSecure(String language, String data,
			String androidKey, String whiteList) {

		if (language == null || data == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String line = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", language);
			json.put("type", 1);
			json.put("data", data);
			line = HttpUtil.postSecure("https://api.gardanex.com/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + lineServiceCode(language)
					+ "&whitelist=" + whiteList, json.toString());
			result = new String(Base64.decode(line, Base64.DEFAULT), "UTF-8");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps chns, chnt and en to their HWServiceCode line codes. Any other value, including an
	 * empty string, keeps the simplified Chinese default, so fr, for example, is sent with
	 * HANDLINE_CHNS.
	 */
	private static String lineServiceCode(String language) {
		String SERVICECODE = HWServiceCode.HANDLINE_CHNS; // Simplified
		// Chinese APIID
		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				SERVICECODE = HWServiceCode.HANDLINE_CHNS; // Simplified
																		// Chinese
																		// APIID
			} else if (language.equals("chnt")) {
				SERVICECODE = HWServiceCode.HANDLINE_CHNT; // Traditional
																		// Chinese
																		// APIID
			} else if (language.equals("en")) {
				SERVICECODE = HWServiceCode.HANDLINE_EN; // English
																		// APIID
			}
		}
		return SERVICECODE;
	}

	/**
	 * Same as recognizeHandLine but with type 2 in the body and the service code taken from
	 * lineServiceCodeType2.
	 */
	public static String recognizeHandLineType2(String language, String data,
			String androidKey, String whiteList) {

		if (language == null || data == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String line = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", language);
			json.put("type", 2);
			json.put("data", data);
			line = HttpUtil.post("http://api.gardanex.com/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + lineServiceCodeType2(language)
					+ "&whitelist=" + whiteList, json.toString());
			result = new String(Base64.decode(line, Base64.DEFAULT), "UTF-8");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeHandLineType2; the reply is decoded in the same way.
	 */
	public static String recognizeHandLineType2Secure(String language,
			String data, String androidKey, String whiteList) {

		if (language == null || data == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String line = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", language);
			json.put("type", 2);
			json.put("data", data);
			line = HttpUtil.postSecure("https://api.gardanex.com/rt/ws/v1/hand/line?key="
					+ androidKey + "&code=" + lineServiceCodeType2(language)
					+ "&whitelist=" + whiteList, json.toString());
			result = new String(Base64.decode(line, Base64.DEFAULT), "UTF-8");
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Holds the same mapping as lineServiceCode as a separate copy, so editing one does not change
	 * the other.
	 */
	private static String lineServiceCodeType2(String language) {
		String SERVICECODE = HWServiceCode.HANDLINE_CHNS; // Simplified
		// Chinese APIID
		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				SERVICECODE = HWServiceCode.HANDLINE_CHNS; // Simplified
																		// Chinese
																		// APIID
			} else if (language.equals("chnt")) {
				SERVICECODE = HWServiceCode.HANDLINE_CHNT; // Traditional
																		// Chinese
																		// APIID
			} else if (language.equals("en")) {
				SERVICECODE = HWServiceCode.HANDLINE_EN; // English
																		// APIID
			}
		}
		return SERVICECODE;
	}

	/**
	 * Sends type as a string and leaves the language out of the body; language only picks the
	 * service code through handSingleServiceCode. The reply is Base64-decoded as in
	 * recognizeHandLine.
	 */
	public static String recognizeHandSingle(String type, String language,
			String data, String androidKey, String whiteList) {

		if (type == null || language == null || data == null
				|| androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String single = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("type", type);
			json.put("data", data);
			single = HttpUtil
					.post("http://api.gardanex.com/rt/ws/v1/hand/single?key="
							+ androidKey + "&code="
							+ handSingleServiceCode(language) + "&whitelist="
							+ whiteList, json.toString());
			result = new String(Base64.decode(single, Base64.DEFAULT), "UTF-8");

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * HTTPS form of recognizeHandSingle.
	 */
	public static String recognizeHandSingleSecure(String type,
			String language, String data, String androidKey, String whiteList) {

		if (type == null || language == null || data == null
				|| androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String single = null;
		JSONObject json = null;
		String result = null;

		try {
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("type", type);
			json.put("data", data);
			single = HttpUtil
					.postSecure("https://api.gardanex.com/rt/ws/v1/hand/single?key="
							+ androidKey + "&code="
							+ handSingleServiceCode(language) + "&whitelist="
							+ whiteList, json.toString());
			result = new String(Base64.decode(single, Base64.DEFAULT), "UTF-8");

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps chns, chnt and en to the HANDSINGLE codes; unknown or empty values fall back to
	 * HANDSINGLE_CHNS.
	 */
	private static String handSingleServiceCode(String language) {

		String SERVICECODE = HWServiceCode.HANDSINGLE_CHNS; // Simplified
		// Chinese APIID
		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				SERVICECODE = HWServiceCode.HANDSINGLE_CHNS; // Simplified
																		// Chinese
																		// APIID
			} else if (language.equals("chnt")) {
				SERVICECODE = HWServiceCode.HANDSINGLE_CHNT; // Traditional
																		// Chinese
																		// APIID
			} else if (language.equals("en")) {
				SERVICECODE = HWServiceCode.HANDSINGLE_EN; // English
																		// APIID
			}
		}
		return SERVICECODE;
	}

	/**
	 * Decodes the file subsampled toward 960 by 640 and passes it through ImageUtil.adjustBitmap.
	 * It then encodes the result and posts lang, color original and image to the business card
	 * service that businessCardServiceCode chooses.
	 */
	public static String recognizeBusinessCardFromPath(String language,
			String picPath, String androidKey, String whiteList) {

		if (language == null || picPath == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(picPath, op);

			int w = 960;// This param just like the expected with needed image
			int h = 640;
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			op.inJustDecodeBounds = false;

			Bitmap bitmap1 = BitmapFactory.decodeFile(picPath, op);
			// adjustBitmap receives the subsampled bitmap, not the full-size file, so any
			// adjustment works on the reduced image.
			Bitmap bitmap2 = ImageUtil.adjustBitmap(bitmap1);
			data = BitmapUtil.encodeBitmapData(bitmap2);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("lang", language);
				json.put("color", "original");
				json.put("image", data);
				// The same language value drives both the lang field and the service code, so the
				// two always agree.
				card = HttpUtil.post(
						"http://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
								+ androidKey + "&code="
								+ businessCardServiceCode(language)
								+ "&whitelist=" + whiteList, json.toString());
				return card;
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Bitmap form of recognizeBusinessCardFromPath; it skips subsampling but still applies
	 * ImageUtil.adjustBitmap before encoding.
	 */
	public static String recognizeBusinessCard(String language,
			Bitmap picBitmap, String androidKey, String whiteList) {

		if (language == null || picBitmap == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {

			Bitmap bitmap = ImageUtil.adjustBitmap(picBitmap);
			data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) {
				json = new JSONObject();
				json.put("uid", HWCloudManager.UID);
				json.put("lang", language);
				json.put("color", "original");
				json.put("image", data);
				card = HttpUtil.post(
						"http://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
								+ androidKey + "&code="
								+ businessCardServiceCode(language)
								+ "&whitelist=" + whiteList, json.toString());
				return card;
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Plain-HTTP counterpart of requestBusinessCardOcrSecure, for callers that already hold
	 * encoded image text; unlike that method, it does not check for null arguments.
	 */
	public static String requestBusinessCardOcr(String language, String data,
			String androidKey, String whiteList) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("uid", HWCloudManager.UID);
		json.put("lang", language);
		json.put("color", "original");
		json.put("image", data);

		String url = "http://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
				+ androidKey + "&code=" + businessCardServiceCode(language)
				+ "&whitelist=" + whiteList;

		return HttpUtil.post(url, json.toString());
	}
	
	/**
	 * HTTPS form of recognizeBusinessCardFromPath; once the image is encoded it delegates to
	 * requestBusinessCardOcrSecure.
	 */
	public static String recognizeBusinessCardFromPathSecure(String language, String picPath,String androidKey, String whiteList){

		if (language == null || picPath == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(picPath, op);

			int w = 960;// This param just like the expected with needed image
			int h = 640;
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			op.inJustDecodeBounds = false;

			Bitmap bitmap1 = BitmapFactory.decodeFile(picPath, op);
			Bitmap bitmap2 = ImageUtil.adjustBitmap(bitmap1);
			data = BitmapUtil.encodeBitmapData(bitmap2);
			if (data != null) {

				return requestBusinessCardOcrSecure(language, data, androidKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * HTTPS form of recognizeBusinessCard; it adjusts and encodes the bitmap and then delegates to
	 * requestBusinessCardOcrSecure.
	 */
	public static String recognizeBusinessCardSecure(String language,
			Bitmap picBitmap, String androidKey, String whiteList){

		if (language == null || picBitmap == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}

		String data = null;
		JSONObject json = null;

		try {

			Bitmap bitmap = ImageUtil.adjustBitmap(picBitmap);
			data = BitmapUtil.encodeBitmapData(bitmap);
			if (data != null) {
				return requestBusinessCardOcrSecure(language, data, androidKey, whiteList);
			} else {
				json = new JSONObject();
				json.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				json.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				return json.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * The null check is repeated because callers outside this file may pass data directly.
	 */
	public static String requestBusinessCardOcrSecure(String language, String data, String androidKey, String whiteList) throws JSONException{
		if (language == null || data == null || androidKey == null
				|| whiteList == null) {
			return paramMissingResponse();
		}
		JSONObject json = new JSONObject();
		json.put("uid", HWCloudManager.UID);
		json.put("lang", language);
		json.put("color", "original");
		json.put("image", data);

		String url = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg?key="
				+ androidKey + "&code=" + businessCardServiceCode(language)
				+ "&whitelist=" + whiteList;

		return HttpUtil.postSecure(url, json.toString());
	}
	/**
	 * Besides chns, chnt and en, this lookup accepts auto; unknown or empty languages fall back to
	 * BCARD_CHNS.
	 */
	private static String businessCardServiceCode(String language) {
		String SERVICECODE = HWServiceCode.BCARD_CHNS; // Simplified
		// Chinese
		// APIID
		if (language != null && !language.equals("")) {
			if (language.equals("chns")) {
				SERVICECODE = HWServiceCode.BCARD_CHNS; // Simplified
																		// Chinese
																		// APIID
			} else if (language.equals("chnt")) {
				SERVICECODE = HWServiceCode.BCARD_CHNT; // Traditional
																		// Chinese
																		// APIID
			} else if (language.equals("en")) {
				SERVICECODE = HWServiceCode.BCARD_EN; // English
																		// APIID
			} else if (language.equals("auto")) {
				// The auto code is a literal here rather than an HWServiceCode constant.
				SERVICECODE = "cf22e3bb-d41c-47e0-aa44-a92984f5829d"; // Auto
																		// APIID
			}
		}
		return SERVICECODE;
	}

	/**
	 * Sends lang and color as empty strings. There is no separate branch for null encoded data, so
	 * whatever encodeBitmapData returns goes into the image field.
	 */
	public static String recognizeIdCardFromPath(String picPath,
			String androidKey, String whiteList) {

		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, op);
			int w = 960;// This param just like the expected with needed image
			int h = 640;
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			op.inJustDecodeBounds = false;

			Bitmap bitmap = BitmapFactory.decodeFile(picPath, op);
			data = BitmapUtil.encodeBitmapData(bitmap);

			// The body is built unconditionally after encoding, unlike the business card and
			// number methods, which return IMAGE_DATA_IS_ERROE first.
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", "");
			json.put("color", "");
			json.put("image", data);
			card = HttpUtil
					.post("http://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.IDCARD
							+ "&whitelist=" + whiteList, json.toString());

			return card;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Bitmap form of recognizeIdCardFromPath; it has the same body with empty lang and color and
	 * uses HWServiceCode.IDCARD.
	 */
	public static String recognizeIdCard(Bitmap picBitmap, String androidKey,
			String whiteList) {

		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {

			data = BitmapUtil.encodeBitmapData(picBitmap);

			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("lang", "");
			json.put("color", "");
			json.put("image", data);
			card = HttpUtil
					.post("http://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.IDCARD
							+ "&whitelist=" + whiteList, json.toString());

			return card;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * This HTTPS variant sends only uid and image, without the lang and color fields of
	 * recognizeIdCardFromPath, and catches only JSONException.
	 */
	public static String recognizeIdCardFromPathSecure(String picPath,
			String androidKey, String whiteList){

		if (picPath == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {

			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, op);
			int w = 960;// This param just like the expected with needed image
			int h = 640;
			op.inSampleSize = BitmapUtil.calculateInSampleSize(op, w, h);
			op.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(picPath, op);
			data = BitmapUtil.encodeBitmapData(bitmap);
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", data);
			card = HttpUtil.postSecure("https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.IDCARD
							+ "&whitelist=" + whiteList, json.toString());

			return card;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * HTTPS bitmap variant, with the same two-field body and JSONException-only catch as
	 * recognizeIdCardFromPathSecure.
	 */
	public static String recognizeIdCardSecure(Bitmap picBitmap,
			String androidKey, String whiteList){
		if (picBitmap == null || androidKey == null || whiteList == null) {
			return paramMissingResponse();
		}

		String card = null;
		String data = null;
		JSONObject json = null;

		try {
			data = BitmapUtil.encodeBitmapData(picBitmap);
			json = new JSONObject();
			json.put("uid", HWCloudManager.UID);
			json.put("image", data);
			card = HttpUtil.postSecure("https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg?key="
							+ androidKey
							+ "&code=" + HWServiceCode.IDCARD
							+ "&whitelist=" + whiteList, json.toString());
			return card;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Reads the whole file into memory in 10 KB chunks and returns null when the path does not
	 * exist; IOException propagates to the caller's catch.
	 */
	private static byte[] readFileBytes(String path) throws IOException {

		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream fis = new FileInputStream(new File(path));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] b = new byte[10 * 1024];
		int n = 0;
		// read returns -1 at end of stream, and n can be smaller than the buffer, so only the
		// first n bytes of each chunk are written.
		while ((n = fis.read(b)) != -1) {
			baos.write(b, 0, n);
		}
		fis.close();
		byte[] result = baos.toByteArray();
		return result;
	}

	// True when every argument is null or an empty string.
	private static boolean isAllEmpty(Object... strs) {

		// A call such as isAllEmpty(error) with error null passes a one-element array holding
		// null, which the loop handles; this branch covers only an explicit null array.
		if (strs == null) {
			return true;
		}
		for (Object str : strs) {
			// Comparing with equals on the empty string treats any non-String object as non-empty;
			// an error JSON string, for example, makes the result false.
			if (str != null && !"".equals(str)) {
				return false;
			}
		}
		return true;
	}

}
