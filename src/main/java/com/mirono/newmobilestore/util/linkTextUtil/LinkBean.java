/*
 * A plain holder for one linked word, its address and its tap callback. The address can be set but
 * is not read back here, and the callback may stay null.
 */
package com.mirono.newmobilestore.util.linkTextUtil;

/**
 * A linked word: its text, its address and what a tap on it does.
 */
public class LinkBean {
	private String linkText;
	private String jumpUrl;
	private TextLinkUtil.ClickInterface clickDo;

	public String getLinkText() {
		return linkText;
	}

	public void setLinkText(String linkText) {
		this.linkText = linkText;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public TextLinkUtil.ClickInterface getClickDo() {
		return clickDo;
	}

	public void setClickDo(TextLinkUtil.ClickInterface clickDo) {
		this.clickDo = clickDo;
	}
}
