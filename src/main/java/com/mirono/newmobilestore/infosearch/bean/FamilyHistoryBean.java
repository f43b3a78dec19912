/*
 * Wraps a list of FamilyHisDataBean entries. The setter stores the given list reference as is, and
 * toString prints it through each entry's own toString.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class FamilyHistoryBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<FamilyHisDataBean> list;

	public List<FamilyHisDataBean> getList() {
		return list;
	}

	public void setList(List<FamilyHisDataBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "FamilyHistoryBean [list=" + list + "]";
	}

}
