/*
 * A plain holder for a deep link's target, with both fields null until set; nothing here checks
 * that either one is present or well formed.
 */
package com.mirono.newmobilestore.start;

/**
 * A deep link: the screen (page) or web address (url) to open.
 */
public class MironoBean {
	private String page;
	private String url;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
