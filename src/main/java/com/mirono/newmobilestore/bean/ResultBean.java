/*
 * Serializable holder, extending BaseBean, for a server reply. It carries four strings: an order
 * number, an error code, an error message and a phone number, each with a plain getter and setter.
 */
package com.mirono.newmobilestore.bean;

public class ResultBean extends BaseBean {

	private static final long serialVersionUID = 6196632915177644023L;

	private String order_id;// 网厅订单号
	private String mcode;// 错误代码
	private String mmsg;// 错误信息
	private String mphone;// 手机号码

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getMcode() {
		return mcode;
	}

	public void setMcode(String mcode) {
		this.mcode = mcode;
	}

	public String getMmsg() {
		return mmsg;
	}

	public void setMmsg(String mmsg) {
		this.mmsg = mmsg;
	}

	public String getMphone() {
		return mphone;
	}

	public void setMphone(String mphone) {
		this.mphone = mphone;
	}

}
