/*
 * Holds one id, name and value triple of text fields, Serializable so it can be passed between
 * screens.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;

/**
 * One line of a payment: id, name and value.
 */
public class PayHistoryItem implements Serializable {

	/**
	 * Fixed at 1, so serialized forms stay compatible while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String value;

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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
