/*
 * Holds two fee values as strings plus an ActBean, with plain getters and setters and no parsing
 * or defaults.
 */
package com.mirono.newmobilestore.bean;

import com.mirono.newmobilestore.home.search.ActBean;

public class ChargeBean extends BaseBean {
	
	private String prepay_fee;  //预付
	private String unbill_fee;  //实时账单
	/**
	 * Null until set; the getter returns it exactly as stored.
	 */
	private ActBean actBean;
	public ActBean getActBean() {
		return actBean;
	}
	public void setActBean(ActBean actBean) {
		this.actBean = actBean;
	}
	public String getPrepay_fee() {
		return prepay_fee;
	}
	public void setPrepay_fee(String prepay_fee) {
		this.prepay_fee = prepay_fee;
	}
	public String getUnbill_fee() {
		return unbill_fee;
	}
	public void setUnbill_fee(String unbill_fee) {
		this.unbill_fee = unbill_fee;
	}

}
