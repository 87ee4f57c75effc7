/*
 * Holds the fixed endpoints of the recognition service, one for each kind of input: business card,
 * text, ID card, handwritten line, handwritten single character and handwritten formula. Each
 * comes in a plain HTTP form and an HTTPS form with the same path, and callers append key, code
 * and whitelist as a query string.
 */
package com.gardanex.common;

/**
 * HWURL 地址
 * 
 */
public class HWURL {
	/** 名片地址 */
	public static final String BCARD = "http://api.gardanex.com/rt/ws/v1/ocr/bcard/recg";
	/**
	 * The callers shown send the HTTPS forms through HttpUtil.postSecure and the plain forms
	 * through HttpUtil.post.
	 */
	public static final String BCARD4HTTPS = "https://api.gardanex.com/rt/ws/v1/ocr/bcard/recg";
	/** 文字地址 */
	public static final String TEXT = "http://api.gardanex.com/rt/ws/v1/ocr/text/recg";
	public static final String TEXT4HTTPS = "https://api.gardanex.com/rt/ws/v1/ocr/text/recg";
	/** 身份证地址 */
	public static final String IDCARD = "http://api.gardanex.com/rt/ws/v1/ocr/idcard/recg";
	public static final String IDCARD4HTTPS = "https://api.gardanex.com/rt/ws/v1/ocr/idcard/recg";
	/** 手写行语包地址 */
	public static final String HLINE = "http://api.gardanex.com/rt/ws/v1/hand/line";
	public static final String HLINE4HTTPS = "https://api.gardanex.com/rt/ws/v1/hand/line";
	/** 手写单字识别语言包地址 */
	public static final String HSINGLE = "http://api.gardanex.com/rt/ws/v1/hand/single";
	public static final String HSINGLE4HTTPS = "https://api.gardanex.com/rt/ws/v1/hand/single";
	/** 公式识别语言包地址 */
	public static final String FORMULA = "http://api.gardanex.com/rt/ws/v1/formula/hand/recg";
	public static final String FORMULA4HTTPS = "https://api.gardanex.com/rt/ws/v1/formula/hand/recg";
}
