/*
 * Holds one page of the phone list.
 */
package com.mirono.newmobilestore.bean.phonemarket;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * A page of the phone list; isHasNxt holds the next page URL.
 */
public class PhoneMarketBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private List<PhoneItemBean> beans;
	/**
	 * Despite the name, this holds the address of the next page, not a flag.
	 */
	private String isHasNxt;

	public List<PhoneItemBean> getBeans() {
		return beans;
	}

	public void setBeans(List<PhoneItemBean> beans) {
		this.beans = beans;
	}

	public String getIsHasNxt() {
		return isHasNxt;
	}

	public void setIsHasNxt(String isHasNxt) {
		this.isHasNxt = isHasNxt;
	}
}
