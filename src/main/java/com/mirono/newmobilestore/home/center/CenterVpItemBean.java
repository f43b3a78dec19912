/*
 * Plain holder for one advert of the centre reply. CenterVpAdapter reads its image url for the
 * page, and its type id, link url, title, wap url, image url and share info to open it. Every
 * value is kept as text with no checks, and fields that are never read back have only setters.
 */
package com.mirono.newmobilestore.home.center;

import java.io.Serializable;

/**
 * One advert ("ad") of the HOME_CENTER reply, shown in the centre pager.
 */
public class CenterVpItemBean implements Serializable {

	/**
	 * The id is fixed, so serialized forms stay compatible while the field set does not change in
	 * a way that breaks them.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String id;
	private String sort;
	private String imgurl;
	private String datetime;
	/**
	 * Passed as text to CenterInetnt.startPage, which picks how to open the advert from it.
	 */
	private String typeid;
	private String linkurl;
	private String wapurl;
	private String iswap;
	private String share_info;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public void setIswap(String iswap) {
		this.iswap = iswap;
	}

	public String getShare_info() {
		return share_info;
	}

	public void setShare_info(String share_info) {
		this.share_info = share_info;
	}
}
