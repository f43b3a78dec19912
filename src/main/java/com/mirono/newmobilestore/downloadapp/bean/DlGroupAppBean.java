/*
 * A named group of app-centre apps, with its own list of DlAppBean and an address for more.
 */
package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * A group (category) of apps.
 */
public class DlGroupAppBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Stored as given and null until set. Callers iterating it must check for null.
	 */
	private List<DlAppBean> list;
	/**
	 * moreUrl is kept as raw text; this bean neither checks nor builds it.
	 */
	private String moreUrl;
	private String name;
	private String type;

	public void setId(String id) {
		this.id = id;
	}

	public List<DlAppBean> getList() {
		return list;
	}

	public void setList(List<DlAppBean> list) {
		this.list = list;
	}

	public String getMoreUrl() {
		return moreUrl;
	}

	public void setMoreUrl(String moreUrl) {
		this.moreUrl = moreUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
