/*
 * The base of the reply beans. It holds the fields common to every reply and is Serializable so
 * subclasses can be stored or passed whole.
 */
package com.mirono.newmobilestore.bean;

import java.io.Serializable;

/**
 * What every reply carries: the result code ("0" is success), its message and the phone.
 */
public class BaseBean implements Serializable {

	/**
	 * A fixed id keeps stored instances readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to "-1", so a reply that never sets a code does not count as success.
	 */
	private String code = "-1";
	private String message;
	private String phone;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
