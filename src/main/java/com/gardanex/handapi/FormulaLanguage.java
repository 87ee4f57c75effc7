/*
 * Sends handwritten formula data to the formula endpoint and returns the service's reply as a
 * string, or null if anything throws. The two methods differ only in the endpoint scheme and the
 * HttpUtil call. Both wrap the data in a JSON object under "data" and pass the fixed formula
 * service code in the query.
 */
package com.gardanex.handapi;

import com.gardanex.common.HWServiceCode;
import com.gardanex.common.HWURL;
import com.gardanex.utils.HttpUtil;

import org.json.JSONObject;

/**
 * FormulaLanguage 公式识别语言包
 * 
 */
public class FormulaLanguage {

	
	/**
	 * 公式行识别
	 * 
	 * @param formulaData   输入的行数据
	 * @param key           开发者认证的APPKEY
	 * @param whitelist     应用签名与包名组成的白名单
	 * @return String 对上述行数据进行识别后的编码数据
	 * 
	 */
	public static String formulaDiscern(String formulaData,String key,String whitelist) {
		String langResult = null;
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", formulaData);
			
			// Unlike the hand line and hand single calls, the reply is returned as received, with
			// no Base64 decoding.
			String url = HWURL.FORMULA + "?key=" + key + "&code=" + HWServiceCode.FORMULA
					+ "&whitelist=" + whitelist;
			langResult = HttpUtil.post(url, jsonObj.toString());
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return langResult;
	}
	public static String formulaDiscern4Https(String formulaData,String key,String whitelist) {
		String langResult = null;
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("data", formulaData);
			
			String url = HWURL.FORMULA4HTTPS + "?key=" + key + "&code=" + HWServiceCode.FORMULA
					+ "&whitelist=" + whitelist;
			langResult = HttpUtil.postSecure(url, jsonObj.toString());
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
		
		return langResult;
	}
}
