/*
 * Formats the current time and compares two time strings, both in one shared pattern. Each call
 * creates its own SimpleDateFormat, so calls from different threads share no formatter state.
 */
package com.calritec.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间处理, 格式为yyyy-MM-dd HH:mm:ss
 */
public class DateTimeUtils {

	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 24*60*60 is 86,400 as an int, and the trailing 1000L turns the product into a long of
	 * 86,400,000 ms.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

	// 当前时间
	public static String getCurrentDateTime() {
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date());
	}

	/**
	 * currTime是否在createDate之后的24小时以内; 时间格式不正确时返回false
	 */
	public static boolean isIn24h(String createDate, String currTime) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
		try {
			long create = format.parse(createDate).getTime();
			long curr = format.parse(currTime).getTime();
			// The comparison is strict, so times exactly 86,400,000 ms apart give false. A
			// currTime earlier than createDate gives a negative difference and so gives true. A
			// null argument throws, because only ParseException is caught.
			return curr - create < ONE_DAY_MILLIS;
		} catch (ParseException e) {
			return false;
		}
	}
}
