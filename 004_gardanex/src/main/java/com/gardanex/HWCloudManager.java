package com.gardanex;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.gardanex.face.GardanexCloudClient;
import com.gardanex.utils.HttpUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * OCR识别引擎接口封装
 */
public class HWCloudManager {
	/**
	 * Kept so generateID can reach system services after construction.
	 */
	private Context context;
	private String androidKey;
	/**
	 * 签名信息与包名拼接后的字符串
	 */
	private String authInfo;
	/**
	 * 设备号
	 */
	public static String UID;

	/**
	 * 构造函数，传入开发者信息
	 */
	public HWCloudManager(Context context, String androidKey, String uid) {
		this.context = context;
		this.androidKey = androidKey;
		// The context must be stored first, because getPackageName here and generateID below both
		// read it.
		String packageName = this.context.getPackageName();
		HttpUtil h = new HttpUtil(this.context);
		String signatureInfo = h.getSignature(packageName);
		// The signature and package name are joined with ";", e.g. "<signature>;com.example.app".
		// Every recognition call sends this string together with androidKey.
		authInfo = signatureInfo + ";" + packageName;
		Log.i("HWCloudManager", authInfo);
		// UID is static, so the most recently constructed instance sets it for every caller.
		UID = generateID();
	}

	/**
	 * Same setup as the three-argument constructor.
	 */
	public HWCloudManager(Context context, String androidKey) {
		this.context = context;
		this.androidKey = androidKey;
		String packageName = this.context.getPackageName();
		HttpUtil h = new HttpUtil(this.context);
		String signatureInfo = h.getSignature(packageName);
		authInfo = signatureInfo + ";" + packageName;
		Log.i("HWCloudManager", authInfo);
		UID = generateID();
	}

	/**
	 * 名片识别接口
	 */
	public String cardLanguage(String langList, String picList) {
		// Each plain method and its 4Https twin pass identical arguments. Only the client call
		// differs: the 4Https one goes to the matching Secure variant.
		return GardanexCloudClient.recognizeBusinessCardFromPath(langList,
				picList, androidKey, authInfo);
	}

	public String cardLanguage4Https(String langList, String picList) {
		return GardanexCloudClient.recognizeBusinessCardFromPathSecure(langList,
				picList, androidKey, authInfo);
	}

	public String cardLanguage(String langList, Bitmap picList) {
		return GardanexCloudClient.recognizeBusinessCard(langList, picList,
				androidKey, authInfo);
	}

	public String cardLanguage4Https(String langList, Bitmap picList) {
		return GardanexCloudClient.recognizeBusinessCardSecure(langList, picList,
				androidKey, authInfo);
	}

	/**
	 * 文本识别接口
	 */
	public String textLanguage(String langList, String picFile) {
		// Text recognition goes through HttpUtil rather than GardanexCloudClient.
		return HttpUtil.recognizeTextFromPath(langList, picFile, androidKey,
				authInfo);
	}

	public String textLanguage4Https(String langList, String picFile) {
		return HttpUtil.recognizeTextFromPathSecure(langList, picFile,
				androidKey, authInfo);
	}

	public String textLanguage(String langList, Bitmap picList) {
		return HttpUtil.recognizeText(langList, picList, androidKey, authInfo);
	}

	public String textLanguage4Https(String langList, Bitmap picList) {
		return HttpUtil.recognizeTextSecure(langList, picList, androidKey,
				authInfo);
	}

	public String numberRecg(String filePath) {
		return GardanexCloudClient.recognizeNumberFromPath(filePath, androidKey,
				authInfo);
	}

	public String numberRecg4Https(String filePath) {
		return GardanexCloudClient.recognizeNumberFromPathSecure(filePath,
				androidKey, authInfo);
	}

	public String numberRecg(Bitmap bitmap) {
		return GardanexCloudClient.recognizeNumberFromBitmap(bitmap, androidKey,
				authInfo);
	}

