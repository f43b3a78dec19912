/*
 * A Serializable holder of one service's strings, so an instance can be passed whole, for example
 * as an Intent extra. Every field starts null and is returned exactly as set. state is plain text,
 * so a caller looking for the cancelling state has to compare strings.
 */
package com.mirono.newmobilestore.tariff;

import java.io.Serializable;

/**
 * One service: id, name, detail URL, type, description (content) and state (X: being cancelled).
 */
public class TariffServiceItemBean implements Serializable {

	/**
	 * If the fields change while this value stays the same, copies serialized earlier may fail to
	 * read or may read wrongly.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String deturl;
	private String type;
	private String content;
	private String state;

	public String getId() {
		return id;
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

	public String getDeturl() {
		return deturl;
	}

	public void setDeturl(String deturl) {
		this.deturl = deturl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
