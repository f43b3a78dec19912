package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

/**
 * Data holder for a BaseBean result. group and title stay null until their setters run, so callers
 * must check them before iterating.
 */
public class DlHotAppBean extends BaseBean {

	private static final long serialVersionUID = 1629641844134114589L;

	private List<DlGroupAppBean> group;
	private List<DlHotChannelBean> title;

	/**
	 * 获取 group
	 * 
	 * @return 返回 group
	 */
	public List<DlGroupAppBean> getGroup() {
		return group;
	}

	/**
	 * 设置 group
	 * 
	 * @参数 设置 group
	 */
	public void setGroup(List<DlGroupAppBean> group) {
		this.group = group;
	}

	/**
	 * 获取 title
	 * 
	 * @return 返回 title
	 */
	public List<DlHotChannelBean> getTitle() {
		return title;
	}

	/**
	 * 设置 title
	 * 
	 * @参数 设置 title
	 */
	public void setTitle(List<DlHotChannelBean> title) {
		this.title = title;
	}

}
