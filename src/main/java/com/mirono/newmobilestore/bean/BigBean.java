/*
 * Bean pairing a ResultBean with a list of city LocationBean items from the Location package, with
 * plain accessors.
 */
package com.mirono.newmobilestore.bean;

import java.util.ArrayList;

public class BigBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private ResultBean resultBean;
	/**
	 * Starts as an empty list, so getCityList is non-null until a setter passes null.
	 */
	private ArrayList<com.mirono.newmobilestore.Location.LocationBean> cityList = new ArrayList<com.mirono.newmobilestore.Location.LocationBean>();
	
	
	public ResultBean getResultBean() {
		return resultBean;
	}
	public void setResultBean(ResultBean resultBean) {
		this.resultBean = resultBean;
	}
	public ArrayList<com.mirono.newmobilestore.Location.LocationBean> getCityList() {
		return cityList;
	}
	public void setCityList(ArrayList<com.mirono.newmobilestore.Location.LocationBean> cityList) {
		this.cityList = cityList;
	}
	
	
	
	
}
