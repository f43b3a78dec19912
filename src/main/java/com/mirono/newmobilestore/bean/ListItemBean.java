/*
 * Holds the apps of one list row. The list is null until it is filled.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

/**
 * A list row holding apps.
 */
public class ListItemBean {
	private List<ListItemAppBean> app;

	public List<ListItemAppBean> getApp() {
		return app;
	}
}
