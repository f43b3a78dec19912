/*
 * Extends ResultBean, so it carries the order id, error code, message and phone fields. It adds
 * one ValueAddServiceBean reference, which stays null until set.
 */
package com.mirono.newmobilestore.bean;

public class ValueAddBean extends ResultBean {

	private static final long serialVersionUID = 1L;

	private ValueAddServiceBean valueAddServiceBean;

	public ValueAddServiceBean getValueAddServiceBean() {
		return valueAddServiceBean;
	}

	public void setValueAddServiceBean(ValueAddServiceBean valueAddServiceBean) {
		this.valueAddServiceBean = valueAddServiceBean;
	}

}
