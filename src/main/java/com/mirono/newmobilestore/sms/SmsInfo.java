/*
 * Holds one inbox message: sender number and body as text, and the date as a long in milliseconds,
 * which sorts and compares directly.
 */
package com.mirono.newmobilestore.sms;

/**
 * One message of the SMS inbox: sender number, body and date (ms).
 */
public class SmsInfo {

	private String number;
	private String body;
	private long date;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
