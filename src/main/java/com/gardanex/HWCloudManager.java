package com.gardanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardanex.face.FaceRecg;
import com.gardanex.face.GardanexCloudClient;
import com.gardanex.handapi.HandLineRecg;
import com.gardanex.ocrapi.BankCardOcr;
import com.gardanex.ocrapi.BusinessLicenseOcr;
import com.gardanex.ocrapi.DriverCardOcr;
import com.gardanex.ocrapi.IdCardOcr;
import com.gardanex.ocrapi.PassportOcr;
import com.gardanex.ocrapi.TableLanguageOcr;
import com.gardanex.ocrapi.VehicleCardOcr;
import com.gardanex.ocrverify.FaceIdCardVerifier;
import com.gardanex.ocrverify.FaceIdVerifier;
import com.gardanex.ocrverify.IdCardVerifier;
import com.gardanex.utils.HttpUtil;
import com.gardanex.utils.PackageSignatures;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facade over the cloud recognizers. Every recognition method forwards its arguments to one static
 * recognizer call, adds this instance's androidKey and packageSign, and returns that call's string
 * unchanged. Methods ending in 4Https call the recognizer's Https variant with the same arguments.
 * Path and Bitmap overloads differ only in which recognizer entry point receives the image.
 */
public class HWCloudManager {

	/**
	 * Kept only so generateID can reach the system services and content resolver after
	 * construction.
	 */
	private Context context = null;
	private String androidKey = null;
	/**
	 * Built once per instance as "<hash>;<packageName>" and sent unchanged with every request. For
	 * example, hash "a1b2" and package "org.sample.app" give "a1b2;org.sample.app".
	 */
	private String packageSign = null;
	
	/**
	 * Static, so it is shared by every instance and overwritten each time any constructor runs.
	 * Readers see the ID from the most recent construction, and it stays null until the first one.
	 */
	public static String UID = null;
	public static String deviceSignature = null;

	/**
	 * Constructor method
	 * @param context : An environment of application
	 * @param androidKey : A number to recognise who you are  
	 * @param debugKey	:	unused
	 */
	public HWCloudManager(Context context, String androidKey, String debugKey) {
 
		// The context must be non-null. It is dereferenced right below for the package name and
		// later inside generateID.
		this.context = context;
		this.androidKey = androidKey;

		String packageName = context.getPackageName();
		PackageSignatures ps = new PackageSignatures(context);
		// The hash is looked up by this app's own package name, so the sign always describes the
		// calling application.
		String hashNumber = ps.getSignatureFingerprint(packageName);
		// The order is hash, then ';', then package name. A null hash is concatenated as the text
		// "null" rather than throwing.
		this.packageSign = hashNumber + ";" + packageName;

		// The full package sign is written to the log at info level on every construction.
		Log.i("HWCloudManager", this.packageSign);
		
		// This must run after the context is assigned, because generateID reads this.context for
		// the telephony, settings and Wi-Fi lookups. Moving it earlier would throw a
		// NullPointerException.
		UID = generateID();
		deviceSignature = generateDeviceId();
	}
	
	/**
	 * Constructor method
	 * @param context : An environment of application
	 * @param androidKey : A number to recognise who you are  
	 */
	public HWCloudManager(Context context, String androidKey) {
 
		// This constructor builds the same state as the three-argument one, which takes debugKey
		// and never reads it.
		this.context = context;
		this.androidKey = androidKey;

		String packageName = context.getPackageName();
		PackageSignatures ps = new PackageSignatures(context);
		String hashNumber = ps.getSignatureFingerprint(packageName);
		this.packageSign = hashNumber + ";" + packageName;

		Log.i("HWCloudManager", this.packageSign);
		
		UID = generateID();
		deviceSignature = generateDeviceId();
	}
	
	/**
	 * recognize a card
	 * @param lang:recognition language
	 * @param picPath:image path 
	 */
	public String cardLanguage(String lang, String picPath) {
		// The language code is passed through as given.
		return GardanexCloudClient.recognizeBusinessCardFromPath(lang, picPath, androidKey, packageSign);
	}

	/**
	 * recognize a card over https
	 * @param lang:recognition language
	 * @param picPath:image path 
	 */
	public String cardLanguage4Https(String lang, String picPath) {
		return GardanexCloudClient.recognizeBusinessCardFromPathSecure(lang, picPath, androidKey, packageSign);
	}

