/*
 * Holds one month's bill as a flat list of BillChildBean lines together with the customer name and
 * phone number; the lines are the shape BillDetialAdapter takes as rows.
 */
package com.mirono.newmobilestore.mybill.bean;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * One month's bill: its lines in document order, and the customer and number it belongs to.
 */
public class BillMothResult extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * getList returns the very list that was set, not a copy.
	 */
	private List<BillChildBean> list;
	private String cust_name;
	private String phone_no;

	public List<BillChildBean> getList() {
		return list;
	}

	public void setList(List<BillChildBean> list) {
		this.list = list;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}
}
