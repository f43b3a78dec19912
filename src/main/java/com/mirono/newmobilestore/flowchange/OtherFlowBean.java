/*
 * A named group holding its list of FlowItemBean packages. Serializable so it can travel in an
 * intent.
 */
package com.mirono.newmobilestore.flowchange;

import java.io.Serializable;
import java.util.List;

/**
 * One group ("brand") of offered packages, with the packages ("service") it holds.
 */
public class OtherFlowBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Stored as given; null until setList.
	 */
	private List<FlowItemBean> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<FlowItemBean> getList() {
		return list;
	}

	public void setList(List<FlowItemBean> list) {
		this.list = list;
	}
}
