/*
 * Holds the single page address from the reply. It is null until setUrl is called, and the text is
 * not checked.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * The points-exchange page that the server hands out for a phone (<coin url>).
 */
public class VipCode extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
