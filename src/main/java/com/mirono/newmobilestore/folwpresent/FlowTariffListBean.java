/*
 * Wraps the list of tariffs that the tariff request fills. The list starts null until
 * setFlowTariffBeans is called, and the parser adds into it.
 */
package com.mirono.newmobilestore.folwpresent;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class FlowTariffListBean extends BaseBean {
	private static final long serialVersionUID = -6561777669577520206L;
	private List<FlowTariffBean> flowTariffBeans;

	public List<FlowTariffBean> getFlowTariffBeans() {
		return flowTariffBeans;
	}

	public void setFlowTariffBeans(List<FlowTariffBean> flowTariffBeans) {
		this.flowTariffBeans = flowTariffBeans;
	}

}
