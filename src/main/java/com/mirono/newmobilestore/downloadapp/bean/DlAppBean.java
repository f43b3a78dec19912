/*
 * One app entry of the app centre: display text, icon and several link or id strings, plus a
 * selection flag. Every value but select is stored as the string the reply gives. Numeric-looking
 * fields such as size, grade and downnumber must be parsed by whoever reads them.
 */
package com.mirono.newmobilestore.downloadapp.bean;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * An app of the app centre.
 */
public class DlAppBean extends BaseBean {

	/**
	 * Fixed so serialized instances stay readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * allUrl and targetUrl are separate fields, each kept exactly as set. Neither is built from
	 * the other.
	 */
	private String allUrl;
	private String bid;
	private String businesstype;
	private String click;
	private String download;
	private String downnumber;
	private String grade;
	private String icon;
	private String id;
	private String intro;
	private String name;
	private String packageName;
	/**
	 * The only non-string field. It is false for a new object until setSelect changes it. Holding
	 * it on the bean lets a list keep each row's checked state across view recycling.
	 */
	private boolean select;
	private String serchparam;
	private String size;
	private String targetUrl;
	/**
	 * Setting any of these fields replaces the old value. Nothing here checks for null or empty
	 * text.
	 */
	private String typeId;

	public String getAllUrl() {
		return allUrl;
	}

	public void setAllUrl(String allUrl) {
		this.allUrl = allUrl;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getDownload() {
		return download;
	}

	public void setDownload(String download) {
		this.download = download;
	}

	public String getDownnumber() {
		return downnumber;
	}

	public void setDownnumber(String downnumber) {
		this.downnumber = downnumber;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Boolean getter named with is, as the JavaBeans convention requires for a primitive boolean.
	 */
	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setSerchparam(String serchparam) {
		this.serchparam = serchparam;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
