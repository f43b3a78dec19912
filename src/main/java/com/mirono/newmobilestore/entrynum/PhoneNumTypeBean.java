/*
 * One number type: its code, display name and service number, all strings. The code identifies the
 * type in requests.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

/** A type of tariff for a new number (type element): typecode, typename, serviceNumber. */
public class PhoneNumTypeBean extends BaseBean {
	private String typecode;
	private String typename;
	/**
	 * Kept as text, so leading zeros or separators in the number survive.
	 */
	private String serviceNumber;

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getServiceNumber() {
		return serviceNumber;
	}

	public void setServiceNumber(String serviceNumber) {
		this.serviceNumber = serviceNumber;
	}
}
