/*
 * Holds a single month's summary as six plain strings with getters and setters. Nothing here
 * parses or checks values, so figures such as minutes or rates stay text. Any conversion, and its
 * failure on empty or non-numeric input, falls to the caller.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

public class FamilyCurMonthDataBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String month;// 月份

	private String packagename;// 套餐名称

	private String useminute;// 通话时长

	private String savecalls;// 节省通话

	private String beatrate;// 击败率

	private String mark;// 评分

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getUseminute() {
		return useminute;
	}

	public void setUseminute(String useminute) {
		this.useminute = useminute;
	}

	public String getSavecalls() {
		return savecalls;
	}

	public void setSavecalls(String savecalls) {
		this.savecalls = savecalls;
	}

	public String getBeatrate() {
		return beatrate;
	}

	public void setBeatrate(String beatrate) {
		this.beatrate = beatrate;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * Prints all six fields in declaration order. String concatenation renders unset fields as
	 * null instead of failing.
	 */
	@Override
	public String toString() {
		return "FamilyCurMonthDataBean [month=" + month + ", packagename="
				+ packagename + ", useminute=" + useminute + ", savecalls="
				+ savecalls + ", beatrate=" + beatrate + ", mark=" + mark + "]";
	}

}
