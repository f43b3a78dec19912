/*
 * Holds one brand's name and its service items; the tariff screen shows each brand as a group in
 * an expandable list, with its items as the children.
 */
package com.mirono.newmobilestore.tariff;

import java.util.List;

public class BrandBean {

	private String name;
	/**
	 * The parser keeps appending service tags into this same list instance after the brand is
	 * created.
	 */
	private List<TariffServiceItemBean> serviceItemBeans;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TariffServiceItemBean> getServiceItemBeans() {
		return serviceItemBeans;
	}

	public void setServiceItemBeans(List<TariffServiceItemBean> serviceItemBeans) {
		this.serviceItemBeans = serviceItemBeans;
	}

}
