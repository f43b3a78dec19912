/*
 * A plain holder of an app's package name for a list row.
 */
package com.mirono.newmobilestore.bean;

/**
 * An app of a list row, by package.
 */
public class ListItemAppBean {
	private String packageName;

	public String getPackageName() {
		return packageName;
	}
}
