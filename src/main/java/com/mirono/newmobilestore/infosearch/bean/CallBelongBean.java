/*
 * Holds five string fields for a number lookup, each with a getter and setter and with no logic of
 * its own.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

public class CallBelongBean extends BaseBean {

	private static final long serialVersionUID = 7662026469098346516L;

	private String sOutProvCode;
	private String sOutProvName;
	private String sOutLongCode;
	private String sOutCityName;
	private String sOutHomeArea;

	/**
	 * Accessor names keep the lower-case s after get and set, so any code that maps these
	 * properties by name must use getsOutProvCode and its siblings exactly.
	 */
	public String getsOutProvCode() {
		return sOutProvCode;
	}

	public void setsOutProvCode(String sOutProvCode) {
		this.sOutProvCode = sOutProvCode;
	}

	public String getsOutProvName() {
		return sOutProvName;
	}

	public void setsOutProvName(String sOutProvName) {
		this.sOutProvName = sOutProvName;
	}

	public String getsOutLongCode() {
		return sOutLongCode;
	}

	public void setsOutLongCode(String sOutLongCode) {
		this.sOutLongCode = sOutLongCode;
	}

	public String getsOutCityName() {
		return sOutCityName;
	}

	public void setsOutCityName(String sOutCityName) {
		this.sOutCityName = sOutCityName;
	}

	public String getsOutHomeArea() {
		return sOutHomeArea;
	}

	public void setsOutHomeArea(String sOutHomeArea) {
		this.sOutHomeArea = sOutHomeArea;
	}

}
