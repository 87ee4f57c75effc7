package com.gardanex.common;

/**
 * 语种字典
 */
public class HWLangDict {

    /**
     * 中文简体
     */
    final public static String CHNS = "chns";

    /**
     * 中文繁体
     */
    final public static String CHNT = "chnt";

    /**
     * 英文
     */
    final public static String EN = "en";

    /**
     * 日文
     */
    final public static String JPN = "jpn";
    /**
     * 自动识别语言
     */
    final public static String AUTO = "auto";
}
