package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;
import java.util.Map;

public class DlNeedsAppBean extends BaseBean {

	private static final long serialVersionUID = 3485920215076889197L;

	/**
	 * Each string key maps to its own list of DlAppBean. The bean gives the keys no fixed meaning.
	 */
	private Map<String, List<DlAppBean>> map;
	/**
	 * Starts null. getList returns the same list that was set, not a copy, so a caller's edits
	 * show through.
	 */
	private List<DlGroupAppBean> list;

	/**
	 * 获取 map
	 * 
	 * @return 返回 map
	 */
	public Map<String, List<DlAppBean>> getMap() {
		return map;
	}

	/**
	 * 设置 map
	 * 
	 * @参数 设置 map
	 */
	public void setMap(Map<String, List<DlAppBean>> map) {
		this.map = map;
	}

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
