/*
 * Holds remaining-data figures as strings, several counters as ints, an optional list of nested
 * FlowBean entries, and an ActBean. Only getFlagmsg adds logic; every other accessor returns or
 * stores its field unchanged.
 */
package com.mirono.newmobilestore.bean;

import com.mirono.newmobilestore.home.search.ActBean;
import com.mirono.newmobilestore.util.StringUtil;

import java.util.List;

public class FlowBean extends BaseBean {

	// 剩余流量
	private String exceptGprs = "0";
	/**
	 * These string figures default to "0", so unset values read as zero text rather than null.
	 */
	private String surplus = "0";
	private String chFavGprs = "0";   //本月国内省内流量
	/**
	 * Int fields such as this one and flag default to 0.
	 */
	private int surplus_flow;
	private String name;
	/**
	 * Nested entries of the same type; null until setBeans is called.
	 */
	private List<FlowBean> beans;
	private String totalGprsFav = "0";
	private String last_days = "0";
	private int flag;
	private String flagmsg;
	private ActBean actBean;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	public String getFlagmsg() {
		// A null or whitespace-only message is replaced by a fixed default notice, so callers
		// never receive an empty text.
		if(StringUtil.isNullOrWhitespaces(flagmsg)){
			return "该业务当前还没有开放，请留意小旗动态！";
		}
		
		return flagmsg;
	}

	public void setFlagmsg(String flagmsg) {
		this.flagmsg = flagmsg;
	}

	public ActBean getActBean() {
		return actBean;
	}

	public void setActBean(ActBean actBean) {
		this.actBean = actBean;
	}

	public int getSurplus_flow() {
		return surplus_flow;
	}

	public void setSurplus_flow(int surplus_flow) {
		this.surplus_flow = surplus_flow;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExceptGprs() {
		return exceptGprs;
	}

	public void setExceptGprs(String exceptGprs) {
		this.exceptGprs = exceptGprs;
	}

	

	public List<FlowBean> getBeans() {
		return beans;
	}

	public void setBeans(List<FlowBean> beans) {
		this.beans = beans;
	}

	public String getTotalGprsFav() {
		return totalGprsFav;
	}

	public void setTotalGprsFav(String totalGprsFav) {
		this.totalGprsFav = totalGprsFav;
	}

	public String getLast_days() {
		return last_days;
	}

	public void setLast_days(String last_days) {
		this.last_days = last_days;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getChFavGprs() {
		return chFavGprs;
	}

	public void setChFavGprs(String chFavGprs) {
		this.chFavGprs = chFavGprs;
	}
	
}
