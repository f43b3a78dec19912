/*
 * Carries a bill result: a list of consumption entries, a list of groups, and the phone number and
 * customer name they belong to. Each is set and read through a plain getter and setter, and the
 * setters store the given reference without checks or copying.
 */
package com.mirono.newmobilestore.mybill.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class BillResult extends BaseBean {

	private static final long serialVersionUID = -4797998709545744272L;

	private List<BillConsumeBean> list;
	private List<BillGroupBean> groupList;

	private String phone_no;
	private String cust_name;

	public List<BillConsumeBean> getList() {
		return list;
	}

	public void setList(List<BillConsumeBean> list) {
		this.list = list;
	}

	public List<BillGroupBean> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<BillGroupBean> groupList) {
		this.groupList = groupList;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

}
