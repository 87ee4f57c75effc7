package com.gardanex;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.gardanex.handapi.FormulaLanguage;
import com.gardanex.handapi.HandLineLanguage;
import com.gardanex.handapi.HandSingleLanguage;
import com.gardanex.ocrapi.CardLanguage;
import com.gardanex.ocrapi.IDCardLanguage;
import com.gardanex.ocrapi.TextLanguage;
import com.gardanex.utils.CurrentInfo;

/**
 * HWCloudManager 核心类，所有的用户请求由该类提供接口进行
 * 
 */
public class HWCloudManager {
	private static final String TAG = "HWCloudManager";// 打印LOG的标签
	private Context context;
	private String androidKey;
	private String serviceCode;
	private String whitelist;

	public HWCloudManager(Context context, String androidKey, String serviceCode) {
		this.context = context;
		this.androidKey = androidKey;
		this.serviceCode = serviceCode;
		String packName = context.getPackageName();
		CurrentInfo currentInfo = new CurrentInfo(this.context);
		String signature = currentInfo.getAppSignature(packName);
		whitelist = signature+";"+packName;
		Log.i(TAG, whitelist);
	}
	
	public HWCloudManager(Context context, String androidKey) {
		this.context = context;
		this.androidKey = androidKey;
		String packName = context.getPackageName();
		CurrentInfo currentInfo = new CurrentInfo(this.context);
		String signature = currentInfo.getAppSignature(packName);
		whitelist = signature+";"+packName;
		Log.i(TAG, whitelist);
	}
	
	/**
	 * 对名片语言包图片进行识别
	 * 
	 * @param language
	 *            服务器端语言码
	 * @param imgPath
	 *            未编码的名片图片路径
	 * @return 已编码的名片识别结果串
	 */
	public String cardLanguage(String language, String imgPath) {
		return CardLanguage.cardDiscern(language, imgPath, androidKey,whitelist);
	}
	public String cardLanguage4Https(String language, String imgPath) {
		return CardLanguage.cardDiscern4Https(language, imgPath, androidKey,whitelist);
	}

	/**
	 * 对名片语言包图片Bitmap进行识别
	 * 
	 * @param language
	 *            服务器端语言码
	 * @param bmp
	 *            名片图片Bitmap
	 * @return 已编码的名片识别结果串
	 */
	public String cardLanguage(String language, Bitmap bmp) {
		return CardLanguage.cardDiscern(language, bmp, androidKey,whitelist);
	}
	public String cardLanguage4Https(String language, Bitmap bmp) {
		return CardLanguage.cardDiscern4Https(language, bmp, androidKey,whitelist);
	}

	/**
	 * 对文字识别语言包图片进行识别
	 * 
	 * @param language
	 *            服务器端语言码
	 * @param imgPath
	 *            未编码的文字图片路径
	 * @return 已编码的文字识别结果串
	 */
	public String textLanguage(String language, String imgPath) {
		return TextLanguage.textDiscern(language, imgPath, androidKey,whitelist);
	}
	public String textLanguage4Https(String language, String imgPath) {
		return TextLanguage.textDiscern4Https(language, imgPath, androidKey,whitelist);
	}

	/**
	 * 对文字识别语言包图片Bitmap进行识别
	 * 
	 * @param language
	 *            服务器端语言码
	 * @param bmp
	 *            文字图片Bitmap
	 * @return 已编码的文字识别结果串
	 */
	public String textLanguage(String language, Bitmap bmp) {
		return TextLanguage.textDiscern(language, bmp, androidKey,whitelist);
	}
	public String textLanguage4Https(String language, Bitmap bmp) {
		return TextLanguage.textDiscern4Https(language, bmp, androidKey,whitelist);
	}

	/**
	 * 对手写语包行图片进行识别
	 * 
	 * @param language
	 *            服务器端语言码
	 * 
	 * @param line
	 *            手写语包data格式行数据
	 * @return 已编码的手写语包行识别结果串
	 */
	public String handLineLanguage(String language, String line) {
		return HandLineLanguage.lineDiscern(language, line, androidKey,whitelist);
	}
	public String handLineLanguage4Https(String language, String line) {
		return HandLineLanguage.lineDiscern4Https(language, line, androidKey,whitelist);
	}

	/**
	 * 对手写语包单字图片进行识别
	 * 
	 * @param type
	 *            数据类型
	 * @param language
	 *            服务器端语言码
	 * 
	 * @param single
	 *            手写语包data格式单字数据
	 * @return 已编码的手写语包单字识别结果串
	 */
	public String handSingleLanguage(String type, String language, String single) {
		
		return HandSingleLanguage.singleDiscern(type, language, single, androidKey,whitelist);

	}
	public String handSingleLanguage4Https(String type, String language, String single) {
		return HandSingleLanguage.singleDiscern4Https(type, language, single, androidKey,whitelist);
	}
	/**
	 * 对身份证OCR图片进行识别
	 * 
	 * @param imgStr
	 *            已编码的身份证图片
	 * @return 已编码的身份证识别结果串
	 */
	public String idCardLanguage(String imgStr) {
		
		return IDCardLanguage.idCardDiscern(imgStr, androidKey,whitelist);
	}
	public String idCardLanguage4Https(String imgStr) {
		return IDCardLanguage.idCardDiscern4Https(imgStr, androidKey,whitelist);
	}
	/**
	 * 对手写公式图片进行识别
	 * 
	 * @param formula
	 *            已编码的公式识别数据串包
	 * @return 已编码的公式识别结果串
	 */
	public String formulaLanguage(String formula) {
		return FormulaLanguage.formulaDiscern(formula, androidKey,whitelist);
	}
	public String formulaLanguage4Https(String formula) {
		return FormulaLanguage.formulaDiscern4Https(formula, androidKey,whitelist);
	}
}
