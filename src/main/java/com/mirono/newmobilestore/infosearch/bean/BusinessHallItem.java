/*
 * Holds one business hall's details as plain text fields that are set and read through accessors.
 * It is Serializable, so an instance can travel between screens inside an Intent or Bundle. Every
 * field, including the coordinates and the codes, is kept as a String with no checks or
 * conversion.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;

/**
 * One business hall: name, address, telephone, city and district codes, and its place.
 */
public class BusinessHallItem implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String hall_name;
	private String hall_address;
	private String hall_tel;
	private String ccode;
	private String dcode;
	/**
	 * The coordinates are text. Any caller that places the hall on a map must parse them, and a
	 * null or non-numeric value reaches that caller unchanged.
	 */
	private String longitude;
	private String latitude;

	public String getHall_name() {
		return hall_name;
	}

	public void setHall_name(String hall_name) {
		this.hall_name = hall_name;
	}

	public String getHall_address() {
		return hall_address;
	}

	public void setHall_address(String hall_address) {
		this.hall_address = hall_address;
	}

	public String getHall_tel() {
		return hall_tel;
	}

	public void setHall_tel(String hall_tel) {
		this.hall_tel = hall_tel;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getDcode() {
		return dcode;
	}

	public void setDcode(String dcode) {
		this.dcode = dcode;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
