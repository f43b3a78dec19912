/*
 * Holds one filter of the phone list and the values it offers to choose from.
 */
package com.mirono.newmobilestore.bean.phonemarket;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * A filter of the phone list with the values it offers.
 */
public class FilterBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * The values are null until set, and they keep the order the caller gives.
	 */
	private List<InfolistBean> infolistBeans;
	/**
	 * The request key used for this filter. Each value carries its own key as well.
	 */
	private String key;
	/**
	 * The name shown for the filter.
	 */
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public List<InfolistBean> getInfolistBeans() {
		return infolistBeans;
	}

	public void setInfolistBeans(List<InfolistBean> infolistBeans) {
		this.infolistBeans = infolistBeans;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
