/*
 * Holds a list of LocationServiceItemBean entries and a num string with plain accessors.
 */
package com.mirono.newmobilestore.bean;

import java.util.ArrayList;
import java.util.List;

public class LocationServiceBean {
	/**
	 * Starts empty, so the getter is non-null until a null list is set.
	 */
	private List<LocationServiceItemBean> locationlist = new ArrayList<LocationServiceItemBean>();
	private String num;

	public List<LocationServiceItemBean> getLocationlist() {
		return locationlist;
	}

	public void setLocationlist(List<LocationServiceItemBean> locationlist) {
		this.locationlist = locationlist;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	
}
