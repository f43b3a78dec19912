/*
 * Formats and parses dates with fixed patterns chosen by an integer style, measures the gap
 * between two dates in seconds, and computes dates within the current month. The month helpers
 * start from day one of the current month, keeping the current time of day. They compare against
 * getMonthLastDay to decide whether an offset still falls in this month.
 */
package com.mirono.newmobilestore.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
	public static Date getDateTimeNow() {
		return new Date();
	};

	/**
	 * A null date gives an empty string; any style outside 1 to 7 falls back to the same pattern
	 * as style 1.
	 */
	public static String Datetime2String(Date datetime, int style) {
		String dateStr = "";
		if (datetime != null) {
			switch (style) {
			case 1:
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
				dateStr = sdf1.format(datetime);
				break;

			case 2:
				SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
				dateStr = sdf2.format(datetime);
				break;

			case 3:
				SimpleDateFormat sdf3 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss:SSS");
				dateStr = sdf3.format(datetime);
				break;

			case 4:
				SimpleDateFormat sdf4 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				dateStr = sdf4.format(datetime);
				break;

			case 5:
				SimpleDateFormat sdf5 = new SimpleDateFormat("yyyy-MM-dd");
				dateStr = sdf5.format(datetime);
				break;
			case 6:
				SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM");
				dateStr = sdf6.format(datetime);
				break;
				
			case 7:
				SimpleDateFormat sdf7 = new SimpleDateFormat("MM-dd");
				dateStr = sdf7.format(datetime);
				break;
				
			default:
				SimpleDateFormat sdf0 = new SimpleDateFormat("yyyyMMddHHmmss");
				dateStr = sdf0.format(datetime);
			}
		}
		return dateStr;
	}

	/**
	 * Falls back to the current time when the text is null, empty or does not match the chosen
	 * pattern, so callers cannot tell a failed parse from "now".
	 */
	public static Date ConverToDate(String datetime, int style) {
		Date dt = new Date();
		if (!StringUtil.isNullOrEmpty(datetime)) {
			switch (style) {
			case 1:
				SimpleDateFormat dataFormat1 = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				try {
					Date d = dataFormat1.parse(datetime);
					dt = d;
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				break;
			case 2:
				SimpleDateFormat datafomat2 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm");
				try {
					Date d2 = datafomat2.parse(datetime);
					dt = d2;
				} catch (ParseException e2) {
					e2.printStackTrace();
				}

				break;
			default:
				SimpleDateFormat datafomat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				try {
					Date d = datafomat.parse(datetime);
					dt = d;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		return dt;
	}

	/**
	 * The order of the dates does not matter; the absolute millisecond gap is divided by 1000
	 * through MathUtils.div with the given scale, e.g. 1500 ms gives 1.5.
	 */
	public static double difDatetime(Date datetime1, Date datetime2, int scale) {
		long difvalue = Math.abs(datetime2.getTime() - datetime1.getTime());
		double b = MathUtils.div(difvalue, 1000d, scale);
		return b;
	}

	public static String getMonthFirstDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前月第一天
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		String s = sdf.format(calendar.getTime());
		return s;
	}

	/**
	 * Offset 0 is the first of the month. An offset past the last day, such as 30 in a 30-day
	 * month, returns an empty string, while a negative offset returns a date in an earlier month.
	 */
	public static String getDayOfMonth(int postion) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 从当前月第一天起偏移postion天
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.add(Calendar.DAY_OF_YEAR, postion);
		String s = "";
		if (calendar.before(getMonthLastDay())) {
			s = sdf.format(calendar.getTime());
			return s;
		} else {
			return "";
		}

	}

	/**
	 * Same bounds as getDayOfMonth, formatted as month and day only.
	 */
	public static String getDayTime(int postion) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		// 从当前月第一天起偏移postion天
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.add(Calendar.DAY_OF_YEAR, postion);
		String s = "";
		if (calendar.before(getMonthLastDay())) {
			s = sdf.format(calendar.getTime());
			return s;
		} else {
			return "";
		}

	}

	/**
	 * Uses after instead of before, so the last day itself is always included: offset 29 in a
	 * 30-day month still returns a date, since this calendar is created before the one it is
	 * compared with.
	 */
	public static String getLabDayOfMonth(int postion) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		// 从当前月第一天起偏移postion天
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
		calendar.add(Calendar.DAY_OF_YEAR, postion);
		String s = "";
		if (calendar.after(getMonthLastDay())) {
			return "";
		} else {
			s = sdf.format(calendar.getTime());
			return s;
		}

	}

	/**
	 * Keeps the current time of day, so comparisons against it depend on time as well as date.
	 */
	public static Calendar getMonthLastDay() {
		// 获取当前月最后一天
		Calendar ca = Calendar.getInstance();
		ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
		return ca;
	}

}
