/*
 * One dated group of payment history: a date string and its PayHistoryItem list, which the adapter
 * shows as a group header with its child rows.
 */
package com.mirono.newmobilestore.infosearch.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayHistoryDateBean implements Serializable {
	private static final long serialVersionUID = 304971008573486275L;

	private String date;
	/**
	 * Must be non-null for the adapter, which calls size() on it.
	 */
	private ArrayList<PayHistoryItem> historyItemList;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<PayHistoryItem> getHistoryItemList() {
		return historyItemList;
	}

	public void setHistoryItemList(ArrayList<PayHistoryItem> historyItemList) {
		this.historyItemList = historyItemList;
	}

}
