/*
 * One info row parsed from an info tag in MyPointActivity and appended to the IntegrationBean list
 * shown by MyPointAdapter. Every value is an unparsed attribute string, and a value is null when
 * the attribute is absent.
 */
package com.mirono.newmobilestore.mypoint;

public class InfoBean {
	private String vcp;//看点播电影积分
	private String vmp;//监视视频积分
	private String vwp;//娃娃机积分
	private String vop;//其它积分
	/**
	 * Stored exactly as the server sends it, with no date parsing.
	 */
	private String date;//获取积分日期
	private String value;//积分值
	
	public String getVcp() {
		return vcp;
	}
	public void setVcp(String vcp) {
		this.vcp = vcp;
	}
	public String getVmp() {
		return vmp;
	}
	public void setVmp(String vmp) {
		this.vmp = vmp;
	}
	public String getVwp() {
		return vwp;
	}
	public void setVwp(String vwp) {
		this.vwp = vwp;
	}
	
	public String getVop() {
		return vop;
	}
	public void setVop(String vop) {
		this.vop = vop;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
}
