/*
 * Emptiness test over strings, collections, maps and arrays, with isNotEmpty as its negation.
 */
package com.branovik.base.core.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * <pre>
 * 描述：对象工具类
 * </pre>
 */
public class BeanUtils {

	/**
	 * 对象是否为空：null、空字符串、空集合、空Map或空数组
	 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof String) {
			// Whitespace counts as content, so " " is not empty.
			return ((String) o).isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Any other object is empty only if it is a zero-length array: new int[0] is empty, while
		// Integer 0 is not.
		return o.getClass().isArray() && Array.getLength(o) == 0;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}
}
