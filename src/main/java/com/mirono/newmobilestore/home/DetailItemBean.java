/*
 * One home-centre item with its texts, images, links and share data, all held as strings. It also
 * acts as an AdvertView advert: the IColumnAdvert methods map bigimgurl to the image, tittle to
 * the name and rel_type to a numeric type. getpObject returns the item itself, so an advert click
 * gets every field. It is Serializable, so it can travel in an intent inside DetialListBean.
 */
package com.mirono.newmobilestore.home;

import com.mirono.newmobilestore.home.center.newcenter.IColumnAdvert;

import java.io.Serializable;

/**
 * One item of the home centre, an advert or a push: title, images, link and share text.
 * It is its own advert for AdvertView: image bigimgurl, name tittle, type rel_type.
 */
public class DetailItemBean implements IColumnAdvert, Serializable {

	/**
	 * Fixed so serialized items stay readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * rel_type is kept as text and only turned into a number by getpType. linkurl and wapurl are
	 * separate values, both passed on by DetailListActivity.
	 */
	private String id, tittle, intro, sort, bigimgurl, iconimgurl, datetime, wapurl, saveurl, rel_type, linkurl, share_title, share_icon, shareContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTittle() {
		return tittle;
	}

	public void setTittle(String tittle) {
		this.tittle = tittle;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getBigimgurl() {
		return bigimgurl;
	}

	public void setBigimgurl(String bigimgurl) {
		this.bigimgurl = bigimgurl;
	}

	public String getIconimgurl() {
		return iconimgurl;
	}

	public void setIconimgurl(String iconimgurl) {
		this.iconimgurl = iconimgurl;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public String getSaveurl() {
		return saveurl;
	}

	public void setSaveurl(String saveurl) {
		this.saveurl = saveurl;
	}

	public String getRel_type() {
		return rel_type;
	}

	public void setRel_type(String rel_type) {
		this.rel_type = rel_type;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_icon() {
		return share_icon;
	}

	public void setShare_icon(String share_icon) {
		this.share_icon = share_icon;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/** share_info under its reply name: the share text. */
	public void setShare_info(String share_info) {
		this.shareContent = share_info;
	}

	/**
	 * Parses rel_type as a decimal int. For example, "3" gives 3, while "abc", " 3" with a space
	 * and null each make parseInt throw NumberFormatException, which is caught and gives 0.
	 */
	@Override
	public int getpType() {
		try {
			return Integer.parseInt(rel_type);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String getpImageUrl() {
		// Only the big image is used as the advert image; iconimgurl is never used for it.
		return bigimgurl;
	}

	@Override
	public Object getpObject() {
		// Returns the item itself, so whoever handles the advert can cast it back to
		// DetailItemBean.
		return this;
	}

	@Override
	public String getpTextName() {
		// The advert name is the tittle field, with the spelling as declared.
		return tittle;
	}
}
