/*
 * Holds one usage record. Fields are filled through setters, and only the type is fixed when the
 * record is built.
 */
package com.mirono.newmobilestore.bean;

/**
 * One usage record: type 1 a page visit, 2 a login, 3 an app start.
 */
public class Umeng {
	/**
	 * Final, so a record keeps the kind it was built with.
	 */
	private final int type;
	private String session_id;
	private String device_id;
	private String imsi;
	/**
	 * Start, login and visit times are strings, unlike stay_time and data, which are kept as long.
	 */
	private String start_time;
	private String login_time;
	private String visit_time;
	private String app_version;
	private String mobile;
	private String page;
	private String url;
	/**
	 * A long that defaults to 0 when never set.
	 */
	private long stay_time;
	/**
	 * Also a long and also 0 by default. The name is used as it stands.
	 */
	private long data;

	public Umeng(int type) {
		this.type = type;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setLogin_time(String login_time) {
		this.login_time = login_time;
	}

	public void setVisit_time(String visit_time) {
		this.visit_time = visit_time;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setStay_time(long stay_time) {
		this.stay_time = stay_time;
	}

	public void setData(long data) {
		this.data = data;
	}
}
