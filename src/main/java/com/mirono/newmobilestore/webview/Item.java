/*
 * Plain holder of two public strings, set and read directly with no checks.
 */
package com.mirono.newmobilestore.webview;

/**
 * A screen to start: package and class name.
 */
public class Item {
	public String pkg;
	public String clasPath;
}
