/*
 * Carries the newest-version reply. versionCode and bundleVersion stay strings, so any comparison
 * with the installed version must parse them first.
 */
package com.mirono.newmobilestore.setting;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * The server's newest version: its code, bundle version, download address, whether the update
 * is a must, and the text of what is new.
 */
public class UpdateBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private String versionCode;
	private String bundleVersion;
	private String targetUrl;
	/**
	 * enforce is a plain boolean that stays false unless set, so a reply without it counts as
	 * optional.
	 */
	private boolean enforce;
	/**
	 * content is held as one string, and any line breaks come from the reply.
	 */
	private String content;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getBundleVersion() {
		return bundleVersion;
	}

	public void setBundleVersion(String bundleVersion) {
		this.bundleVersion = bundleVersion;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public boolean isEnforce() {
		return enforce;
	}

	public void setEnforce(boolean enforce) {
		this.enforce = enforce;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
