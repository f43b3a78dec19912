/*
 * Holds one banner of the offers page as strings: the picture to show, the two link addresses, the
 * iswap value and the title, text and icon used when sharing it. Values go in through setters and
 * come back unchanged. Nothing is parsed or checked, so a value that was never set stays null.
 */
package com.mirono.newmobilestore.specialoffer;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A banner of the offers page.
 */
public class AnnouncementBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String allurl;
	private String id;
	/**
	 * Stored as received, as text; it is not turned into a boolean here.
	 */
	private String iswap;
	private String picURL;
	private String share_icon;
	private String share_info;
	private String share_title;
	private String short1;
	private String wapurl;

	public String getAllurl() {
		return allurl;
	}

	public void setAllurl(String allurl) {
		this.allurl = allurl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIswap() {
		return iswap;
	}

	public void setIswap(String iswap) {
		this.iswap = iswap;
	}

	public String getPicURL() {
		return picURL;
	}

	public void setPicURL(String picURL) {
		this.picURL = picURL;
	}

	public String getShare_icon() {
		return share_icon;
	}

	public void setShare_icon(String share_icon) {
		this.share_icon = share_icon;
	}

	public String getShare_info() {
		return share_info;
	}

	public void setShare_info(String share_info) {
		this.share_info = share_info;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public void setShort1(String short1) {
		this.short1 = short1;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}
}
