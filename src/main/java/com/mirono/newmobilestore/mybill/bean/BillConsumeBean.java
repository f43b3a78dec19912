/*
 * Holds one consumption record of the bill as plain strings; BillListAdapter shows its date, value
 * and details, while id is kept but not shown.
 */
package com.mirono.newmobilestore.mybill.bean;

import java.io.Serializable;

/**
 * One consumption record of the bill: id, date, amount and details.
 */
public class BillConsumeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String date;
	/**
	 * value is the amount as text, not a number, so any sum needs parsing.
	 */
	private String value;
	private String details;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
