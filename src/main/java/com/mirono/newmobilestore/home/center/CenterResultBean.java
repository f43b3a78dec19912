/*
 * Holds one parsed center response: vpList gets one slider item per ad element and gvList one grid
 * item per module element, and both stay null unless set.
 */
package com.mirono.newmobilestore.home.center;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class CenterResultBean extends BaseBean {

	private List<CenterVpItemBean> vpList;
	private List<CenterGvItemBean> gvList;
	public List<CenterVpItemBean> getVpList() {
		return vpList;
	}
	public void setVpList(List<CenterVpItemBean> vpList) {
		this.vpList = vpList;
	}
	public List<CenterGvItemBean> getGvList() {
		return gvList;
	}
	public void setGvList(List<CenterGvItemBean> gvList) {
		this.gvList = gvList;
	}
	private static final long serialVersionUID = -7013817163158049597L;

}
