/*
 * Mutable row passed to FlowDataBase.updateUmeng by StatisticsService and returned by getUmengList
 * to StatisticsActivity.
 */
package com.mirono.mobilestore.flow;

/**
 * One row of the flow table: an app's WLAN and mobile bytes on one date (yyyy-MM-dd). id is the
 * row id when read back, 0 for a new row.
 */
public class FlowItem {
	/**
	 * Package-private with no accessors, so only classes in this package read or set it.
	 */
	int id;
	private String packageName, title, date, other;
	/**
	 * Byte counts; StatisticsService fills only one of them per item, chosen by the network type.
	 */
	private long wifiFlow, gprsFlow;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getWifiFlow() {
		return wifiFlow;
	}

	public void setWifiFlow(long wifiFlow) {
		this.wifiFlow = wifiFlow;
	}

	public long getGprsFlow() {
		return gprsFlow;
	}

	public void setGprsFlow(long gprsFlow) {
		this.gprsFlow = gprsFlow;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}
}
