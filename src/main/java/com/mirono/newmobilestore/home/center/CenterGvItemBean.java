/*
 * Plain holder for one grid module of the centre reply. Every value is kept as the string it
 * arrives in, with no parsing or checks. Only the fields that are read back have getters: name,
 * picUrl, wapurl, listurl, rel_type and share_info.
 */
package com.mirono.newmobilestore.home.center;

import java.io.Serializable;

/**
 * One module of the HOME_CENTER reply, shown in the centre grid.
 */
public class CenterGvItemBean implements Serializable {

	/**
	 * The id is fixed, so stored or passed forms stay readable while the fields do not change in a
	 * way that breaks them.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String sort;
	private String picUrl;
	private String datetime;
	private String wapurl;
	private String listurl;
	/**
	 * Kept under its reply key with the underscore, as the accessor names show.
	 */
	private String rel_type;
	private String typeId;
	/**
	 * Passed along as text; nothing here reads what is inside it.
	 */
	private String share_info;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public String getListurl() {
		return listurl;
	}

	public void setListurl(String listurl) {
		this.listurl = listurl;
	}

	public String getRel_type() {
		return rel_type;
	}

	public void setRel_type(String rel_type) {
		this.rel_type = rel_type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getShare_info() {
		return share_info;
	}

	public void setShare_info(String share_info) {
		this.share_info = share_info;
	}
}
