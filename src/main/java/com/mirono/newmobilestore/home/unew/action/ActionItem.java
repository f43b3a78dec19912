/*
 * Holds one hotspot of the reply as plain values. For actionType 2, the actionUrl must be split
 * with buildInvoke to fill the package, class and action fields.
 */
package com.mirono.newmobilestore.home.unew.action;

import java.io.Serializable;

/**
 * One hotspot of the actionCode reply; for actionType 2 its actionUrl "pkg;class;action" names what it starts.
 */
public class ActionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * An int here, unlike the string fields around it.
	 */
	private int actionType;
	private int displayType;
	private String actionUrl;
	private String currentTime;
	private String endTime;
	private String id;
	private String imageUrl;
	/**
	 * Kept as text. Nothing in this class reads it.
	 */
	private String needLogin;
	private String timeTitle;
	/**
	 * Only buildInvoke sets these three fields, which have no setters. They stay null until it has
	 * split a three-part string.
	 */
	private String packagename;
	private String classname;
	private String actionname;

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(String needLogin) {
		this.needLogin = needLogin;
	}

	public String getTimeTitle() {
		return timeTitle;
	}

	public void setTimeTitle(String timeTitle) {
		this.timeTitle = timeTitle;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getClassname() {
		return classname;
	}

	public String getActionname() {
		return actionname;
	}

	/** Splits "pkg;class;action"; anything but three parts leaves the target unset. */
	public void buildInvoke(String invoke) {
		// A null string is ignored, and earlier values are kept.
		if (invoke != null) {
			// split drops empty strings at the end. So "a;b;c;" still gives 3 parts, while "a;;c"
			// gives 3 parts with an empty class.
			String[] contents = invoke.split(";");
			// Two parts, such as "a;b", or four parts change nothing. Any earlier target stays in
			// place.
			if (contents.length == 3) {
				packagename = contents[0];
				classname = contents[1];
				actionname = contents[2];
			}
		}
	}
}
