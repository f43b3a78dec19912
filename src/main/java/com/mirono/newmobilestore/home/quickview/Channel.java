/*
 * Holds one catalogue channel. The PRO_ constants give the JSON key for each field. Only the
 * channel id and the businesses list can be read back; the other fields have setters only.
 */
package com.mirono.newmobilestore.home.quickview;

import java.util.List;

/**
 * A channel of the business catalogue: its id, name, icon, remark and businesses (JSON keys PRO_*).
 */
public class Channel {

	public static String PRO_CHANNELICON = "channelicon";
	public static String PRO_CHANNELID = "channelid";
	public static String PRO_CHANNELNAME = "channelname";
	public static String PRO_REMARK = "remark";
	/**
	 * Names the array that setBusinesses receives as a list of Business.
	 */
	public static String PRO_BUSINESSES = "businesses";

	private String channelicon;
	private String channelid;
	private String channelname;
	private String remark;
	/**
	 * Null until setBusinesses is called. Callers walking it must check for that.
	 */
	private List<Business> businesses;

	public void setChannelicon(String channelicon) {
		this.channelicon = channelicon;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<Business> getBusinesses() {
		return businesses;
	}

	public void setBusinesses(List<Business> businesses) {
		this.businesses = businesses;
	}
}
