/*
 * Serializable holder for one business entry read from JSON. FlowHomeBeanManager fills every
 * field, splits clientinvoke into the package, class and action fields, and maps the JSON key
 * "fristadd" onto the test flag behind isAdd and setAdd.
 */
package com.mirono.newmobilestore.home.bottomgv;

import java.io.Serializable;

public class Businesses implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -3419905171504829684L;
	private String actionname;
	private String businesscode;
	private String businessdisdescribe;
	private String businessicon;
	private String businessid;
	private String businessname;
	private String classname;
	private String clientdownurl;
	private String clientinvoke;
	/**
	 * The numeric and boolean fields are filled with optInt and optBoolean, so a missing key gives
	 * 0 or false.
	 */
	private int clientversion;
	private int fixed;
	private boolean islogin;
	private String newtag;
	private String other;
	private String packagename;
	private String searchurl;
	private int type;
	private boolean musthide;
	boolean test;

	public boolean isMusthide() {
		return musthide;
	}

	public void setMusthide(boolean musthide) {
		this.musthide = musthide;
	}

	/**
	 * Set only by buildInvoke when clientinvoke splits into exactly three parts; otherwise this
	 * stays null, as do classname and actionname.
	 */
	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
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

	public String getBusinessdisdescribe() {
		return businessdisdescribe;
	}

	public void setBusinessdisdescribe(String businessdisdescribe) {
		this.businessdisdescribe = businessdisdescribe;
	}

	public String getBusinesscode() {
		return businesscode;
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

	public String getClientinvoke() {
		return clientinvoke;
	}

	public void setClientinvoke(String clientinvoke) {
		this.clientinvoke = clientinvoke;
	}

	public int getClientversion() {
		return clientversion;
	}

	public void setClientversion(int clientversion) {
		this.clientversion = clientversion;
	}

	public String getSearchurl() {
		// Lazily replaces null with "", so this getter never returns null, though the field itself
		// may still be null until it is first read.
		if (searchurl == null) {
			searchurl = "";
		}
		return searchurl;
	}

	public void setSearchurl(String searchurl) {
		this.searchurl = searchurl;
	}

	public int getFixed() {
		return fixed;
	}

	public void setFixed(int fixed) {
		this.fixed = fixed;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}

	public String getNewtag() {
		return newtag;
	}

	public void setNewtag(String newtag) {
		this.newtag = newtag;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * Reads the package-private test field, which the parser sets from the JSON key "fristadd".
	 */
	public boolean isAdd() {
		return test;
	}

	public void setAdd(boolean b) {
		this.test = b;
	}

}
