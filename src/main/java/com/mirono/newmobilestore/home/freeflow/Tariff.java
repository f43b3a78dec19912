/*
 * Serializable model of one allowance: used and total amounts, a type code with a title derived
 * from it, a list of SonItem entries, an optional nested Tariff for WLAN, and an int wlanEnd.
 * setType is the only method that assigns the title.
 */
package com.mirono.newmobilestore.home.freeflow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Tariff implements Serializable {
	private static final long serialVersionUID = 1L;
	private double use;
	private double total;
	private String title;

	private int type;

	/**
	 * Starts as an empty list, but setList stores whatever it is given, including null.
	 */
	private List<SonItem> list = new ArrayList<SonItem>();

	public int getWlanEnd() {
		return wlanEnd;
	}

	public void setWlanEnd(int wlanEnd) {
		this.wlanEnd = wlanEnd;
	}

	public Tariff getWlan() {
		return wlan;
	}

	public void setWlan(Tariff wlan) {
		this.wlan = wlan;
	}

	/**
	 * Nested allowance read by FreeWlanFragment. Null means there is none.
	 */
	private Tariff wlan;
	private int wlanEnd;

	public List<SonItem> getList() {
		return list;
	}

	public void setList(List<SonItem> list) {
		this.list = list;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		// Codes 4 and 5 share a title. Codes outside 1 to 6 keep the previous title, which is null
		// on a fresh object.
		switch (type) {
		case 1:
			title = "语音";
			break;
		case 2:
			title = "流量";
			break;
		case 3:
			title = "短信";
			break;
		case 4:
			title = "WLAN";
			break;
		case 5:
			title = "WLAN";
			break;
		case 6:
			title = "彩信";
			break;
		}

		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	// The title is derived from the type; values set from outside are ignored.
	public void setTitle(String title) {
	}

	public double getUse() {
		return use;
	}

	public void setUse(double use) {
		this.use = use;
	}

	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

}
