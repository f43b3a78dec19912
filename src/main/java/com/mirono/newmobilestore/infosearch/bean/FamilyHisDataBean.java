/*
 * Holds one history entry: the same six monthly strings as the current-month holder, plus two
 * cumulative figures and an identity code. Every value is a string behind a plain getter and
 * setter, so no parsing or validation happens here, and numeric text stays unconverted until a
 * caller handles it.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

public class FamilyHisDataBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String month;// 月份

	private String packagename;// 套餐名称

	private String useminute;// 通话时长

	private String savecalls;// 节省通话

	private String beatrate;// 击败率

	private String mark;// 评分

	private String cumulativeminutes;// 累计通信费用

	private String cumulativebill;// 累计通信费节省

	/**
	 * Read through getIdentity and set through setIdentity. toString leaves it out, so log output
	 * shows only the other eight fields.
	 */
	private String identity;//档主编码

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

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

	public String getCumulativeminutes() {
		return cumulativeminutes;
	}

	public void setCumulativeminutes(String cumulativeminutes) {
		this.cumulativeminutes = cumulativeminutes;
	}

	public String getCumulativebill() {
		return cumulativebill;
	}

	public void setCumulativebill(String cumulativebill) {
		this.cumulativebill = cumulativebill;
	}

	/**
	 * String concatenation renders unset fields as null, so a partly filled entry still prints
	 * without error.
	 */
	@Override
	public String toString() {
		return "FamilyHisDataBean [month=" + month + ", packagename="
				+ packagename + ", useminute=" + useminute + ", savecalls="
				+ savecalls + ", beatrate=" + beatrate + ", mark=" + mark
				+ ", cumulativeminutes=" + cumulativeminutes
				+ ", cumulativebill=" + cumulativebill + "]";
	}

}
