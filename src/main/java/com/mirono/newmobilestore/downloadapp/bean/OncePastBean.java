package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

/**
 * 曾经热点
 */
public class OncePastBean extends BaseBean {

	private static final long serialVersionUID = 4950321113555637299L;
	/**
	 * Starts null. getList hands back the stored list itself, so changes by one caller are seen by
	 * every holder of this bean.
	 */
	private List<DlGroupAppBean> list;

	/**
	 * 获取 list
	 * 
	 * @return 返回 list
	 */
	public List<DlGroupAppBean> getList() {
		return list;
	}

	/**
	 * 设置 list
	 * 
	 * @参数 设置 list
	 */
	public void setList(List<DlGroupAppBean> list) {
		this.list = list;
	}

}
