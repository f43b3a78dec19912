/*
 * Extends ResultBean with one LocationServiceBean field, null until set, reached through a plain
 * getter and setter.
 */
package com.mirono.newmobilestore.bean;

public class LocationBean extends ResultBean {
	private static final long serialVersionUID = 1L;
	private LocationServiceBean locationservicebean;

	public LocationServiceBean getLocationservicebean() {
		return locationservicebean;
	}

	public void setLocationservicebean(LocationServiceBean locationservicebean) {
		this.locationservicebean = locationservicebean;
	}
	
}
