/*
 * Holds every attribute of one subject from the list reply as a raw string. Setters exist for all
 * fields, but only some have getters, so some values are written while parsing and never read back
 * through this class. Because it extends BaseBean, it is Serializable too, with its own fixed id.
 */
package com.mirono.newmobilestore.bean;

/**
 * One subject (article) of the subject list.
 */
public class SubjectBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String author;
	private String cityCode;
	private String clickCount;
	private String content;
	/**
	 * A time kept as a string. Nothing here parses or compares it.
	 */
	private String ctime;
	private String icon;
	private String id;
	/**
	 * The name is used as it stands. It is a string flag whose values this class does not check.
	 */
	private String iswap;
	/**
	 * The mark is stored and returned as is.
	 */
	private String mark;
	/**
	 * The order number is a string, so sorting by it would compare text, not numbers.
	 */
	private String order_num;
	private String resources;
	/**
	 * The share fields are a group apart from title, icon and content, so each can differ from the
	 * list row.
	 */
	private String share_icon;
	private String share_info;
	private String share_title;
	private String title;
	/**
	 * Paired with iswap. The string is stored without checks.
	 */
	private String wapurl;
	private String wtype;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setClickCount(String clickCount) {
		this.clickCount = clickCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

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

	public String getId() {
		return id;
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

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public void setOrder_num(String order_num) {
		this.order_num = order_num;
	}

	public void setResources(String resources) {
		this.resources = resources;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public void setWtype(String wtype) {
		this.wtype = wtype;
	}
}
