/*
 * Exposes one public, mutable String array field that callers set and read directly, with no
 * accessors.
 */
package com.gardanex.test;

public class StringArrayHolder
{
	/**
	 * 把String数组数据外传的holder包装类
	 */
	public String[] values;
}
