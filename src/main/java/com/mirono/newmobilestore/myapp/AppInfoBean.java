/*
 * Holds what the phone reports about one installed app: its label, package and version name,
 * install time and size as text, plus its icon and the intent that opens it.
 */
package com.mirono.newmobilestore.myapp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import com.mirono.newmobilestore.bean.BaseBean;

/**
 * An app installed on the phone.
 */
public class AppInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String appName;
	/**
	 * createtime and filesize are kept as display text, not as numbers.
	 */
	private String createtime;
	private String filesize;
	/**
	 * icon and intent are transient, so they are left out whenever the bean is serialized; a copy
	 * read back has both null and they must be set again.
	 */
	private transient Drawable icon;
	private transient Intent intent;
	private String packageName;
	private String versionname;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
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

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
}
