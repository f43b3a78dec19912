/*
 * Holds one tile's data, filled in by the caller; iconId is a resource id, and the wap flag picks
 * which of url and T the tile uses.
 */
package com.mirono.newmobilestore.recharge;

import java.io.Serializable;

/** A tile of the recharge centre: icon, name, and either a web page (Wap, Url) or a screen (T). */
public class RechargeItem implements Serializable {
	private int iconId;
	private String name;
	private boolean wap;
	private String url;
	/**
	 * T holds a Class, so the tile can name a screen without creating it.
	 */
	private Class<?> T;

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isWap() {
		return wap;
	}

	public void setWap(boolean wap) {
		this.wap = wap;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Class<?> getT() {
		return T;
	}

	public void setT(Class<?> T) {
		this.T = T;
	}
}
