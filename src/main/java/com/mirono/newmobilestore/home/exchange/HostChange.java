/*
 * Result holder for the exchange list screens: their XML handlers create meanBeans when a means
 * element starts and append rows to it, while moduleList is plain getter and setter state.
 */
package com.mirono.newmobilestore.home.exchange;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.home.DetailItemBean;

import java.util.List;

public class HostChange extends BaseBean{
	private List<MeanBean> meanBeans;
	private List<DetailItemBean> moduleList;
	
	public List<DetailItemBean> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<DetailItemBean> moduleList) {
		this.moduleList = moduleList;
	}

	public List<MeanBean> getMeanBeans() {
		return meanBeans;
	}

	public void setMeanBeans(List<MeanBean> meanBeans) {
		this.meanBeans = meanBeans;
	}

	
}
