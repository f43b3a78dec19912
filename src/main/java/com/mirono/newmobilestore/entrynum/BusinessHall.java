/*
 * Carries one business hall record as three strings: an id, a name and a managing area. They are
 * read and written only through plain accessors, and the class is serializable through BaseBean
 * with a fixed version id.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

public class BusinessHall extends BaseBean {

	private static final long serialVersionUID = 2428816460580503877L;
	private String oobjectId;
	private String oobjectName;
	private String omanageArea;

	public String getOobjectId() {
		return oobjectId;
	}

	public void setOobjectId(String oobjectId) {
		this.oobjectId = oobjectId;
	}

	public String getOobjectName() {
		return oobjectName;
	}

	public void setOobjectName(String oobjectName) {
		this.oobjectName = oobjectName;
	}

	public String getOmanageArea() {
		return omanageArea;
	}

	public void setOmanageArea(String omanageArea) {
		this.omanageArea = omanageArea;
	}

}
