/*
 * Holds the fields of the GOQCOUNT data tag. Only infocount has a getter.
 */
package com.mirono.newmobilestore.bean;

/**
 * The GOQCOUNT reply <data infocount name description>: a count shown on a home grid item.
 */
public class GOQCount extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * A string as received, not parsed to a number.
	 */
	private String infocount;
	private String name;
	private String description;

	public String getInfocount() {
		return infocount;
	}

	public void setInfocount(String infocount) {
		this.infocount = infocount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
