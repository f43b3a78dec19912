/*
 * Holds the business catalogue reply. The PRO_ constants give the JSON key for each field, and the
 * values are filled only through the setters.
 */
package com.mirono.newmobilestore.home.quickview;

import java.util.List;

/**
 * The whole business catalogue reply: status, message and the channels (JSON keys PRO_*).
 */
public class AllChannelBusiness {

	/**
	 * These keys are public static and not final, so any code can reassign them.
	 */
	public static String PRO_MESSAGE = "message";
	public static String PRO_STATUS = "status";
	public static String PRO_CHANNELBUSINESS = "channelbusiness";

	private String message;
	private String status;
	/**
	 * Null until setChannelbusiness is called.
	 */
	private List<Channel> channelbusiness;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setChannelbusiness(List<Channel> channelbusiness) {
		this.channelbusiness = channelbusiness;
	}
}
