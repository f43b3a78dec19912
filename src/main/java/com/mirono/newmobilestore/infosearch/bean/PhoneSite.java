/*
 * Holds three text fields describing a number's home area. Each is null until its setter runs, and
 * no field is parsed or checked.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * Home area of a phone number: city name, city code and area code.
 */
public class PhoneSite extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String cityname;
	private String citycode;
	private String areacode;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getAreacode() {
		return areacode;
	}

	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
}
