/*
 * Holds fixed string codes that are sent as the code query parameter of service requests. FaceApi
 * pairs faceAgeCode with the face age endpoint and faceKplCode with the face kpl endpoint; each
 * public constant can be read directly without creating an instance.
 */
package com.gardanex.common;

public class ApiCodes {

	/**
	 * The numbered codes are not in declaration order (11, 14 and 15 come before 12 and 13), so
	 * find a code by its name rather than by its position in the file.
	 */
	public static final String apiCode1 = "91f6a58d-e418-4e58-8ec2-61b583c55ba2";
	public static final String apiCode2 = "e6a41101-e7aa-4f7a-a8c7-719bad73a564";
	public static final String apiCode3 = "a8ce6925-d91b-461b-bf18-99ae3663b23b";
	public static final String apiCode4 = "74e51a88-41ec-413e-b162-bd031fe0407e";
	public static final String apiCode5 = "4060d49a-acf8-4897-9f61-5540bda01ed9";
	
	public static final String apiCode6 = "fe8b94d8-f34a-4804-abf0-4d1d072797cf";
	public static final String apiCode7 = "83b798e7-cd10-4ce3-bd56-7b9e66ace93d";
	public static final String apiCode8 = "961e5736-ccbf-437b-8cd2-d793b0a8f016";
	public static final String apiCode9 = "86ad4eac-97a7-483a-ae8e-ab2f7c1f8e7a";
	public static final String apiCode10 = "d4b92957-78ed-4c52-a004-ac3928b054b5";
	
	public static final String apiCode11 = "05a7d172-ad21-4749-be0f-bfa4166d4da0";
	public static final String apiCode14 = "14b05be6-a9a5-45bc-980b-afc2e9847742";
	public static final String apiCode15 = "fb177e48-fc6b-4d43-9a60-e4487db4cd20";
	
	public static final String apiCode12 = "f01d64a2-bd96-4554-8bcc-81d221f314a4";
	public static final String apiCode13 = "8d497db3-7341-4f1f-875a-2f5444884515";
	
	/**
	 * faceApi年龄识别
	 */
	public static final String faceAgeCode = "2f873139-c6d0-462c-81d9-3623f96ecaa8";
	
	/**
	 * faceApi kpl识别
	 */
	public static final String faceKplCode = "7815ff0e-aac8-4d74-8b7e-b190398cc649";
	
}
