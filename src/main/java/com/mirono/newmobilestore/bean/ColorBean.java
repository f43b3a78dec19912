/*
 * A plain bean with one colour option of a phone, filled from a reply.
 */
package com.mirono.newmobilestore.bean;

/**
 * A colour of a phone, with the page of the phone in that colour.
 */
public class ColorBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String allUrl;
	/**
	 * Kept as a string, as given by the reply.
	 */
	private String selected;
	/**
	 * The colour text as sent by the server.
	 */
	private String value;

	public String getAllUrl() {
		return allUrl;
	}

	public void setAllUrl(String allUrl) {
		this.allUrl = allUrl;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
