/*
 * Describes one linked key word of a message, with every field a string. It travels inside
 * MessageItemBean, so SaveMessage stores it as JSON keyed by field name; renaming a field loses
 * that value in messages already saved.
 */
package com.mirono.newmobilestore.push;

import java.io.Serializable;

/**
 * A key word of a message text that links somewhere: its name, jump type and address, the phone
 * it may call, and the wap page that may stand for it.
 */
public class KeyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String type;
	private String url;
	private String phone;
	/**
	 * isWap is a string flag, not a boolean, so its values are whatever text was parsed in.
	 */
	private String isWap;
	private String wapUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIsWap() {
		return isWap;
	}

	public void setIsWap(String isWap) {
		this.isWap = isWap;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}
}
