package com.gardanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardanex.face.FaceApi;
import com.gardanex.handapi.FormulaRecognizer;
import com.gardanex.handapi.HandCharRecognizer;
import com.gardanex.handapi.HandLineAltRecognizer;
import com.gardanex.handapi.HandLineRecognizer;
import com.gardanex.ocrapi.BusinessCardRecognizer;
import com.gardanex.ocrapi.FormulaOcrRecognizer;
import com.gardanex.ocrapi.IdCardRecognizer;
import com.gardanex.ocrapi.TextRecognizer;
import com.gardanex.utils.PackageSignatures;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HWCloudManager {

	private static final String logTag = "HWCloudManager";
	private Context context;
	private String appKey = null;
	private String extraParam = null;
	private String appSignature = null;
	public static String deviceSignature = null;

	public HWCloudManager(Context context,String appKey,String extraParam)
	{
		this.context = context;
		this.appKey  = appKey;
		this.extraParam = extraParam;
		String pkg = context.getPackageName();
		PackageSignatures ps = new PackageSignatures(context);
		String temp = ps.getSignatureFingerprint(pkg);
		this.appSignature = temp+";"+pkg;
		Log.i(logTag, appSignature);
		deviceSignature = generateDeviceId();
	}
	
	public HWCloudManager(Context context,String appKey)
	{
		this.context = context;
		this.appKey  = appKey;
		String pkg = context.getPackageName();
		PackageSignatures ps = new PackageSignatures(context);
		String temp = ps.getSignatureFingerprint(pkg);
		this.appSignature = temp+";"+pkg;
		Log.i(logTag, appSignature);
		deviceSignature = generateDeviceId();
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of business card file
	 * @return string
	 */
	public String cardLanguage(String language,String path) {
		String data = BusinessCardRecognizer.recognizeBusinessCardFile(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of business card file
	 * @return string
	 */
	public String cardLanguage4Https(String language,String path) {
		String data = BusinessCardRecognizer.recognizeBusinessCardFileSecure(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param bitmap business card image
	 * @return string
	 */
	public String cardLanguage(String language,Bitmap bitmap) {
		String data = BusinessCardRecognizer.recognizeBusinessCardBitmap(language, bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param bitmap business card image
	 * @return string
	 */
	public String cardLanguage4Https(String language,Bitmap bitmap) {
		String data = BusinessCardRecognizer.recognizeBusinessCardBitmapSecure(language, bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of text file
	 * @return string
	 */
	public String textLanguage(String language,String path) {
		String data = TextRecognizer.recognizeTextFile(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of text file
	 * @return string
	 */
	public String textLanguage4Https(String language,String path) {
		String data = TextRecognizer.recognizeTextFileSecure(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param bitmap text image
	 * @return string
	 */
	public String textLanguage(String language,Bitmap bitmap) {
		String data = TextRecognizer.recognizeTextBitmap(language, bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param bitmap text image
	 * @return string
	 */
	public String textLanguage4Https(String language,Bitmap bitmap) {
		String data = TextRecognizer.recognizeTextBitmapSecure(language, bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param path of formula ocr file
	 * @return string
	 */
	public String formulaOCRLanguage(String path) {
		String data = FormulaOcrRecognizer.recognizeFormulaFile(path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param bitmap formula image
	 * @return string
	 */
	public String formulaOCRLanguage(Bitmap bitmap) {
		String data = FormulaOcrRecognizer.recognizeFormulaBitmap(bitmap, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of formula ocr file
	 * @return string
	 */
	public String formulaOCRLanguage4Https(String path) {
		String data = FormulaOcrRecognizer.recognizeFormulaFileSecure(path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param bitmap formula image
	 * @return string
	 */
	public String formulaOCRLanguage4Https(Bitmap bitmap) {
		String data = FormulaOcrRecognizer.recognizeFormulaBitmapSecure(bitmap, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of idCard ocr file
	 * @return string
	 */
	public String idCardLanguage(String path){
		String data = IdCardRecognizer.recognizeIdCardFile(path, this.appKey, this.appSignature);
		return data;
	}
	/**
	 * @param bitmap idCard image
	 * @return string
	 */
	public String idCardLanguage(Bitmap bitmap){
		String data = IdCardRecognizer.recognizeIdCardBitmap(bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param path of idCard ocr file
	 * @return string
	 */
	public String idCardLanguage4Https(String path){
		String data = IdCardRecognizer.recognizeIdCardFileSecure(path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param bitmap idCard image
	 * @return string
	 */
	public String idCardLanguage4Https(Bitmap bitmap){
		String data = IdCardRecognizer.recognizeIdCardBitmapSecure(bitmap, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand single file
	 * @param type types encoded by string
	 * @return string
	 */
	public String handSingleLanguage(String language,String path,String type) {
		String data = HandCharRecognizer.recognizeSingle(language, path, type, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand single file
	 * @param type types encoded by string
	 * @return string
	 */
	public String handSingleLanguage4Https(String language,String path,String type) {
		String data = HandCharRecognizer.recognizeSingleSecure(language, path, type, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand line file
	 * @return string
	 */
	public String handLineLanguage(String language,String path) {
		String data = HandLineRecognizer.recognizeLine(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand line file
	 * @return string
	 */
	public String handLineLanguage4Https(String language,String path) {
		String data = HandLineRecognizer.recognizeLineSecure(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand repeat file
	 * @return string
	 */
	public String handRepeatLanguage(String language,String path) {
		String data = HandLineAltRecognizer.recognizeLineAlt(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param language  languages encoded by string
	 * @param path of hand repeat file
	 * @return string
	 */
	public String handRepeatLanguage4Https(String language,String path) {
		String data = HandLineAltRecognizer.recognizeLineAltSecure(language, path, this.appKey, this.appSignature);
		return data;
	}
	
	/**
	 * @param path of formula file
	 * @return string
	 */
	public String formulaLanguage(String path) {
		String data = FormulaRecognizer.recognizeFormula(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of formula file
	 * @return string
	 */
	public String formulaLanguage4Https(String path) {
		String data = FormulaRecognizer.recognizeFormulaSecure(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of face age file
	 * @return string
	 */
	public String faceAgeLanguage(String path) {
		String data = FaceApi.recognizeFaceAge(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of face age file
	 * @return string
	 */
	public String faceAgeLanguage4Https(String path) {
		String data = FaceApi.recognizeFaceAgeHttps(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of faceKpl file
	 * @return string
	 */
	public String faceKplLanguage(String path) {
		String data = FaceApi.recognizeFaceKpl(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * @param path of faceKpl file
	 * @return string
	 */
	public String faceKplLanguage4Https(String path) {
		String data = FaceApi.recognizeFaceKplHttps(path, this.appKey,this.appSignature);
		return data;
	}
	
	/**
	 * Builds an upper-case MD5 hex digest from device and hardware identifiers.
	 */
	public String generateDeviceId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, androidId, serial, macAddr, btAddr, id;
		tmDevice = "" + tm.getDeviceId();
		id = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
				+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
				+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
				+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
				+ (Build.USER.length() % 10);
		androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		macAddr = wm.getConnectionInfo().getMacAddress();
		serial = null;
		btAddr = BluetoothAdapter.getDefaultAdapter().getAddress();
		String uniqueId = tmDevice + id + androidId + macAddr + btAddr;
		MessageDigest mdigest = null;
        try {
        	mdigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
        }
        mdigest.update(uniqueId.getBytes(), 0, uniqueId.length());
        byte[] md5Bytes = mdigest.digest();
        StringBuffer hexValues = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val <= 0xf)
                        hexValues.append("0");
                hexValues.append(Integer.toHexString(val));
        }
        return hexValues.toString().toUpperCase();
	}
}
