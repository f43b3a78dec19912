/*
 * Holds the mail reply: msg holds the num attribute and url the mailbox address.
 */
package com.mirono.newmobilestore.bean;

/**
 * The MAIL_URL reply <mail num url>: the unread count of the 139 mailbox and its address.
 */
public class MailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * A string count, so an empty or missing value is left for the caller to handle.
	 */
	private String msg;
	private String url;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
