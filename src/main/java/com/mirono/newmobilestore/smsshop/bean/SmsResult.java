/*
 * Holds one page of SMS items together with the URL for the following page, exposed through plain
 * getters and setters with no checks.
 */
package com.mirono.newmobilestore.smsshop.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class SmsResult extends BaseBean {
	private static final long serialVersionUID = -1408425256842399298L;

	private List<SmsItemBean> list;
	private  String nextPageURL;
	
	public List<SmsItemBean> getList() {
		return list;
	}
	public void setList(List<SmsItemBean> list) {
		this.list = list;
	}
	public String getNextPageURL() {
		return nextPageURL;
	}
	public void setNextPageURL(String nextPageURL) {
		this.nextPageURL = nextPageURL;
	}
}
