package com.gardanex.common;

/**
 * HWLangDict 语言字典
 * 
 */
public class HWLangDict {
	/** English */
	public static final String EN = "en";
	/** Simplified Chinese */
	public static final String CHNS = "chns";
	/** Traditional Chinese */
	public static final String CHNT = "chnt";
	/** Japanese */
	public static final String JPN = "jpn";
}
