/*
 * A serializable code and name pair; the fixed serialVersionUID keeps stored copies readable.
 */
package com.mirono.newmobilestore.Location;

import java.io.Serializable;

/**
 * A city by code and name, as the server lists them.
 */
public class LocationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityCode;
	private String cityName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