	public String numberRecg4Https(Bitmap bitmap) {
		return GardanexCloudClient.recognizeNumberFromBitmapSecure(bitmap,
				androidKey, authInfo);
	}

	/**
	 * 公式识别接口
	 */
	public String formulaOCRLanguage(String picFile) {
		// Image formula recognition also goes through HttpUtil. formulaLanguage below sends
		// formula data to GardanexCloudClient instead.
		return HttpUtil.recognizeFormulaFromPath(picFile, androidKey, authInfo);
	}

	public String formulaOCRLanguage(Bitmap bitmap) {
		return HttpUtil.recognizeFormulaFromBitmap(bitmap, androidKey, authInfo);
	}

	public String formulaOCRLanguage4Https(String picFile) {
		return HttpUtil.recognizeFormulaFromPathSecure(picFile, androidKey,
				authInfo);
	}

	public String formulaOCRLanguage4Https(Bitmap bitmap) {
		return HttpUtil.recognizeFormulaFromBitmapSecure(bitmap, androidKey,
				authInfo);
	}

	/**
	 * 身份证识别接口
	 */
	public String idCardLanguage(String picFile) {
		return GardanexCloudClient.recognizeIdCardFromPath(picFile, androidKey,
				authInfo);
	}

	public String idCardLanguage(Bitmap picList) {
		return GardanexCloudClient.recognizeIdCard(picList, androidKey, authInfo);
	}

	public String idCardLanguage4Https(String picFile) {
		return GardanexCloudClient.recognizeIdCardFromPathSecure(picFile,
				androidKey, authInfo);
	}

	public String idCardLanguage4Https(Bitmap picList) {
		return GardanexCloudClient.recognizeIdCardSecure(picList, androidKey,
				authInfo);
	}

	/**
	 * 手写单字识别接口
	 * 
	 * @param handSingleData 手写数据
	 */
	public String handSingleLanguage(String handSingleType, String handSingleLang,
			String handSingleData) {
		return GardanexCloudClient.recognizeHandSingle(handSingleType, handSingleLang, handSingleData,
				androidKey, authInfo);
	}

	public String handSingleLanguage4Https(String handSingleType, String handSingleLang,
			String handSingleData) {
		return GardanexCloudClient.recognizeHandSingleSecure(handSingleType, handSingleLang,
				handSingleData, androidKey, authInfo);
	}

	/**
	 * 手写整行识别接口
	 * 
	 * @param handLineData 手写数据
	 */
	public String handLineLanguage(String handLineLang, String handLineData) {
		return GardanexCloudClient.recognizeHandLine(handLineLang, handLineData, androidKey, authInfo);
	}

	public String handLineLanguage4Https(String handLineLang, String handLineData) {
		return GardanexCloudClient.recognizeHandLineSecure(handLineLang, handLineData, androidKey,
				authInfo);
	}

	/**
	 * 手写重叠接口
	 * 
	 * @param handLineData 手写数据
	 */
	public String handRepeatLanguage(String handLineLang, String handLineData) {
		// Overlapped handwriting uses the line type 2 call with the same line arguments.
		return GardanexCloudClient.recognizeHandLineType2(handLineLang, handLineData, androidKey,
				authInfo);
	}

	public String handRepeatLanguage4Https(String handLineLang, String handLineData) {
		return GardanexCloudClient.recognizeHandLineType2Secure(handLineLang, handLineData,
				androidKey, authInfo);
	}
	
	/**
	 * 公式识别接口
	 */
	public String formulaLanguage(String formulaData) {
		return GardanexCloudClient.recognizeFormula(formulaData, androidKey, authInfo);
	}
	public String formulaLanguage4Https(String formulaData) {
		return GardanexCloudClient.recognizeFormulaSecure(formulaData, androidKey, authInfo);
	}
	
	
	/**
	 * 年龄识别接口
	 */
  public String faceAgeLanguage(Bitmap bitmap) {
    return GardanexCloudClient.recognizeFaceAge(bitmap, androidKey, authInfo);
  }

