/*
 * Carries the fields of one search result as strings, each with a getter and setter that store or
 * return the value unchanged; nothing is validated, converted or derived, so a reader gets back
 * exactly what the filling code set.
 */
package com.mirono.newmobilestore.search;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * 搜索结果
 *
 */
public class Result extends BaseBean{

	public  static final String TAG ="Result";
	/**
	 * Every field starts as null, so reading a field whose setter was never called returns null
	 * rather than an empty string.
	 */
	private String r_name;
	private String bid;
	private String serchparam;
	private String id;
	private String r_location;
	private String r_type;
	private String typeId;
	private String r_url;
	public String getR_name() {
		return r_name;
	}
	public void setR_name(String r_name) {
		this.r_name = r_name;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getSerchparam() {
		return serchparam;
	}
	public void setSerchparam(String serchparam) {
		this.serchparam = serchparam;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getR_location() {
		return r_location;
	}
	public void setR_location(String r_location) {
		this.r_location = r_location;
	}
	public String getR_type() {
		return r_type;
	}
	public void setR_type(String r_type) {
		this.r_type = r_type;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public String getR_url() {
		return r_url;
	}
	public void setR_url(String r_url) {
		this.r_url = r_url;
	}

}
