/*
 * Wraps the reply's single Info object, which stays null until setInfo is called.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * The PUK reply: the SIM's PIN and PUK codes.
 */
public class PukSearch extends BaseBean {

	private static final long serialVersionUID = 1L;

	private Info info;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}
}
