/*
 * Groups bill lines under one heading, with the group's title and total beside the BillChildBean
 * list that makes it up.
 */
package com.mirono.newmobilestore.mybill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One bill group (an items element): its title, total and its lines.
 */
public class BillGroupBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String value;
	/**
	 * childList is null until set, and getChildList hands back that same list, so changes to it
	 * show in the group.
	 */
	private List<BillChildBean> childList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<BillChildBean> getChildList() {
		return childList;
	}

	public void setChildList(List<BillChildBean> childList) {
		this.childList = childList;
	}
}
