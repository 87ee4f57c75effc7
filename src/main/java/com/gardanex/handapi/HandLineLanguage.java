/*
 * Sends one line of handwriting to the hand line endpoint and returns the reply Base64-decoded as
 * UTF-8 text. The language picks the service code through getHandLineCode and is also sent in the
 * JSON body, beside the line data and a uid. The plain and HTTPS methods differ only in the
 * endpoint and the HttpUtil call.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.common.HWLangDict;
import com.gardanex.common.HWServiceCode;
import com.gardanex.common.HWURL;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

/**
 * HandLineLanguage 手写行语言包
 * 
 */
public class HandLineLanguage {

	/**
	 * 读取字符串，获取对应的base64字符串，进行行识别
	 * 
	 * @param lang       输入的语言(eg: chns - 简体中文; chnt - 繁体中文; en - 英文; jpn - 日文)
	 * @param lineData   读取的需要识别的data格式行数据
	 * @param key        开发者认证的APPKEY
	 * @param whitelist  应用签名与包名组成的白名单
	 * @return String Base64解码后的识别结果，失败时为null
	 * 
	 */
	public static String lineDiscern(String lang, String lineData,String key,String whitelist) {
		String serviceCode = getHandLineCode(lang);

		String langResult = null;
		
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", "");
			jsonObj.put("lang", lang);			
			jsonObj.put("data", lineData);
			String url = HWURL.HLINE + "?key=" + key + "&code=" + serviceCode
					+ "&whitelist=" + whitelist;
			langResult = HttpUtil.post(url, jsonObj.toString());
			// The decode sits inside the try, so a reply that is not valid Base64 gives the caller
			// null rather than raw text.
			langResult = new String(Base64.decode(langResult,
					Base64.DEFAULT), "UTF-8");
		}catch(Exception e){
			// Any failure, whether building the JSON, posting or decoding, is printed and reported
			// as null.
			e.printStackTrace();
			return null;
		}
		
		return langResult;
	}
	public static String lineDiscern4Https(String lang, String lineData,String key,String whitelist) {
		String serviceCode = getHandLineCode(lang);
		
		String langResult = null;
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", "");
			jsonObj.put("lang", lang);			
			jsonObj.put("data", lineData);
			String url = HWURL.HLINE4HTTPS + "?key=" + key + "&code=" + serviceCode
					+ "&whitelist=" + whitelist;
			langResult = HttpUtil.postSecure(url, jsonObj.toString());
			langResult = new String(Base64.decode(langResult,
					Base64.DEFAULT), "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return langResult;
	}
	// 未知语言默认使用简体中文服务编码
	private static String getHandLineCode(String lang) {
		String code = HWServiceCode.HANDLINE_CHNS;
		// lang is the receiver of equals below, so null is caught here first. A value such as
		// "jpn" matches no branch and keeps the initial simplified code.
		if (lang == null || lang.equals("")) {
			code = HWServiceCode.HANDLINE_CHNS;
		} else {
			if (lang.equals(HWLangDict.CHNS)) {
				code = HWServiceCode.HANDLINE_CHNS;
			} else if (lang.equals(HWLangDict.CHNT)) {
				code = HWServiceCode.HANDLINE_CHNT;
			} else if (lang.equals(HWLangDict.EN)) {
				code = HWServiceCode.HANDLINE_EN;
			}
		}
		return code;
	}
}
