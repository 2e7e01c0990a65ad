/*
 * Formats times with Android DateFormat patterns; the Date overload returns null for a null date,
 * the millisecond one has no such case.
 */
package com.torvanex.taxi.utils;

import android.text.format.DateFormat;

import java.util.Date;

/**
 * 日期与时间格式化工具
 * */
public final class DateFormatter {
	public static String formatTime(long millis, String pattern) {
		return DateFormat.format(pattern, millis).toString();
	}

	public static String formatTime(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return DateFormat.format(pattern, date).toString();
	}
}
