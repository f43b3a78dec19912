/*
 * Holds one row of the call-log summary as set by its caller; it computes nothing itself, so the
 * percent and the date parts must arrive already formatted.
 */
package com.mirono.newmobilestore.mymobile;

/**
 * One number from the call log: the name shown (or the number), the number, its call count and share of all calls, and the newest call's duration and date.
 */
public class MyphoneChildInfo {

	/**
	 * number is the text shown for the row, which may be a contact name; phoneNumber is the
	 * dialled number itself.
	 */
	private String number;
	private String phoneNumber;
	/**
	 * count is the number of calls, while percent is already text, so percent is not recomputed
	 * when count changes.
	 */
	private int count;
	private String percent;
	private String duration;
	private String year;
	private String month;
	private String day;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}
}
