/*
 * A title and its home items, both set by whoever opens DetailListActivity. DetailListActivity
 * reads both without null checks.
 */
package com.mirono.newmobilestore.home;

import java.io.Serializable;
import java.util.List;

/**
 * A titled list of home items, handed to DetailListActivity under "serkey".
 */
public class DetialListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String titleText;
	/**
	 * Stored as given; DetailListActivity needs it non-null.
	 */
	private List<DetailItemBean> detailItemBeans;

	public String getTitleText() {
		return titleText;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	public List<DetailItemBean> getDetailItemBeans() {
		return detailItemBeans;
	}

	public void setDetailItemBeans(List<DetailItemBean> detailItemBeans) {
		this.detailItemBeans = detailItemBeans;
	}
}
