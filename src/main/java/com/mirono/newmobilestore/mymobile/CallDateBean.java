/*
 * Holds one year, month and day as static strings shared by the whole process, so every caller
 * sees the last value written. The call-log scan writes them for each record, which leaves the
 * oldest call's date here.
 */
package com.mirono.newmobilestore.mymobile;

public class CallDateBean {
	private static String year;
	private static String month;
	private static String day;

	/**
	 * 获得查询年
	 * 
	 * @return
	 */
	public static String getYear() {
		return CallDateBean.year;
	}

	/**
	 * 设置查询年
	 */
	public static void setYear(String year) {
		CallDateBean.year = year;
	}

	/**
	 * 获得月份
	 * 
	 * @return
	 */
	public static String getMonth() {
		return CallDateBean.month;
	}

	/**
	 * 设置月份
	 */
	public static void setMonth(String month) {
		CallDateBean.month = month;
	}

	/**
	 * 获得天
	 * 
	 * @return
	 */
	public static String getDay() {
		return CallDateBean.day;
	}

	/**
	 * 设置天
	 */
	public static void setDay(String day) {
		CallDateBean.day = day;
	}

}
