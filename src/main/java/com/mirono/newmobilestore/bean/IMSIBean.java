/*
 * Stores an IMSI and a phone number and exposes them only as a pair.
 */
package com.mirono.newmobilestore.bean;

import com.mirono.newmobilestore.util.StringUtil;

public class IMSIBean extends BaseBean {
	
	public static String key = "imsibean.key";
	private String imsi;
	private String imsiphone;

	public String getImsi() {
		// Both getters return "" unless both fields are non-blank, so a half-filled bean reads as
		// empty; for example, imsi set and imsiphone null gives "" from each getter.
		if (!StringUtil.isNullOrWhitespaces(imsiphone)
				&& !StringUtil.isNullOrWhitespaces(imsi)) {
			return imsi;
		} else {
			return "";
		}

	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getImsiphone() {
		if (!StringUtil.isNullOrWhitespaces(imsiphone)
				&& !StringUtil.isNullOrWhitespaces(imsi)) {
			return imsiphone;
		} else {
			return "";
		}
	}

	public void setImsiphone(String imsiphone) {
		this.imsiphone = imsiphone;
	}
	
	

}
