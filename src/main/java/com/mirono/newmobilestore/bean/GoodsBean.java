/*
 * The detail bean of one phone. It holds the scalar fields and the lists filled while a reply is
 * parsed. Every value stays a string, as sent, and each list is null until its setter is called.
 */
package com.mirono.newmobilestore.bean;

import java.util.List;

/**
 * A phone of the supermarket: its colours, photos, stock by city, recommendations and review link.
 */
public class GoodsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * adminid and adminname are stored as received, with no checks.
	 */
	private String adminid;
	private String adminname;
	private List<ColorBean> colorBeans;
	private List<CommendBean> commendBeans;
	/**
	 * Count and price are strings, so formatting and any sums are left to the code that shows
	 * them.
	 */
	private String count;
	private String id;
	private String name;
	/**
	 * Holds the photo addresses in the order they were added.
	 */
	private List<String> photos;
	private String price;
	/**
	 * Holds one entry for each site, each with its own status string.
	 */
	private List<StockBean> stockBeans;
	/**
	 * The name is used as it stands. It is stored without change.
	 */
	private String tel_short;
	/**
	 * The address carried with this phone in the reply.
	 */
	private String url;

	public String getAdminid() {
		return adminid;
	}

	public void setAdminid(String adminid) {
		this.adminid = adminid;
	}

	public String getAdminname() {
		return adminname;
	}

	public void setAdminname(String adminname) {
		this.adminname = adminname;
	}

	public List<ColorBean> getColorBeans() {
		return colorBeans;
	}

	public void setColorBeans(List<ColorBean> colorBeans) {
		this.colorBeans = colorBeans;
	}

	public List<CommendBean> getCommendBeans() {
		return commendBeans;
	}

	public void setCommendBeans(List<CommendBean> commendBeans) {
		this.commendBeans = commendBeans;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getPhotos() {
		return photos;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public List<StockBean> getStockBeans() {
		return stockBeans;
	}

	public void setStockBeans(List<StockBean> stockBeans) {
		this.stockBeans = stockBeans;
	}

	public String getTel_short() {
		return tel_short;
	}

	public void setTel_short(String tel_short) {
		this.tel_short = tel_short;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
