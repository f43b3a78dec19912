/*
 * Serializable bean that carries a hotspot between screens as an intent extra; every field,
 * coordinates included, is kept as an unparsed string and stays null until set.
 */
package com.mirono.newmobilestore.wlan.bean;

import java.io.Serializable;

/**
 * One WLAN hotspot: its name, address and place (longitude and latitude in degrees).
 */
public class WlanItem implements Serializable {

	/**
	 * Fixed, so serialized copies stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String address;
	private String longitude;
	private String latitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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
