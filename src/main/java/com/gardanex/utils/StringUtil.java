/*
 * Provides static string helpers: random UUID text, capitalizing the first character, reversal,
 * and all-empty or all-non-empty checks over varargs. In these checks only null and "" count as
 * empty.
 */
package com.gardanex.utils;

import java.util.UUID;

public class StringUtil
{
	/**
	 * 生成随机UUID
	 */
	public static String randomUuid()
	{
		return UUID.randomUUID().toString();
	}

	/**
	 * 首字符大写
	 */
	public static String capitalizeFirst(String str)
	{
		// Throws on an empty or null string, and upper-cases using the default locale.
		return str.substring(0, 1).toUpperCase() + str.substring(1);
	}

	/**
	 * 反转字符串
	 */
	public static String reverseString(String str)
	{
		// StringBuffer.reverse keeps surrogate pairs in order, so characters outside the BMP
		// survive.
		return new StringBuffer(str).reverse().toString();
	}

	/**
	 * 判断是否全部为空字符("")或null
	 */
	public static boolean isAllEmpty(Object... params)
	{
		// A null array counts as all empty, and an empty argument list also returns true.
		if (params == null)
			return true;
		for (Object obj : params)
		{
			if (obj != null)
			{
				// Whitespace such as " " and any non-String object count as not empty.
				if (!"".equals(obj))
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 判断是否全部不为空字符("")或null
	 */
	public static boolean isAllNotEmpty(Object... params)
	{
		// A null array gives false here, yet an empty argument list still returns true.
		if (params == null)
			return false;
		for (Object obj : params)
		{
			if (obj != null)
			{
				if ("".equals(obj))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}
}
