/*
 * Holds one line of a bill group or month as plain strings, serializable so it can travel with a
 * group or month result.
 */
package com.mirono.newmobilestore.mybill.bean;

import java.io.Serializable;

/**
 * One bill line inside a group: its title, amount and id.
 */
public class BillChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * value holds the amount as text.
	 */
	private String value;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
