/*
 * Holds one login as three strings: its index in the history, and its date and time kept apart.
 */
package com.mirono.newmobilestore.setting;

import java.io.Serializable;

/**
 * One login of the history: its number, date and time.
 */
public class LoginDetailItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * index is text, so ordering by it as a string puts "10" before "9".
	 */
	private String index;
	private String date;
	private String time;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
