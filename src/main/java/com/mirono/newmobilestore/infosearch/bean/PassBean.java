/*
 * Serializable wrapper that lets a list of PayHistoryDateBean groups be passed as one object; the
 * group type is Serializable as well.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;
import java.util.List;

public class PassBean implements Serializable {
	private static final long serialVersionUID = -8973239847469519935L;

	private List<PayHistoryDateBean> list;

	public List<PayHistoryDateBean> getList() {
		return list;
	}

	public void setList(List<PayHistoryDateBean> list) {
		this.list = list;
	}

}
