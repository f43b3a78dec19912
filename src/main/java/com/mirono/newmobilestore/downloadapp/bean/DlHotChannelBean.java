/*
 * A title and a URL string for one channel link of the app centre; both are null until set.
 */
package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A link to a channel of apps.
 */
public class DlHotChannelBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
