package com.mivaro.pregn.util;

import com.mivaro.pregn.app.BaseApplication;
import com.mivaro.pregn.config.PbrConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

	private static final long DAY_MILLIS = 86400000L;
	// 280 days, the pregnancy length counted back from the due date
	private static final long PREGNANCY_MILLIS = 24192000000L;

	/**
	 * 毫秒数按格式转为字符串
	 */
	public static String formatMillisecondsToStr(long milliseconds, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(milliseconds));
	}

	/**
	 * Days from the second "yyyy-MM-dd" date to the first: "2015-03-10" and "2015-03-08" give 2,
	 * and a first date before the second gives a negative number.
	 */
	public static int daysBetween(String laterDate, String earlierDate) {
		// Both dates are read as UTC midnights, so a daylight saving change cannot shift the count.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			long later = format.parse(laterDate).getTime();
			long earlier = format.parse(earlierDate).getTime();
			return (int) ((later - earlier) / DAY_MILLIS);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 今天的日期, e.g. "2015年03月08日"
	 */
	public static String currentDay() {
		return formatMillisecondsToStr(System.currentTimeMillis(), "yyyy年MM月dd日");
	}

	public static boolean isToday(Date date) {
		String today = formatMillisecondsToStr(System.currentTimeMillis(), "yyyy-MM-dd");
		return today.equals(formatDateToStr(date, "yyyy-MM-dd"));
	}

	/**
	 * 0-based day of today inside pregnancy week week, counted from 280 days before the stored due
	 * date as HomeFragment counts weeks. Days 0 to 6 are week 1, so day 100 is index 2 of week 15.
	 * For any week other than the current one the result falls outside 0 to 6.
	 */
	public static int getCurrentNumInWeek(int week) {
		long startTime = BaseApplication.getInstance().getmSharePref().getLong(PbrConstants.CONSTANT_PREG_TIME, 0)
				- PREGNANCY_MILLIS;
		int days = (int) ((System.currentTimeMillis() - startTime) / DAY_MILLIS);
		return days - (week - 1) * 7;
	}

	/**
	 * The time formatted with pattern and parsed back, so "yyyy-MM-dd" gives that day's midnight.
	 */
	public static Date formatMillisecondsToDate(long milliseconds, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		try {
			return format.parse(format.format(new Date(milliseconds)));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String formatDateToStr(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
