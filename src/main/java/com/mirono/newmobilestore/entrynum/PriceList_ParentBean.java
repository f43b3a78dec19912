/*
 * Represents one top-level entry of a price list as a numeric code plus a display name. The only
 * constructor takes the code first and the name second, and the setters can change either value
 * later.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * 一级列表
 */
public class PriceList_ParentBean extends BaseBean {
	private static final long serialVersionUID = 8910254846387000132L;
	private String priceName;
	private int priceCode;

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	public int getPriceCode() {
		return priceCode;
	}

	public void setPriceCode(int priceCode) {
		this.priceCode = priceCode;
	}

	public PriceList_ParentBean(int priceCode, String priceName) {
		this.priceCode = priceCode;
		this.priceName = priceName;
	}

}
