/*
 * Defines endpoint URLs of a recognition web service, each as a pair that differs only in http
 * versus https scheme. FaceApi uses the http form with HttpUtil.post and the https form with
 * HttpUtil.postSecure, then appends key, code and whitelist query parameters to it.
 */
package com.gardanex.common;

public class ServiceUrls {

	// 名片识别url
	public static final String cardOcrHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/ocr/bcard/recg";
	public static final String cardOcrHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/ocr/bcard/recg";
	
	// 文本识别url
	public static final String textOcrHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/ocr/text/recg";
	public static final String textOcrHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/ocr/text/recg";
	
	/**
	 * Identity card recognition pair, laid out like the other pairs.
	 */
	public static final String idCardOcrHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/ocr/idcard/recg";
	public static final String idCardOcrHttpsUrl= "https://api.ocrcloud.example/rt/ws/v1/ocr/idcard/recg";
	
	// 手写线识别url
	public static final String handLineHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/hand/line";
	public static final String handLineHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/hand/line";

	// 手写单字识别url
	public static final String handSingleHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/hand/single";
	public static final String handSingleHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/hand/single";
	
	/**
	 * The handLineAlt pair holds exactly the same strings as the handLine pair, so both names
	 * reach the same endpoint and changing one does not change the other.
	 */
	public static final String handLineAltHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/hand/line";
	public static final String handLineAltHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/hand/line";
	
	// 公式识别url
	public static final String handFormulaHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/formula/hand/recg";
	public static final String handFormulaHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/formula/hand/recg";
	
	// 公式ocr识别url
	public static final String formulaOcrHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/ocr/formula/recg";
	public static final String formulaOcrHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/ocr/formula/recg";
	
	/**
	 * Face age endpoints, combined with ApiCodes.faceAgeCode by FaceApi.recognizeFaceAge (http)
	 * and recognizeFaceAgeHttps (https).
	 */
	public static final String faceAgeHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/face/age/recg";
	public static final String faceAgeHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/face/age/recg";
	
	/**
	 * Face kpl endpoints, combined with ApiCodes.faceKplCode by FaceApi.recognizeFaceKpl (http)
	 * and recognizeFaceKplHttps (https).
	 */
	public static final String faceKplHttpUrl = "http://api.ocrcloud.example/rt/ws/v1/face/kpl/recg";
	public static final String faceKplHttpsUrl = "https://api.ocrcloud.example/rt/ws/v1/face/kpl/recg";
	
}
