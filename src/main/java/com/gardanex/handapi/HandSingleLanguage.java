/*
 * Sends one handwritten character to the single character endpoint and returns the reply
 * Base64-decoded as UTF-8 text, or null on any exception. Here lang only chooses the service code
 * through getHandSingleCode and is not put in the body. The body carries a uid, the type string
 * and the character data.
 */
package com.gardanex.handapi;

import android.util.Base64;

import com.gardanex.common.HWLangDict;
import com.gardanex.common.HWServiceCode;
import com.gardanex.common.HWURL;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

/**
 * HandSingleLanguage 手写单语言包
 * 
 */
public class HandSingleLanguage {

	/**
	 * 读取字符串，获取对应的base64字符串，进行单字识别
	 * 
	 * @param type        输入的语言类型(eg: ly.MTSP.1)
	 * @param lang        输入的语言(eg: chns - 简体中文; chnt - 繁体中文; en - 英文)
	 * @param handSingle  读取的需要识别的data格式单字数据
	 * @param key         开发者认证的APPKEY
	 * @param whitelist   应用签名与包名组成的白名单
	 * @return String Base64解码后的识别结果，失败时为null
	 * 
	 */
	public static String singleDiscern(String type, String lang, String handSingle,String key,String whitelist) {
		String serviceCode = getHandSingleCode(lang);

		String langResult = null;
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", "");
			// Only type goes into the body, so lang reaches the request solely through the code
			// query parameter.
			jsonObj.put("type", type);		
			jsonObj.put("data", handSingle);
			String url = HWURL.HSINGLE + "?key=" + key + "&code=" + serviceCode
					+ "&whitelist=" + whitelist;
			langResult = HttpUtil.post(url, jsonObj.toString());
			// The decode is inside the try, so a reply that is not valid Base64 yields null, the
			// same as a failed post.
			langResult = new String(Base64.decode(langResult,
					Base64.DEFAULT), "UTF-8");
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return langResult;
	}
	/**
	 * This is the same request as singleDiscern, sent to the HTTPS endpoint through
	 * HttpUtil.postSecure.
	 */
	public static String singleDiscern4Https(String type, String lang, String handSingle,String key,String whitelist) {
		String serviceCode = getHandSingleCode(lang);
		
		String langResult = null;
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("uid", "");
			jsonObj.put("type", type);		
			jsonObj.put("data", handSingle);
			String url = HWURL.HSINGLE4HTTPS + "?key=" + key + "&code=" + serviceCode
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
	private static String getHandSingleCode(String lang) {
		String code = HWServiceCode.HANDSINGLE_CHNS;
		// This branch returns the simplified code for a null or empty lang before equals is ever
		// called on it. The English code is chosen only when lang equals HWLangDict.EN exactly.
		if (lang == null || lang.equals("")) {
			code = HWServiceCode.HANDSINGLE_CHNS;
		} else {
			if (lang.equals(HWLangDict.CHNS)) {
				code = HWServiceCode.HANDSINGLE_CHNS;
			} else if (lang.equals(HWLangDict.CHNT)) {
				code = HWServiceCode.HANDSINGLE_CHNT;
			} else if (lang.equals(HWLangDict.EN)) {
				code = HWServiceCode.HANDSINGLE_EN;
			}
		}
		return code;
	}
}
