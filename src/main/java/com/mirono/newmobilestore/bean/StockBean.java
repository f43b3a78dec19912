/*
 * A plain bean with the stock of one phone at one site. Each field is a raw string.
 */
package com.mirono.newmobilestore.bean;

/**
 * The stock of a phone at one site.
 */
public class StockBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String address;
	private String id;
	private String site;
	/**
	 * The status text is compared or shown by callers. This class does not read it.
	 */
	private String status;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
