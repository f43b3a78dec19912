/*
 * Holds one parsed tariff response: the account fields, the flat list of used services, a brand
 * list and the root of the orderable-service tree.
 */
package com.mirono.newmobilestore.tariff;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TariffBean extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	private List<TariffServiceItemBean> useServiceBeans;
	
	private List<BrandBean> brandBeans;
	
	private String cust_name;
	private String sm_code;
	private String money;
	private String status;
	/**
	 * A null newNode means no service tree was read, and createExpandableList then does nothing.
	 */
	private NodeBean newNode;
	
	
	
	/**
	 * brandBeans starts as an empty list, useServiceBeans is created on first read, and newNode
	 * stays null until a tree is set.
	 */
	public TariffBean() {
		brandBeans=new ArrayList<BrandBean>();

	}

	public NodeBean getNewNode() {
		return newNode;
	}

	public void setNewNode(NodeBean newNode) {
		this.newNode = newNode;
	}

	/**
	 * Creates the list on its first call, so it never returns null, and items added to the
	 * returned list stay in this bean.
	 */
	public List<TariffServiceItemBean> getUseServiceBeans() {
		if(useServiceBeans==null){
			useServiceBeans=new ArrayList<TariffServiceItemBean>();
		}
		return useServiceBeans;
	}

	public void setUseServiceBeans(List<TariffServiceItemBean> useServiceBeans) {
		this.useServiceBeans = useServiceBeans;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getSm_code() {
		return sm_code;
	}

	public void setSm_code(String sm_code) {
		this.sm_code = sm_code;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<BrandBean> getBrandBeans() {
		return brandBeans;
	}

	public void setBrandBeans(List<BrandBean> brandBeans) {
		this.brandBeans = brandBeans;
	}
}
