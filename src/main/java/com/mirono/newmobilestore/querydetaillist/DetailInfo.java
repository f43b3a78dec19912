/*
 * Pairs a month's title with its ItemInfo list, which DetialListApdater shows one name per row.
 */
package com.mirono.newmobilestore.querydetaillist;

import java.util.List;

/**
 * One month of details: its title ("12月") and the kinds of detail it has.
 */
public class DetailInfo {

	private String title;
	/**
	 * list is returned as set, not copied.
	 */
	private List<ItemInfo> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ItemInfo> getList() {
		return list;
	}

	public void setList(List<ItemInfo> list) {
		this.list = list;
	}
}
