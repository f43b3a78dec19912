/*
 * A plain bean with one common-number row: id, name, description and phone.
 */
package com.mirono.newmobilestore.bean.restaurant;

/**
 * One common number: id, name, description (content) and phone.
 */
public class RestaurantInfoBean {

	private String id;
	private String name;
	private String content;
	/**
	 * The number shown for the row, kept as a string.
	 */
	private String phone;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
