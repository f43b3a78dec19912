/*
 * Mutable holder of one installed app's details. Version, install time and size are held as text,
 * so any formatting happens before they are set.
 */
package com.mirono.newmobilestore.appmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An installed app: name, package, icon, launch intent, version, install time and size.
 */
public class AppInfoBean {
	private String appName;
	private String packageName;
	/**
	 * The Drawable is held directly, so the icon stays in memory as long as the bean does.
	 */
	private Drawable icon;
	private Intent intent;
	private String versionname;
	/**
	 * Text only; the class does no parsing or comparing of it.
	 */
	private String createtime;
	private String filesize;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
}
