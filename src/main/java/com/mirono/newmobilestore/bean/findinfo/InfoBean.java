/*
 * A plain bean with one review of a phone. All fields are raw strings from the reply.
 */
package com.mirono.newmobilestore.bean.findinfo;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * One review of a phone.
 */
public class InfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * A click count kept as text.
	 */
	private String click;
	private String content;
	/**
	 * A date string as received, not parsed.
	 */
	private String date;
	private String id;
	private String name;
	/**
	 * The site the review comes from, shown as is.
	 */
	private String source;
	/**
	 * The page opened when the review is tapped.
	 */
	private String targetUrl;

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
