/*
 * A plain bean with one province of the picker and the cities it can hold.
 */
package com.mirono.newmobilestore.bean.restaurant;

import com.mirono.newmobilestore.Location.LocationBean;

import java.util.ArrayList;

/**
 * A province of the common-number picker: code, name, type ("1": no city level) and its cities once fetched.
 */
public class ProvinceBean {

	private String provincecode;
	private String provincename;
	/**
	 * The type is a string compared to "1". Other values are not checked here.
	 */
	private String type;
	/**
	 * Null until the cities are fetched and set, which tells a province whose cities are not yet
	 * loaded from one that has them.
	 */
	private ArrayList<LocationBean> cityList;

	public String getProvincecode() {
		return provincecode;
	}

	public void setProvincecode(String provincecode) {
		this.provincecode = provincecode;
	}

	public String getProvincename() {
		return provincename;
	}

	public void setProvincename(String provincename) {
		this.provincename = provincename;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<LocationBean> getCityList() {
		return cityList;
	}

	public void setCityList(ArrayList<LocationBean> cityList) {
		this.cityList = cityList;
	}
}
