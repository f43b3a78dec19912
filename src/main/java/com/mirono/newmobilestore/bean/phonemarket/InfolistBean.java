/*
 * Holds one value of a filter, as a key and the text shown for it.
 */
package com.mirono.newmobilestore.bean.phonemarket;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A value of a filter.
 */
public class InfolistBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * The key is sent when this value is chosen.
	 */
	private String key;
	/**
	 * The text shown to the user.
	 */
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
