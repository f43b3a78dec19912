/*
 * A plain bean with one location service row. All values are kept as raw strings.
 */
package com.mirono.newmobilestore.bean;

/**
 * One opened location service: name, monthly fee, start date (yyyyMMdd).
 */
public class LocationServiceItemBean {
	private String name;
	/**
	 * Kept as a string, so no currency or unit is applied here.
	 */
	private String price;
	/**
	 * The date is not parsed here. Any formatting for display happens elsewhere.
	 */
	private String starttime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
}