	/**
	 * recognize a card
	 * @param lang:recognition language
	 * @param picBitmap:image bitmap
	 */
	public String cardLanguage(String lang, Bitmap picBitmap) {
		return GardanexCloudClient.recognizeBusinessCard(lang, picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a card over https
	 * @param lang:recognition language
	 * @param picBitmap:image bitmap 
	 */
	public String cardLanguage4Https(String lang, Bitmap picBitmap) {
		return GardanexCloudClient.recognizeBusinessCardSecure(lang, picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize text
	 * @param lang:recognition language
	 * @param picPath:image path 
	 */
	public String textLanguage(String lang, String picPath) {
		return HttpUtil.recognizeTextFile(lang, picPath, androidKey, packageSign);
	}
 
	/**
	 * recognize text over https
	 * @param lang:recognition language
	 * @param picPath:image path 
	 */
	public String textLanguage4Https(String lang, String picPath) {
		return HttpUtil.recognizeTextFileSecure(lang, picPath, androidKey, packageSign);
	}

	/**
	 * recognize text
	 * @param lang:recognition language
	 * @param picBitmap:image bitmap
	 */
	public String textLanguage(String lang, Bitmap picBitmap) {
		return HttpUtil.recognizeTextBitmap(lang, picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize text over https
	 * @param lang:recognition language
	 * @param picBitmap:image bitmap 
	 */
	public String textLanguage4Https(String lang, Bitmap picBitmap) {
		return HttpUtil.recognizeTextBitmapSecure(lang, picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize numbers
	 * @param picPath:image path
	 */
	public String numberRecg(String picPath) {
		return GardanexCloudClient.recognizeNumberFromPath(picPath, androidKey, packageSign);
	}
 
	/**
	 * recognize numbers over https
	 * @param picPath:image path 
	 */
	public String numberRecg4Https(String picPath) {
		return GardanexCloudClient.recognizeNumberFromPathSecure(picPath, androidKey, packageSign);
	}
 
	/**
	 * recognize numbers
	 * @param picBitmap:image bitmap
	 */
	public String numberRecg(Bitmap picBitmap) {
		return GardanexCloudClient.recognizeNumberFromBitmap(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize numbers over https
	 * @param picBitmap:image bitmap 
	 */
	public String numberRecg4Https(Bitmap picBitmap) {
		return GardanexCloudClient.recognizeNumberFromBitmapSecure(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a table
	 * @param type:table type
	 * @param picPath:image path 
	 */
	public String tableLanguage(String type, String picPath) {
		// The table type is forwarded as the first argument, ahead of the image path.
		return TableLanguageOcr.recognizeTableFile(type, picPath, androidKey, packageSign);
	}

	/**
	 * recognize a table over https
	 * @param type:table type
	 * @param picPath:image path
	 */
	public String tableLanguage4Https(String type, String picPath) {
		return TableLanguageOcr.recognizeTableFileHttps(type, picPath, androidKey, packageSign);
	}

	/**
	 * recognize a table
	 * @param type:table type
	 * @param picBitmap:picture bitmap
	 */
	public String tableLanguage(String type, Bitmap picBitmap) {
		return TableLanguageOcr.recognizeTableBitmap(type, picBitmap, androidKey, packageSign);
	}
 
	/**
	 * recognize a table over https
	 * @param type:table type
	 * @param picBitmap:image bitmap 
	 */
	public String tableLanguage4Https(String type, Bitmap picBitmap) {
		return TableLanguageOcr.recognizeTableBitmapHttps(type, picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a bank card
	 * @param picPath
	 */
	public String bankCardLanguage(String picPath) {
		return BankCardOcr.recognizeBankCardFile(picPath, androidKey, packageSign);
	}

	/**
	 * recognize a bank card
	 * @param picBitmap
	 */
	public String bankCardLanguage(Bitmap picBitmap) {
		return BankCardOcr.recognizeBankCardBitmap(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a bank card over https
	 * @param picPath
	 */
	public String bankCardLanguage4Https(String picPath) {
		return BankCardOcr.recognizeBankCardFileHttps(picPath, androidKey, packageSign);
	}

	/**
	 * recognize a bank card over https
	 * @param picBitmap
	 */
	public String bankCardLanguage4Https(Bitmap picBitmap) {
		return BankCardOcr.recognizeBankCardBitmapHttps(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a cropped bank card
	 * @param picPath
	 */
	public String bankCardCropLanguage(String picPath) {
		// The Crop variants forward to separate recognizeCropped entry points, not the full-card
		// ones. Which one is called depends only on the method name, not on the image.
		return BankCardOcr.recognizeCroppedBankCardFile(picPath, androidKey, packageSign);
	}

	/**
	 * recognize a cropped bank card
	 * @param picBitmap
	 */
	public String bankCardCropLanguage(Bitmap picBitmap) {
		return BankCardOcr.recognizeCroppedBankCardBitmap(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a cropped bank card over https
	 * @param picPath
	 */
	public String bankCardCropLanguage4Https(String picPath) {
		return BankCardOcr.recognizeCroppedBankCardFileHttps(picPath, androidKey, packageSign);
	}

	/**
	 * recognize a cropped bank card over https
	 * @param picBitmap
	 */
	public String bankCardCropLanguage4Https(Bitmap picBitmap) {
		return BankCardOcr.recognizeCroppedBankCardBitmapHttps(picBitmap, androidKey, packageSign);
	}


	/**
	 * recognize a vehicle card
	 * @param picPath
	 */
	public String vehicleCardLanguage(String picPath) {
		return VehicleCardOcr.recognizeVehicleCardFile(picPath, androidKey,
				packageSign);
	}

	/**
	 * recognize a vehicle card
	 * @param picBitmap
	 */
	public String vehicleCardLanguage(Bitmap picBitmap) {
		return VehicleCardOcr.recognizeVehicleCardBitmap(picBitmap, androidKey,
				packageSign);
	}

	/**
	 * recognize a vehicle card over https
	 * @param picPath
	 */
	public String vehicleCardLanguage4Https(String picPath) {
		return VehicleCardOcr.recognizeVehicleCardFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a vehicle card over https
	 * @param picBitmap
	 */
	public String vehicleCardLanguage4Https(Bitmap picBitmap) {
		return VehicleCardOcr.recognizeVehicleCardBitmapHttps(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a cropped vehicle card
	 * @param picPath
	 */
	public String vehicleCardCropLanguage(String picPath) {
		return VehicleCardOcr.recognizeCroppedVehicleCardFile(picPath, androidKey,
				packageSign);
	}

	/**
	 * recognize a cropped vehicle card
	 * @param picBitmap
	 */
	public String vehicleCardCropLanguage(Bitmap picBitmap) {
		return VehicleCardOcr.recognizeCroppedVehicleCardBitmap(picBitmap, androidKey,
				packageSign);
	}

	/**
	 * recognize a cropped vehicle card over https
	 * @param picPath
	 */
	public String vehicleCardCropLanguage4Https(String picPath) {
		return VehicleCardOcr.recognizeCroppedVehicleCardFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a cropped vehicle card over https
	 * @param picBitmap
	 */
	public String vehicleCardCropLanguage4Https(Bitmap picBitmap) {
		return VehicleCardOcr.recognizeCroppedVehicleCardBitmapHttps(picBitmap, androidKey, packageSign);
	}
	
	
	/**
	 * recognize a driver card
	 * 
	 * @param picPath
	 */
	public String driverCardLanguage(String picPath) {
		return DriverCardOcr.recognizeDriverCardFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a driver card
	 * 
	 * @param picBitmap
	 */
	public String driverCardLanguage(Bitmap picBitmap) {
		return DriverCardOcr.recognizeDriverCardBitmap(picBitmap, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a driver card over https
	 * 
	 * @param picPath
	 */
	public String driverCardLanguage4Https(String picPath) {
		return DriverCardOcr.recognizeDriverCardFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a driver card over https
	 * 
	 * @param picBitmap
	 */
	public String driverCardLanguage4Https(Bitmap picBitmap) {
		return DriverCardOcr.recognizeDriverCardBitmapHttps(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a cropped driver card
	 * 
	 * @param picPath
	 */
	public String driverCardCropLanguage(String picPath) {
		return DriverCardOcr.recognizeCroppedDriverCardFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a cropped driver card
	 * 
	 * @param picBitmap
	 */
	public String driverCardCropLanguage(Bitmap picBitmap) {
		return DriverCardOcr.recognizeCroppedDriverCardBitmap(picBitmap, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a cropped driver card over https
	 * 
	 * @param picPath
	 */
	public String driverCardCropLanguage4Https(String picPath) {
		return DriverCardOcr.recognizeCroppedDriverCardFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a cropped driver card over https
	 * 
	 * @param picBitmap
	 */
	public String driverCardCropLanguage4Https(Bitmap picBitmap) {
		return DriverCardOcr.recognizeCroppedDriverCardBitmapHttps(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a passport
	 * 
	 * @param picPath
	 */
	public String passportLanguage(String picPath) {
		return PassportOcr.recognizePassportFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a passport
	 * 
	 * @param picBitmap
	 */
	public String passportLanguage(Bitmap picBitmap) {
		return PassportOcr.recognizePassportBitmap(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a passport over https
	 * 
	 * @param picPath
	 */
	public String passportLanguage4Https(String picPath) {
		return PassportOcr.recognizePassportFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a passport over https
	 * 
	 * @param picBitmap
	 */
	public String passportLanguage4Https(Bitmap picBitmap) {
		return PassportOcr.recognizePassportBitmapHttps(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a printed formula
	 * 
	 * @param picPath
	 */
	public String formulaOCRLanguage(String picPath) {
		return HttpUtil.recognizeFormulaFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a printed formula
	 * 
	 * @param picBitmap
	 */
	public String formulaOCRLanguage(Bitmap picBitmap) {
		return HttpUtil.recognizeFormulaBitmap(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a printed formula over https
	 * 
	 * @param picPath
	 */
	public String formulaOCRLanguage4Https(String picPath) {
		return HttpUtil.recognizeFormulaFileSecure(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a printed formula over https
	 * 
	 * @param picBitmap
	 */
	public String formulaOCRLanguage4Https(Bitmap picBitmap) {
		return HttpUtil.recognizeFormulaBitmapSecure(picBitmap, androidKey, packageSign);
	}
	/**
	 * recognize an id card
	 * 
	 * @param picPath
	 */
	public String idCardLanguage(String picPath) {
		return GardanexCloudClient.recognizeIdCardFromPath(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize an id card
	 * 
	 * @param picBitmap
	 */
	public String idCardLanguage(Bitmap picBitmap) {
		return GardanexCloudClient.recognizeIdCard(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize an id card over https
	 * 
	 * @param picPath
	 */
	public String idCardLanguage4Https(String picPath) {
		return GardanexCloudClient.recognizeIdCardFromPathSecure(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize an id card over https
	 * 
	 * @param picBitmap
	 */
	public String idCardLanguage4Https(Bitmap picBitmap) {
		return GardanexCloudClient.recognizeIdCardSecure(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a cropped id card
	 * 
	 * @param picPath
	 */
	public String idCardCropLanguage(String picPath) {
		return IdCardOcr.recognizeCroppedIdCardFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a cropped id card
	 * 
	 * @param picBitmap
	 */
	public String idCardCropLanguage(Bitmap picBitmap) {
		return IdCardOcr.recognizeCroppedIdCardBitmap(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a cropped id card over https
	 * 
	 * @param picPath
	 */
	public String idCardCropLanguage4Https(String picPath) {
		return IdCardOcr.recognizeCroppedIdCardFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a cropped id card over https
	 * 
	 * @param picBitmap
	 */
	public String idCardCropLanguage4Https(Bitmap picBitmap) {
		return IdCardOcr.recognizeCroppedIdCardBitmapHttps(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a business license
	 * 
	 * @param picPath
	 */
	public String businessLicenseLanguage(String picPath) {
		return BusinessLicenseOcr.recognizeBusinessLicenseFile(picPath, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a business license
	 * 
	 * @param picBitmap
	 */
	public String businessLicenseLanguage(Bitmap picBitmap) {
		return BusinessLicenseOcr.recognizeBusinessLicenseBitmap(picBitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize a business license over https
	 * 
	 * @param picPath
	 */
	public String businessLicenseLanguage4Https(String picPath) {
		return BusinessLicenseOcr.recognizeBusinessLicenseFileHttps(picPath, androidKey,
				packageSign);
	}
	/**
	 * recognize a business license over https
	 * 
	 * @param picBitmap
	 */
	public String businessLicenseLanguage4Https(Bitmap picBitmap) {
		return BusinessLicenseOcr.recognizeBusinessLicenseBitmapHttps(picBitmap, androidKey, packageSign);
	}

	/**
	 * recognize a word
	 * 
	 * @param type
	 * @param lang
	 * @param handSingleData
	 */
	public String handSingleLanguage(String type, String lang,
			String handSingleData) {
		// type, lang and the stroke data are forwarded in that order, ahead of the key and sign.
		return GardanexCloudClient.recognizeHandSingle(type, lang, handSingleData, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a word over https
	 * 
	 * @param type
	 * @param lang
	 * @param handSingleData
	 */
	public String handSingleLanguage4Https(String type, String lang,
			String handSingleData) {
		return GardanexCloudClient.recognizeHandSingleSecure(type, lang, handSingleData, androidKey,
				packageSign);
	}
	
	/**
	 * recognize a line
	 * 
	 * @param lang
	 * @param handLineData
	 */
	public String handLineLanguage(String lang, String handLineData) {
		return GardanexCloudClient.recognizeHandLine(lang, handLineData, androidKey, packageSign);
	}
 
	/**
	 * recognize a line over https
	 * 
	 * @param lang
	 * @param handLineData
	 */
	public String handLineLanguage4Https(String lang, String handLineData) {
		return GardanexCloudClient.recognizeHandLineSecure(lang, handLineData, androidKey, packageSign);
	}
 
	/**
	 * recognize many lines
	 * 
	 * @param lang
	 * @param handLineData
	 */
	public String handRepeatLanguage(String lang, String handLineData) {
		// This uses the same parameters as handLineLanguage but forwards to
		// GardanexCloudClient.recognizeHandLineType2, which the doc comment describes as recognizing many lines.
		return GardanexCloudClient.recognizeHandLineType2(lang, handLineData, androidKey, packageSign);
	}

	/**
	 * recognize many lines over https
	 * 
	 * @param lang
	 * @param handLineData
	 */
	public String handRepeatLanguage4Https(String lang, String handLineData) {
		return GardanexCloudClient.recognizeHandLineType2Secure(lang, handLineData, androidKey, packageSign);
	}
 
	/**
	 * recognize a handwritten formula
	 * 
	 * @param formulaData
	 */
	public String formulaLanguage(String formulaData) {
		return GardanexCloudClient.recognizeFormula(formulaData, androidKey, packageSign);
	}
 
	/**
	 * recognize a handwritten formula over https
	 * 
	 * @param formulaData
	 */
	public String formulaLanguage4Https(String formulaData) {
		return GardanexCloudClient.recognizeFormulaSecure(formulaData, androidKey, packageSign);
	}

	/**
	 * recognize age
	 * 
	 * @param bitmap
	 */
	public String faceAgeLanguage(Bitmap bitmap) {
		return GardanexCloudClient.recognizeFaceAge(bitmap, androidKey, packageSign);
	}
 
	/**
	 *  recognize age over https
	 * 
	 * @param bitmap
	 */
	public String faceAgeLanguage4Https(Bitmap bitmap) {
		return GardanexCloudClient.recognizeFaceAgeSecure(bitmap, androidKey, packageSign);
	}
	
 
	/**
	 * recognize Glasses,Exp,Hair
	 * 
	 * @param bitmap
	 */
	public String faceKplLanguage(Bitmap bitmap) {
		return GardanexCloudClient.recognizeFaceKpl(bitmap, androidKey, packageSign);
	}
 
	/**
	 * recognize Glasses,Exp,Hair over https
	 * 
	 * @param bitmap
	 */
	public String faceKplLanguage4Https(Bitmap bitmap) {
		return GardanexCloudClient.recognizeFaceKplSecure(bitmap, androidKey, packageSign);
	}
	
	/**
	 * compare a face with an id card photo
	 * 
	 * @param faceBitmap
	 * @param idCardBitmap
	 */
	public String face2IdCardLanguage(Bitmap faceBitmap, Bitmap idCardBitmap) {
		// Argument order matters: the face bitmap goes first and the id card bitmap second,
		// matching compareFaceIdCardBitmaps.
		return FaceRecg.compareFaceIdCardBitmaps(faceBitmap, idCardBitmap, androidKey, packageSign);
	}  

	/**
	 * compare a face with an id card photo over https
	 * 
	 * @param faceBitmap
	 * @param idCardBitmap
	 */
	public String face2IdCardLanguage4Https(Bitmap faceBitmap, Bitmap idCardBitmap) {
		return FaceRecg.compareFaceIdCardBitmapsHttps(faceBitmap, idCardBitmap, androidKey, packageSign);
	} 

	/**
	 * face the same person
	 * 
	 * @param face1Bitmap
	 * @param face2Bitmap
	 */
	public String face2FaceLanguage(Bitmap face1Bitmap, Bitmap face2Bitmap) {
		// The two face images are forwarded in the order given.
		return FaceRecg.compareFacesBitmaps(face1Bitmap, face2Bitmap, androidKey, packageSign);
	}

	/**
	 * face the same person over https
	 * 
	 * @param face1Bitmap
	 * @param face2Bitmap
	 */
	public String face2FaceLanguage4Https(Bitmap face1Bitmap, Bitmap face2Bitmap) {
		return FaceRecg.compareFacesBitmapsHttps(face1Bitmap, face2Bitmap, androidKey, packageSign);
	}
	
	/**
	 * recognize age
	 * 
	 * @param path
	 */
	public String faceAgeLanguage(String path) {
		return GardanexCloudClient.recognizeFaceAgeFromPath(path, androidKey, packageSign);
	}

	/**
	 * recognize age over https
	 * 
	 * @param path
	 */
	public String faceAgeLanguage4Https(String path) {
		return GardanexCloudClient.recognizeFaceAgeFromPathSecure(path, androidKey, packageSign);
	}

	/**
	 * recognize Glasses,Exp,Hair
	 * 
	 * @param path
	 */
	public String faceKplLanguage(String path) {
		return GardanexCloudClient.recognizeFaceKplFromPath(path, androidKey, packageSign);
	}

	/**
	 * recognize Glasses,Exp,Hair over https
	 * 
	 * @param path
	 */
	public String faceKplLanguage4Https(String path) {
		return GardanexCloudClient.recognizeFaceKplFromPathSecure(path, androidKey, packageSign);
	}
	
	/**
	 * compare a face with an id card photo
	 * 
	 * @param facePath
	 * @param idCardPath
	 */
	public String face2IdCardLanguage(String facePath, String idCardPath) {
		return FaceRecg.compareFaceIdCardFiles(facePath, idCardPath, androidKey, packageSign);
	} 
	
	/**
	 * compare a face with an id card photo over https
	 * 
	 * @param facePath
	 * @param idCardPath
	 */
	public String face2IdCardLanguage4Https(String facePath, String idCardPath) {
		return FaceRecg.compareFaceIdCardFilesHttps(facePath, idCardPath, androidKey, packageSign);
	} 
	
	/**
	 * face the same person
	 * 
	 * @param face1Path
	 * @param face2Path
	 */
	public String face2FaceLanguage(String face1Path, String face2Path) {
		return FaceRecg.compareFacesFiles(face1Path, face2Path, androidKey, packageSign);
	}
	
	/**
	 * face the same person over https
	 * 
	 * @param face1Path
	 * @param face2Path
	 */
	public String face2FaceLanguage4Https(String face1Path, String face2Path) {
		return FaceRecg.compareFacesFilesHttps(face1Path, face2Path, androidKey, packageSign);
	}
	
	/**
	 * face pose estimation
	 * 
	 * @param bitmap
	 * @param instruction
	 */
	public String facePoseLanguage(Bitmap bitmap, String instruction) {
		// The instruction string is forwarded as is, between the image and the key.
		return FaceRecg.estimatePoseBitmap(bitmap, instruction, androidKey, packageSign);
	}

	/**
	 * face pose estimation over https
	 * 
	 * @param bitmap
	 * @param instruction
	 */
	public String facePoseLanguage4Https(Bitmap bitmap,  String instruction) {
		return FaceRecg.estimatePoseBitmapHttps(bitmap,  instruction, androidKey, packageSign);
	}

	/**
	 * face pose estimation
	 * 
	 * @param path
	 * @param instruction
	 */
	public String facePoseLanguage(String path,  String instruction) {
		return FaceRecg.estimatePoseFile(path,  instruction, androidKey, packageSign);
	}

	/**
	 * face pose estimation over https
	 * 
	 * @param path
	 * @param instruction
	 */
	public String facePoseLanguage4Https(String path, String instruction) {
		return FaceRecg.estimatePoseFileHttps(path,  instruction, androidKey, packageSign);
	}

	/**
	 * faceIdCard
	 * 
	 * @param idCardPicPath
	 * @param facePicPath
	 */
	public String faceIdCardOcrVerifyLanguage(String idCardPicPath, String facePicPath) {
		// This forwards to FaceIdCardVerifier, with the id card image first and the face image
		// second. The faceIdCardVerifyLanguage methods below use the separate FaceIdVerifier.
		return FaceIdCardVerifier.verifyFaceIdCardFiles(idCardPicPath, facePicPath, androidKey, packageSign);
	}
 
	/**
	 * faceIdCard
	 * 
	 * @param idCardPicBitmap
	 * @param facePicBitmap
	 */
	public String faceIdCardOcrVerifyLanguage(Bitmap idCardPicBitmap, Bitmap facePicBitmap) {
		return FaceIdCardVerifier.verifyFaceIdCardBitmaps(idCardPicBitmap, facePicBitmap, androidKey, packageSign);
	}
 
	/**
	 * faceIdCard over https
	 * 
	 * @param idCardPicPath
	 * @param facePicPath
	 */
	public String faceIdCardOcrVerifyLanguage4Https(String idCardPicPath, String facePicPath) {
		return FaceIdCardVerifier.verifyFaceIdCardFilesHttps(idCardPicPath, facePicPath, androidKey, packageSign);
	}

	/**
	 * faceIdCard over https
	 * 
	 * @param idCardPicBitmap
	 * @param facePicBitmap
	 */
	public String faceIdCardOcrVerifyLanguage4Https(Bitmap idCardPicBitmap, Bitmap facePicBitmap) {
		return FaceIdCardVerifier.verifyFaceIdCardBitmapsHttps(idCardPicBitmap, facePicBitmap, androidKey, packageSign);
	}
 

	/**
	 * face
	 * 
	 * @param idCardPicPath
	 * @param facePicPath
	 */
	public String faceIdCardVerifyLanguage(String idCardPicPath, String facePicPath) {
		// This uses FaceIdVerifier rather than FaceIdCardVerifier, although the parameter names
		// and their order match the methods above.
		return FaceIdVerifier.verifyFaceIdFiles(idCardPicPath, facePicPath, androidKey, packageSign);
	}
 
	/**
	 * face
	 * 
	 * @param idCardPicBitmap
	 * @param facePicBitmap
	 */
	public String faceIdCardVerifyLanguage(Bitmap idCardPicBitmap, Bitmap facePicBitmap) {
		return FaceIdVerifier.verifyFaceIdBitmaps(idCardPicBitmap, facePicBitmap, androidKey, packageSign);
	}
 
	/**
	 * face over https
	 * 
	 * @param idCardPicPath
	 * @param facePicPath
	 */
	public String faceIdCarVerifyLanguage4Https(String idCardPicPath, String facePicPath) {
		// This is the https counterpart of the path overload above. It forwards to
		// verifyFaceIdFilesHttps with the same argument order.
		return FaceIdVerifier.verifyFaceIdFilesHttps(idCardPicPath, facePicPath, androidKey, packageSign);
	}

	/**
	 * face over https
	 * 
	 * @param idCardPicBitmap
	 * @param facePicBitmap
	 */
	public String faceIdCardVerifyLanguage4Https(Bitmap idCardPicBitmap, Bitmap facePicBitmap) {
		return FaceIdVerifier.verifyFaceIdBitmapsHttps(idCardPicBitmap, facePicBitmap, androidKey, packageSign);
	}

	/**
	 * check validate
	 * 
	 * @param picPath
	 */
	public String idCardOcrVerifyLanguage(String picPath) {
		return IdCardVerifier.verifyIdCardFile(picPath, androidKey, packageSign);
	}
 
	/**
	 * check validate
	 * 
	 * @param picBitmap
	 */
	public String idCardOcrVerifyLanguage(Bitmap picBitmap) {
		return IdCardVerifier.verifyIdCardBitmap(picBitmap, androidKey, packageSign);
	}
 
	/**
	 * check validate over https
	 * 
	 * @param picPath
	 */
	public String idCardOcrVerifyLanguage4Https(String picPath) {
		return IdCardVerifier.verifyIdCardFileHttps(picPath, androidKey, packageSign);
	}

	/**
	 * check validate over https
	 * 
	 * @param picBitmap
	 */
	public String idCardOcrVerifyLanguage4Https(Bitmap picBitmap) {
		return IdCardVerifier.verifyIdCardBitmapHttps(picBitmap, androidKey, packageSign);
	}


 
	/**
	 * recognize a line
	 * 
	 * @param lang
	 * @param type
	 * @param handLineData
	 * @param version
	 * @param result
	 */
	public String handLineLanguagePrivate(String lang, String type,
			String handLineData, String version, String result) {
		// Unlike handLineLanguage, this passes the caller's type, version and result straight to
		// recognizeHandLinePrivate. The key and sign are appended last.
		return HandLineRecg.recognizeHandLinePrivate(lang, type, handLineData, version, result,
				androidKey, packageSign);
	}
 
	/**
	 * recognize a line over https
	 * 
	 * @param lang
	 * @param type
	 * @param handLineData
	 * @param version
	 * @param result
	 */
	public String handLineLanguage4HttpsPrivate(String lang, String type,
			String handLineData, String version, String result) {
		// This is the https counterpart of the private line call. The argument order is the same:
		// lang, type, data, version, result, key, sign.
		return HandLineRecg.recognizeHandLinePrivateHttps(lang, type,handLineData, version, result,
				androidKey, packageSign);
	}
	
	/**
	 * Unique identifier for generation, using the phone serial number, device information, device hardware information etc.
	 * 
	 * @return generated unique identifier
	 */
	public String generateID() {
		// This assumes the device exposes a telephony service. If getSystemService returns null,
		// the next call throws.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMEI serial number;
		String serial = deviceId(tm);
		// The fixed prefix "35" plus thirteen one-digit values always gives exactly 15 characters.
		// Each digit is a field length modulo 10.
		StringBuilder buildDigits = new StringBuilder();
		buildDigits.append("35");
		// Digits derived from the Build information
		buildDigits.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10).append(Build.CPU_ABI.length() % 10)
				.append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
				.append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10)
				.append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10); // 13 digits
		// For example, a BRAND of 7 characters adds "7", a MODEL of 12 adds "2", and an empty TAGS
		// adds "0". Any field over 9 characters wraps to its last digit.
		// The Android ID is used as returned, and a null value is kept.
		String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String wifiaddress = wifi.getConnectionInfo().getMacAddress();
		// getDefaultAdapter returns null when the device has no Bluetooth hardware, which is why
		// the address below is guarded.
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Devices without Bluetooth have no default adapter
		String bluetoothaddress = bluetooth != null ? bluetooth.getAddress() : null;

		// String concatenation writes any null part as the four characters "null". The hashed
		// input therefore always has a value, and a missing serial, MAC or Bluetooth address still
		// gives a stable ID for that device. The parts are joined with no separators, in a fixed
		// order. Reordering them changes every generated ID.
		String deviceIDs = serial + buildDigits + uuid + wifiaddress + bluetoothaddress;
		// Hash with MD5
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The digest covers exactly the bytes passed here. Any change to the input string, its
		// encoding or the length argument produces a different ID for the same device.
		md5.update(deviceIDs.getBytes(), 0, deviceIDs.length());
		// MD5 always yields 16 bytes, so the hex string built below is always 32 characters.
		byte[] md5Bytes = md5.digest();
		String hex = new String();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking with 0xFF turns Java's signed byte into 0 to 255. Without it, a byte such as
			// -1 would become a negative int, and toHexString would print "ffffffff" instead of
			// "ff".
			int value = md5Bytes[i] & 0xFF;
			// Values 0 to 15 print as a single hex digit, so a leading zero keeps every byte at
			// two characters. For example, 0x0A becomes "0a", not "a". Dropping this would shorten
			// the ID and let different digests collide.
			if (value <= 0xF) {
				hex += "0";
			}
			hex += Integer.toHexString(value);
		}
		// Uppercasing happens once, after all bytes are appended. A byte of 0x0A therefore ends up
		// as "0A" in the final ID.
		hex = hex.toUpperCase();
		return hex;
	}

	/**
	 * Builds an upper-case MD5 hex digest from device and hardware identifiers.
	 */
	public String generateDeviceId() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, androidId, macAddr, btAddr, id;
		tmDevice = "" + deviceId(tm);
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
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		btAddr = bluetooth != null ? bluetooth.getAddress() : null;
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
                int val = md5Bytes[i] & 0xff;
                if (val <= 0xf)
                        hexValues.append("0");
                hexValues.append(Integer.toHexString(val));
        }
        return hexValues.toString().toUpperCase();
	}

	/**
	 * The IMEI, or null where the system withholds it: without READ_PHONE_STATE, and from apps on
	 * Android 10 and later, getDeviceId throws a SecurityException.
	 */
	private static String deviceId(TelephonyManager tm) {
		try {
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
