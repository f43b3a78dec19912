/*
 * One town with its id and display name, both kept as strings.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

/** A town of a city for the number shop (area element): id and name. */
public class AreaBean extends BaseBean {
	/**
	 * The id is what a request sends back; the name is only shown.
	 */
	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
