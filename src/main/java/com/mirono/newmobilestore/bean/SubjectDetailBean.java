/*
 * Holds the head of a subject page. It does not extend BaseBean, so it carries no result code and
 * is not Serializable through that base. The key word list is null until setKeyBeans is called,
 * and it keeps the order the caller gives.
 */
package com.mirono.newmobilestore.bean;

import com.mirono.newmobilestore.push.KeyBean;

import java.util.List;

/**
 * The head of a subject page: title, time, picture, text and its linked key words.
 */
public class SubjectDetailBean {
	/**
	 * A time string as received, not parsed.
	 */
	private String ctime;
	private String icon;
	private String title;
	/**
	 * The body text that the key words in keyBeans refer to.
	 */
	private String content;
	private List<KeyBean> keyBeans;

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<KeyBean> getKeyBeans() {
		return keyBeans;
	}

	public void setKeyBeans(List<KeyBean> keyBeans) {
		this.keyBeans = keyBeans;
	}
}
