/*
 * Holds the list of apps in one category. The list is null until it is filled.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

/**
 * A category of apps.
 */
public class CategoryBean {
	private List<AppBean> appBeans;

	public List<AppBean> getAppBeans() {
		return appBeans;
	}
}
