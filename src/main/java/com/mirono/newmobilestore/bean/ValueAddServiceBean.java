/*
 * Holds the value-added services of one number: the count, the number and the rows.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

/**
 * The opened value-added services of a phone number.
 */
public class ValueAddServiceBean {
	/**
	 * The count is kept as sent. It is not checked against the size of list.
	 */
	private String num;
	private String phone;
	/**
	 * The rows are null until set.
	 */
	private List<ValueAddServiceItemBean> list;

	public void setNum(String num) {
		this.num = num;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public List<ValueAddServiceItemBean> getList() {
		return list;
	}

	public void setList(List<ValueAddServiceItemBean> list) {
		this.list = list;
	}
}
