/*
 * Parses date-time text in one fixed pattern.
 */
package com.branovik.base.core.util.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <pre>
 * 描述：日期格式化工具类
 * </pre>
 */
public class DateFormatUtil {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按yyyy-MM-dd HH:mm:ss格式解析日期
	 */
	public static Date parse(String str) throws ParseException {
		// Creating a new SimpleDateFormat per call avoids sharing an instance that is not
		// thread-safe. Parsing is lenient by default and ignores trailing text after a valid
		// prefix.
		return new SimpleDateFormat(DATE_TIME_FORMAT).parse(str);
	}
}
