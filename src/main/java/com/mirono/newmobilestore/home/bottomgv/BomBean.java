/*
 * Serializable holder for the downloaded business list and its appcode and appversion.
 * BomBeanManager compares these two values with the stored copy to decide whether to replace it.
 * istel records whether the request carried a phone number.
 */
package com.mirono.newmobilestore.home.bottomgv;

import java.io.Serializable;
import java.util.List;

public class BomBean implements Serializable{
	/**
	 * Fixed so that beans serialized earlier still deserialize.
	 */
	private static final long serialVersionUID = -3076316925748333494L;
	private String appcode;
	private int appversion;
	private List<Businesses> list;
	private boolean istel;
   public static String key = "bombean.key";
	public boolean isIstel() {
		return istel;
	}

	public void setIstel(boolean istel) {
		this.istel = istel;
	}

	public String getAppcode() {
		// Never returns null, so callers can call equalsIgnoreCase on it directly.
		if(appcode == null){
			appcode = "";
		}
		return appcode;
	}

	public void setAppcode(String appcode) {
		this.appcode = appcode;
	}

	public int getAppversion() {
		return appversion;
	}

	public void setAppversion(int appversion) {
		this.appversion = appversion;
	}

	public List<Businesses> getList() {
		return list;
	}

	public void setList(List<Businesses> list) {
		this.list = list;
	}

}
