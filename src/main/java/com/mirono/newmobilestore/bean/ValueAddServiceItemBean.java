/*
 * A plain bean with one value-added service row. It keeps name, price, start time and the address
 * for cancelling, all as strings.
 */
package com.mirono.newmobilestore.bean;

/**
 * One opened value-added service: name, billing, start date, cancel address.
 */
public class ValueAddServiceItemBean {
	private String name;
	private String price;
	private String starttime;
	/**
	 * The address opened to cancel this service.
	 */
	private String url;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
