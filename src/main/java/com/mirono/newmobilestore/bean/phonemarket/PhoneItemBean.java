/*
 * A plain bean with one phone of the list. Values stay strings as received.
 */
package com.mirono.newmobilestore.bean.phonemarket;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A phone of the supermarket list.
 */
public class PhoneItemBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String adminname;
	private String click;
	/**
	 * A grade kept as text, not parsed to a number.
	 */
	private String grade;
	/**
	 * The name is used as it stands.
	 */
	private String icon1;
	private String id;
	private String name;
	/**
	 * A price string shown without change.
	 */
	private String price;
	/**
	 * The page opened when the row is tapped.
	 */
	private String targetUrl;

	public String getAdminname() {
		return adminname;
	}

	public void setAdminname(String adminname) {
		this.adminname = adminname;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIcon1() {
		return icon1;
	}

	public void setIcon1(String icon1) {
		this.icon1 = icon1;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
