/*
 * Holds one parsed flow-change response: the brand groups of orderable services and the list of
 * packages already in use. FlowChangeActivity sets both lists before parsing and reads them in
 * nomalBack.
 */
package com.mirono.newmobilestore.flowchange;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class FlowChangeBean extends BaseBean {

	private static final long serialVersionUID = 4763276051791687079L;
	private List<OtherFlowBean> otherFlowBeans;
	private List<FlowItemBean> used_list;

	public List<FlowItemBean> getUsed_list() {
		return used_list;
	}

	public List<OtherFlowBean> getOtherFlowBeans() {
		return otherFlowBeans;
	}

	public void setOtherFlowBeans(List<OtherFlowBean> otherFlowBeans) {
		this.otherFlowBeans = otherFlowBeans;
	}

	public void setUsed_list(List<FlowItemBean> used_list) {
		this.used_list = used_list;
	}

}
