package com.gardanex.common;

/**
 * HWServiceCode 服务器端编码
 * 
 */
public class HWServiceCode {
	/** 名片语言包ID（中） */
	public static final String BCARD_CHNS = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
	/** 名片语言包ID（繁） */
	public static final String BCARD_CHNT = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
	/** 名片语言包ID（英） */
	public static final String BCARD_EN = "a8ce6925-d91b-461b-bf18-99ae3663b23b";

	/** 文字语言包ID（中） */
	public static final String TEXT_CHNS = "74e51a88-41ec-413e-b162-bd031fe0407e";
	/** 文字语言包ID（繁） */
	public static final String TEXT_CHNT = "74e51a88-41ec-413e-b162-bd031fe0407e";
	/** 文字语言包ID（英） */
	public static final String TEXT_EN = "74e51a88-41ec-413e-b162-bd031fe0407e";

	/** 手写行识别语言包ID（中） */
	public static final String HANDLINE_CHNS = "d4b92957-78ed-4c52-a004-ac3928b054b5";
	/** 手写行识别语言包ID（繁） */
	public static final String HANDLINE_CHNT = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
	/** 手写行识别语言包ID（英） */
	public static final String HANDLINE_EN = "f01d64a2-bd96-4554-8bcc-81d221f314a4";

	/** 手写字识别语言包ID（中） */
	public static final String HANDSINGLE_CHNS = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
	/** 手写字识别语言包ID（繁） */
	public static final String HANDSINGLE_CHNT = "961e5736-ccbf-437b-8cd2-d793b0a8f016";
	/** 手写字识别语言包ID（英） */
	public static final String HANDSINGLE_EN = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
	
	/** 身份证识别语言包ID*/
	public static final String IDCARD = "8d497db3-7341-4f1f-875a-2f5444884515";
	
	/** 手写公式识别语言包ID*/
	public static final String FORMULA = "14b05be6-a9a5-45bc-980b-afc2e9847742";
}