  public String faceAgeLanguage4Https(Bitmap bitmap) {
    return GardanexCloudClient.recognizeFaceAgeSecure(bitmap, androidKey, authInfo);
  }

  /**
   * 颜值识别接口
   */
  public String faceKplLanguage(Bitmap bitmap) {
    return GardanexCloudClient.recognizeFaceKpl(bitmap, androidKey, authInfo);
  }

  public String faceKplLanguage4Https(Bitmap bitmap) {
    return GardanexCloudClient.recognizeFaceKplSecure(bitmap, androidKey, authInfo);
  }
	
  public String faceAgeLanguage(String imgpath) {
    return GardanexCloudClient.recognizeFaceAgeFromPath(imgpath, androidKey, authInfo);
  }

  public String faceAgeLanguage4Https(String imgpath) {
    return GardanexCloudClient.recognizeFaceAgeFromPathSecure(imgpath, androidKey, authInfo);
  }

  /**
   * 颜值识别接口
   */
  public String faceKplLanguage(String imgpath) {
    return GardanexCloudClient.recognizeFaceKplFromPath(imgpath, androidKey, authInfo);
  }

  public String faceKplLanguage4Https(String imgpath) {
    return GardanexCloudClient.recognizeFaceKplFromPathSecure(imgpath, androidKey, authInfo);
  }
	
	/**
	 * 设备号获取方法，具体的算法如代码所示
	 */
  public String generateID() {
    String m_szLongID = null;
    String m_szImei = null;
    String m_szDevIDShort = null;
    String m_szAndroidID = null;
    String m_szWLANMAC = null;
    String m_szBTMAC = null;
    TelephonyManager telephonyManager = null;
    BluetoothAdapter bluetoothAdapter = null;
    WifiManager wifiManager = null;
    WifiInfo wifiInfo = null;
    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    m_szImei = telephonyManager.getDeviceId();
    // The short ID is "35" followed by one digit per Build field, that field's length mod 10.
    // Thirteen fields give 15 characters; a 12-character MODEL adds "2".
    m_szDevIDShort =
        "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
            + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
            + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
            + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
            + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
            + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
            + (Build.USER.length() % 10);
    m_szAndroidID =
        Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    wifiInfo = wifiManager.getConnectionInfo();
    m_szWLANMAC = wifiInfo.getMacAddress();

    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    m_szBTMAC = bluetoothAdapter.getAddress();
    // Java appends a null part as the text "null", so the combined string still forms when one
    // source returns null.
    m_szLongID =
        m_szImei + m_szDevIDShort + m_szAndroidID + m_szWLANMAC + m_szBTMAC;
	    MessageDigest m = null;
	    try {
	      m = MessageDigest.getInstance("MD5");
	    } catch (NoSuchAlgorithmException e) {
	      e.printStackTrace();
	    }
	    // MD5 of the combined string always yields 16 bytes.
	    m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
	    byte[] p_md5Data = m.digest();
	    String m_szUniqueID = new String();
	    for (int i = 0; i < p_md5Data.length; i++) {
	      // The mask turns negative bytes into 0..255, e.g. (byte)0xF3, which is -13, becomes 243
	      // and prints as "f3".
	      int b = (0xFF & p_md5Data[i]);
	      // Values 0..15 print as one hex digit, so the leading 0 keeps every byte at two
	      // characters. The 16 bytes therefore become 32 characters.
	      if (b <= 0xF) // 如果是一位的话，补0
	        m_szUniqueID += "0";
	      m_szUniqueID += Integer.toHexString(b); // hex格式的字符串
	    }
	    // Uppercasing turns, for example, "0a" into "0A".
	    return m_szUniqueID.toUpperCase(); // 最终的设备唯一ID
  }
	
}
