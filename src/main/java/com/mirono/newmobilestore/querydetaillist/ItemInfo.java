/*
 * Names one kind of detail of a month and holds urlString, the address of its page, as a plain
 * string.
 */
package com.mirono.newmobilestore.querydetaillist;

/**
 * One kind of detail of a month: its name and the URL of the page that shows it.
 */
public class ItemInfo {

	private String name;
	private String urlString;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
}
