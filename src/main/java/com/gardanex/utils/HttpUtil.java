package com.gardanex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.gardanex.ErrorCode;
import com.gardanex.HWCloudManager;
import com.gardanex.face.GardanexCloudClient;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class includes routines that recognize content of image file or bitmap.
 * Caller must ensure that the parameter string is in expected form.
 * It returns error response if wrong parameter are fund.
 */
public class HttpUtil {
	private Context context;
	private PackageManager packageManager;
	
	/** Create an instance with context
	 *  
	 * @param context Caller's context
	 */
	public HttpUtil(Context context) {
		this.context = context;
		packageManager = this.context.getPackageManager();
    }

	/**
	 * Get MD5 value of an app's signature, as colon-separated hex pairs
	 * 
	 * @param packName Package name
	 * @return MD5 value, or null on failure
	 */
	public final String getPackageSignatureMd5( String packName ) {
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
            final Signature[] signatures = packageInfo.signatures;
            final byte[] cert = signatures[0].toByteArray();
            return certificateToMd5Hex(cert);
        } catch (Exception e) { 
    		e.printStackTrace();
        }
        return null;
    }
	
    private static String certificateToMd5Hex(byte[] data) {
		try {  
			CertificateFactory cf;
			cf = CertificateFactory.getInstance("X.509");
			X509Certificate c = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(data));
			byte[] content = c.getEncoded();
			MessageDigest md = MessageDigest.getInstance("MD5");			
			String str = bytesToHex(md.digest(content));
			StringBuffer sb = new StringBuffer();
	        for (int i=0; i<str.length(); i++) {
	            sb.append(str.charAt(i));
	            if (i>0 && i%2 == 1 && i< str.length() -1) {
	                sb.append(":");
	            }
	        }
			return sb.toString();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
    }

    /** Recognize artificial formulas in a image file and return result as JSONObject string.<br/>
     * 
     * @param picPath The full path to the image
     * @param androidKey Caller's api key
     * @param whitelist String contains formula classes to recognize.
     * @return The result of recognition. This string will be NULL if an unexpected exception happened.
     */
	public static String recognizeFormulaFile(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		
		String response = null;
		Bitmap bitmap = null;
		Bitmap lowResBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			lowResBitmap = ImageUtil.scaleToPixelBudget(bitmap);
			String imageData = BitmapUtil.encodeBitmapData(lowResBitmap);
			
			if ( imageData != null )				
				response = sendFormulaRequest(imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	

    /** Recognize artificial formulas in bitmap and return result as JSONObjest string.
     * 
     * @param bitmap The bitmap to be recognized.
     * @param androidKey Caller's api key
     * @param whitelist String contains formula classes to recognize.
     * @return The result of recognition. This string will be NULL if an unexpected exception happened.
     */
	public static String recognizeFormulaBitmap(Bitmap bitmap, String androidKey, String whitelist) {
		if (bitmap == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		
		String response = null;
		Bitmap lowResBitmap = null;
		try {
			lowResBitmap = ImageUtil.scaleToPixelBudget(bitmap);
			String imageData = BitmapUtil.encodeBitmapData(lowResBitmap);
			if (imageData != null)			
				response = sendFormulaRequest(imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	public static String sendFormulaRequest(String imageData,String androidKey, String whitelist) throws JSONException {
		String response = null;
		final String CODE = "YOUR_FORMULA_SERVICE_CODE";

		JSONObject request = new JSONObject();
		request.put("uid", HWCloudManager.UID);
		request.put("color", "original");
		request.put("image", imageData);
		String url = "http://api.recognition.example/rt/ws/v1/ocr/formula/recg?key="+ androidKey + "&code=" + CODE + "&whitelist=" + whitelist;
		
		response = post(url, request.toString());
	
		return response;
	}
	
	
    /** Same as recognizeFormulaFile, except that the network communication is over HTTPS.
     * 
     * @see #recognizeFormulaFile(String, String, String)
     */
	public static String recognizeFormulaFileSecure(String picPath, String androidKey, String whitelist) {
		if (picPath == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		
		String response = null;
		Bitmap bitmap = null;
		Bitmap lowResBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 720);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			lowResBitmap = ImageUtil.scaleToPixelBudget(bitmap);
			String imageData = BitmapUtil.encodeBitmapData(lowResBitmap);
			
			if ( imageData != null )				
				response = sendFormulaRequestSecure(imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	

    /** Same as recognizeFormulaBitmap, except that the network communication is over HTTPS.
     * 
     * @see #recognizeFormulaBitmap(Bitmap, String, String)
     */
	public static String recognizeFormulaBitmapSecure(Bitmap bitmap, String androidKey, String whitelist) {
		if (bitmap == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		
		String response = null;
		Bitmap lowResBitmap = null;
		try {
			lowResBitmap = ImageUtil.scaleToPixelBudget(bitmap);
			String imageData = BitmapUtil.encodeBitmapData(lowResBitmap);
			if (imageData != null)			
				response = sendFormulaRequestSecure(imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	public static String sendFormulaRequestSecure(String imageData,String androidKey, String whitelist) throws JSONException {
		String response = null;
		
		final String CODE = "YOUR_FORMULA_SERVICE_CODE";

		JSONObject request = new JSONObject();
		request.put("uid", HWCloudManager.UID);
		request.put("color", "original");
		request.put("image", imageData);
		String url = "https://api.recognition.example/rt/ws/v1/ocr/formula/recg?key="+ androidKey + "&code=" + CODE + "&whitelist=" + whitelist;
		
		response = postSecure(url, request.toString());
	
		return response;
	}	
	
    /** Recognize machine-print in simplified chinese, traditional chinese or english.
     * This method recognizes image file content.
     * 
     * @param lanString Language string with values: "chns", "chnt", "en"; other values use "chns" service.
     * @param picPath The full path to the image.
     * @param androidKey Caller's api key
     * @param whitelist Whitelist string passed to the service.
     * @return The result of recognition. This string will be NULL if an unexpected exception happened.
     * @see #recognizeTextBitmap(String, Bitmap, String, String)
     */
	public static String recognizeTextFile(String lanString, String picPath, String androidKey, String whitelist) {
		if (lanString == null || picPath == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		String response = null;
		Bitmap bitmap = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			String imageData = BitmapUtil.encodeBitmapData(bitmap);
			if (imageData != null)				
				response = sendTextRequest(lanString, imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

    /** Recognize machine-print in simplified chinese, traditional chinese or english.
     * This method recognizes bitmap content.
     * 
     * @param lanString Language string with values: "chns", "chnt", "en"; other values use "chns" service.
     * @param bitmap The bitmap to be recognized.
     * @param androidKey Caller's api key
     * @param whitelist Whitelist string passed to the service.
     * @return The result of recognition. This string will be NULL if an unexpected exception happened.
     * @see #recognizeTextFile(String, String, String, String)
     */
	public static String recognizeTextBitmap(String lanString, Bitmap bitmap, String androidKey, String whitelist) {
		if (lanString == null || bitmap == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		String response = null;
		try {

			String imageData = BitmapUtil.encodeBitmapData(bitmap);
			if (imageData != null)
				response = sendTextRequest(lanString, imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public static String sendTextRequest(String lanString, String imageData,String androidKey, String whitelist) throws JSONException {
		String response = null;
		
		JSONObject request = new JSONObject();
		request.put("uid", HWCloudManager.UID);
		request.put("lang", lanString);
		request.put("color", "original");
		request.put("image", imageData);
		String url = "http://api.recognition.example/rt/ws/v1/ocr/text/recg?key="+ androidKey + "&code=" + serviceCodeForLanguage(lanString) + "&whitelist=" + whitelist;

		response = post(url, request.toString());
	
		return response;
	}
	
	
    /** Same as recognizeTextFile,except that the network communication is over HTTPS.
     * 
     * @see #recognizeTextFile(String, String, String, String)
     */
	public static String recognizeTextFileSecure(String lanString, String picPath, String androidKey, String whitelist) {
		if (lanString == null || picPath == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		String response = null;
		Bitmap bitmap = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 960, 640);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			String imageData = BitmapUtil.encodeBitmapData(bitmap);
			if (imageData != null)				
				response = sendTextRequestSecure(lanString, imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	

    /** Same as recognizeTextBitmap, except that the network communication is over HTTPS.
     * 
     * @see #recognizeTextBitmap(String, Bitmap, String, String)
     */
	public static String recognizeTextBitmapSecure(String lanString, Bitmap bitmap, String androidKey, String whitelist) {
		if (lanString == null || bitmap == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();

		String response = null;
		try {

			String imageData = BitmapUtil.encodeBitmapData(bitmap);
			if (imageData != null)
				response = sendTextRequestSecure(lanString, imageData, androidKey, whitelist);
			else {
				JSONObject _response = new JSONObject();			
				_response.put("code", ErrorCode.IMAGE_DATA_IS_ERROE.getCode());
				_response.put("result", ErrorCode.IMAGE_DATA_IS_ERROE.getMessage());
				
				response = _response.toString();
			}

			return response;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	
	public static String sendTextRequestSecure(String lanString, String imageData,String androidKey, String whitelist) throws JSONException {
		if (lanString == null || imageData == null || androidKey == null || whitelist == null)
			return GardanexCloudClient.paramMissingResponse();
		
		String response = null;		

		JSONObject request = new JSONObject();
		request.put("uid", HWCloudManager.UID);
		request.put("lang", lanString);
		request.put("color", "original");
		request.put("image", imageData);
		String url = "https://api.recognition.example/rt/ws/v1/ocr/text/recg?key="+ androidKey + "&code=" + serviceCodeForLanguage(lanString) + "&whitelist=" + whitelist;

		response = postSecure(url, request.toString());
	
		return response;
	}
	
	private static String serviceCodeForLanguage(String lanString) {
		final String SERVICE_CODE_CHNS = "YOUR_CHNS_SERVICE_CODE";
		final String SERVICE_CODE_CHNT = "YOUR_CHNT_SERVICE_CODE";
		final String SERVICE_CODE_EN = "YOUR_EN_SERVICE_CODE";
		String code = SERVICE_CODE_CHNS;
		if (lanString != null && !lanString.equals("")) {
			if (lanString.equals("chns")) {
				code = SERVICE_CODE_CHNS;
			} else if (lanString.equals("chnt")) {
				code = SERVICE_CODE_CHNT;
			} else if (lanString.equals("en")) {
				code = SERVICE_CODE_EN;
			}else {
				code = SERVICE_CODE_CHNS;
			}
		} else {		
			code = SERVICE_CODE_CHNS;
		}	

		return code;
	}
		
	
	static String bytesToHex(byte[] data) {
		char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
		StringBuilder sb = new StringBuilder(data.length<<1);
		for (int index=0; index<data.length; index++) {
			sb.append( digits[ (data[index] & 0xF0) >> 4 ] );
			sb.append( digits[ (data[index] & 0x0F) ] );
		}
		
		return sb.toString();
	}

	/**
	 * Post a string to server via HTTP.
	 * @param postUrl Data will be posted to this URL.
	 * @param data String to be posted.
	 * @return Server response to this post.
	 */
    public static String post(String postUrl, String data) {    	
    	StringBuilder sb = new StringBuilder();
    	HttpURLConnection conn = null;
    	try {
			URL url = new URL(postUrl);

			conn = (HttpURLConnection) url.openConnection();			
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
   
			Log.i("HTTP RESPONCE STATUS:",conn.getResponseCode()+"");
			
			InputStream in = conn.getInputStream();
			BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line=br.readLine()) != null) 
				sb.append(line);			
						
    	} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		}
    	finally {
    		if (conn != null)
    			conn.disconnect();
    	}
    	
    	return sb.toString();
    }
    
	
    /**
     * Post a string to server via HTTPS. The server certificate and host name are
     * checked by the platform defaults.
     * @param postUrl The data will be posted to this URL.
     * @param data String to be posted.
     * @return Server's response to this post.
     */
    public static String postSecure(String postUrl, String data) {
    	
    	StringBuilder sb = new StringBuilder();
    	
    	HttpsURLConnection urlConnection = null;
    	try {
    		SSLContext sc = SSLContext.getInstance("SSL");
    		// default trust managers
    		sc.init(null, 
        			null,
        			new SecureRandom());
    		URL url = new URL(postUrl);
    		urlConnection = (HttpsURLConnection) url.openConnection();   		
    		urlConnection.setConnectTimeout(10000);
    		urlConnection.setReadTimeout(10000);
	    	urlConnection.setSSLSocketFactory(sc.getSocketFactory());
	    	urlConnection.setDoInput(true);
	    	urlConnection.setDoOutput(true);
	    	urlConnection.setRequestMethod("POST");
	    	urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
	    	urlConnection.setUseCaches(false);
			OutputStream out = urlConnection.getOutputStream();
			out.write(data.getBytes());
   
			Log.i("HTTP RESPONCE STATUS:",urlConnection.getResponseCode()+"");
			
			BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
			String line;
			while ((line = br.readLine()) != null)
				sb.append(line);
			
			urlConnection.disconnect();
    	
    	} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e){
			e.printStackTrace();
		} finally {
    		if (urlConnection != null)
    			urlConnection.disconnect();
    	}
    	
    	return sb.toString();
    }

}
