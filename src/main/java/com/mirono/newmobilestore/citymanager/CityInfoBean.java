/*
 * Holds one city and its districts.
 */
package com.mirono.newmobilestore.citymanager;

import java.util.List;

/**
 * A city by code and name, with its districts.
 */
public class CityInfoBean {
	/**
	 * Held as an int, so codes are compared as numbers.
	 */
	private int cityCode;
	private String cityName;
	/**
	 * Created empty with the object, and there is no setter. getList never returns null, and
	 * callers add districts into this same list.
	 */
	private List<TownInfoBean> list = new java.util.ArrayList<TownInfoBean>();

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<TownInfoBean> getList() {
		return list;
	}
}
