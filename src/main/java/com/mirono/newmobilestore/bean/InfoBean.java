/*
 * Plain holder for six string fields with matching getters and setters; it has no base class,
 * defaults or validation, so each field is null until set and setting one never changes another.
 */
package com.mirono.newmobilestore.bean;

public class InfoBean {
	private String vcp;
	private String vmp;
	private String vwp;
	private String vop;

	private String date;
	private String value;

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
