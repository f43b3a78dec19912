/*
 * Holds a phone's login history: tel and nums as strings, with one LoginDetailItemBean per login
 * in listItem.
 */
package com.mirono.newmobilestore.setting;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

/**
 * The login history of a phone: the phone, the number of logins and one item per login.
 */
public class LoginDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String tel;
	/**
	 * nums is text, so it is not checked against the size of listItem.
	 */
	private String nums;
	private List<LoginDetailItemBean> listItem;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public List<LoginDetailItemBean> getListItem() {
		return listItem;
	}

	public void setListItem(List<LoginDetailItemBean> listItem) {
		this.listItem = listItem;
	}
}
