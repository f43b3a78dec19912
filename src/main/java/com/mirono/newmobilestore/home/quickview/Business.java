/*
 * Serializable item describing one quick-access business: its icon, name, download and visit
 * addresses, and how to launch it. It launches either by package plus class or by an intent action
 * when the package is blank or "#". Equality and hashing depend only on businessid, so two items
 * with the same id match in collections and list lookups whatever their other fields hold.
 */
package com.mirono.newmobilestore.home.quickview;

import java.io.Serializable;

/**
 * 快捷-应用
 * 
 */
public class Business implements Serializable {

	/**
	 * Fixed serial version, so serialized items stay readable while this value is kept.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 业务码
	 */
	private String businesscode;
	/**
	 * 业务图标地址
	 */
	private String businessicon;
	/**
	 * 业务ID
	 */
	private String businessid;
	/**
	 * 业务名称
	 */
	private String businessname;
	/**
	 * 应用客户端下载地址
	 */
	private String clientdownurl;
	
	/**
	 * 应用包名(没有的话为#)
	 */
	private String packagename;
	
	/**
	 * Activity class to start inside packagename; when launched, a leading dot is treated as
	 * relative and prefixed with the package name.
	 */
	private String classname;
	
	/**
	 * Intent action used instead of a class when packagename is blank or "#".
	 */
	private String actionname;
	
	/**
	 * 客户端接口地址
	 */
	private String clientinvoke;
	
	/**
	 * 版本号
	 */
	private String clientversion;
	
	/**
	 * 搜索地址
	 */
	private String searchurl;
	
	/**
	 * 访问地址
	 */
	private String visiturl;

	private String cityCode;
	
	private String channelid;
	
	/**
	 * Key strings for intent extras that carry this item's fields, for example the business name
	 * and visit address.
	 */
	public static String PRO_KEY = "businesskey";
	public static String PRO_BUSINESSCODE = "businesscode";
	public static String PRO_BUSINESSICON = "businessicon";
	public static String PRO_BUSINESSID = "businessid";
	public static String PRO_BUSINESSNAME = "businessname";
	public static String PRO_CLIENTDOWNURL = "clientdownurl";
	public static String PRO_CLIENTINVOKE = "clientinvoke";
	public static String PRO_CLIENTVERSION = "clientversion";
	public static String PRO_SEARCHURL = "searchurl";
	public static String PRO_VISITURL = "visiturl";

	public String getBusinesscode() {
		return businesscode;
	}

	public String getClientinvoke() {
		return clientinvoke;
	}

	public void setClientinvoke(String clientinvoke) {
		this.clientinvoke = clientinvoke;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getActionname() {
		return actionname;
	}

	public void setActionname(String actionname) {
		this.actionname = actionname;
	}

	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}

	public String getBusinessicon() {
		return businessicon;
	}

	public void setBusinessicon(String businessicon) {
		this.businessicon = businessicon;
	}

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	public String getBusinessname() {
		return businessname;
	}

	public void setBusinessname(String businessname) {
		this.businessname = businessname;
	}

	public String getClientdownurl() {
		return clientdownurl;
	}

	public void setClientdownurl(String clientdownurl) {
		this.clientdownurl = clientdownurl;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getClientversion() {
		return clientversion;
	}

	public void setClientversion(String clientversion) {
		this.clientversion = clientversion;
	}

	public String getSearchurl() {
		return searchurl;
	}

	public void setSearchurl(String searchurl) {
		this.searchurl = searchurl;
	}

	public String getVisiturl() {
		return visiturl;
	}

	public void setVisiturl(String visiturl) {
		this.visiturl = visiturl;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	
	public String getCityCode() {
		return cityCode;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	
	public String getChannelid() {
		return channelid;
	}
	
	/**
	 * Hashes businessid alone with the usual 31-based formula, matching equals; a null id hashes
	 * to 31*1+0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((businessid == null) ? 0 : businessid.hashCode());
		return result;
	}

	/**
	 * Two items are equal when they are the same class and their businessid values are equal or
	 * both null; every other field is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Business other = (Business) obj;
		// Null-safe comparison: a null id equals only another null id.
		if (businessid == null) {
			if (other.businessid != null)
				return false;
		} else if (!businessid.equals(other.businessid))
			return false;
		return true;
	}


}
