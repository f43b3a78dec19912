/*
 * A plain bean with one app of a subject page. All values are strings as received, and none is
 * checked or parsed.
 */
package com.mirono.newmobilestore.bean;

/**
 * An app of a subject page.
 */
public class SoftBean {
	private String allUrl;
	/**
	 * The download address of the package, kept apart from allUrl.
	 */
	private String apkurl;
	/**
	 * A download count kept as a string, so it is shown as is.
	 */
	private String downnumber;
	private String icon;
	private String name;
	/**
	 * The package name, used as it stands.
	 */
	private String pack;
	/**
	 * A short description, as the name sdesc stands.
	 */
	private String sdesc;
	/**
	 * The size text is shown as received, with no unit conversion.
	 */
	private String size;

	public String getAllUrl() {
		return allUrl;
	}

	public void setAllUrl(String allUrl) {
		this.allUrl = allUrl;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getDownnumber() {
		return downnumber;
	}

	public void setDownnumber(String downnumber) {
		this.downnumber = downnumber;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getSdesc() {
		return sdesc;
	}

	public void setSdesc(String sdesc) {
		this.sdesc = sdesc;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
