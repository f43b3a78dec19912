/*
 * Holds two point values as strings plus an ActBean, all null until set.
 */
package com.mirono.newmobilestore.bean;

import com.mirono.newmobilestore.home.search.ActBean;

public class PointBean extends BaseBean {
	
	/**
	 * The fields start with capitals, so the setters assign them directly without needing this.
	 */
	private String CurrentPoint;
	private String BasePoint;
	private ActBean actBean;
	public ActBean getActBean() {
		return actBean;
	}
	public void setActBean(ActBean actBean) {
		this.actBean = actBean;
	}
	public String getCurrentPoint() {
		return CurrentPoint;
	}
	public void setCurrentPoint(String currentPoint) {
		CurrentPoint = currentPoint;
	}
	public String getBasePoint() {
		return BasePoint;
	}
	public void setBasePoint(String basePoint) {
		BasePoint = basePoint;
	}
	
	
}
