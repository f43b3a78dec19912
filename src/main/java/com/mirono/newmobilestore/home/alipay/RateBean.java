/*
 * Holds one rate reply as the raw strings it arrives as, with no parsing or checks.
 */
package com.mirono.newmobilestore.home.alipay;

import com.mirono.newmobilestore.bean.BaseBean;

/** The channel rate of a top-up (getRate): rate@name, @price, @value; result@code. */
public class RateBean extends BaseBean {
	/**
	 * The code attribute of the result element.
	 */
	private String mCode;
	private String name;
	/**
	 * Price and value stay text; any arithmetic on them needs a parse first.
	 */
	private String price;
	private String value;

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
