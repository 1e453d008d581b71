/*
 * Null-safe emptiness test; whitespace-only text such as " " counts as not empty.
 */
package com.branovik.base.core.util.string;

/**
 * <pre>
 * 描述：字符串工具类
 * </pre>
 */
public class StringUtil {

	/**
	 * 字符串是否为null或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
