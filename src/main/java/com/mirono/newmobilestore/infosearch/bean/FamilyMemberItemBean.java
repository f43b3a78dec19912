/*
 * Holds one member of a family network as text fields plus a creator flag, set and read through
 * plain accessors. It is Serializable so a member can be passed inside an Intent.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;

/**
 * One member of a family network: city, state (0 in use, 1 leaving), phone, network type and whether it created it.
 */
public class FamilyMemberItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city;
	/**
	 * state is compared as text, so a caller matching it must use the exact string values the
	 * reply sends.
	 */
	private String state;
	private String phone;
	private String type;
	/**
	 * Defaults to false when the reply never sets it.
	 */
	private boolean creator;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public boolean isCreator() {
		return creator;
	}

	public void setCreator(boolean creator) {
		this.creator = creator;
	}
}
