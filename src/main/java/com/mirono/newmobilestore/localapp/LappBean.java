/*
 * Holds one local app tile as plain fields plus the Activity class it opens. Only the text and
 * boolean fields survive serialization.
 */
package com.mirono.newmobilestore.localapp;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A local app tile; the Activity class is not kept in prefs.
 */
public class LappBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private boolean add;
	private String appName;
	private String context;
	private boolean hasNew;
	/**
	 * Because it is transient, jumpClass is null after deserialization, and a caller has to set it
	 * again before using the tile to open a screen.
	 */
	private transient Class<?> jumpClass;

	public boolean isAdd() {
		return add;
	}

	public void setAdd(boolean add) {
		this.add = add;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * hasNew can be set here but has no getter in this class.
	 */
	public void setHasNew(boolean hasNew) {
		this.hasNew = hasNew;
	}

	public Class<?> getJumpClass() {
		return jumpClass;
	}

	public void setJumpClass(Class<?> jumpClass) {
		this.jumpClass = jumpClass;
	}
}
