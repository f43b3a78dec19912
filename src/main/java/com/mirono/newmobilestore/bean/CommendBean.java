/*
 * A plain bean with one recommended phone: its icon, id, name and the page to open.
 */
package com.mirono.newmobilestore.bean;

/**
 * A phone recommended beside another.
 */
public class CommendBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String id;
	private String name;
	/**
	 * The page opened when the recommended item is tapped.
	 */
	private String targetUrl;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
