/*
 * A plain holder of an app's package name.
 */
package com.mirono.newmobilestore.bean;

/**
 * An app of a category, by package.
 */
public class AppBean {
	private String packageApp;

	public String getPackageApp() {
		return packageApp;
	}
}
