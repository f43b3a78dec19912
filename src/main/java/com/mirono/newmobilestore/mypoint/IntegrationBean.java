/*
 * Carries the points reply in two parts: the account totals in AccountBean1, and one InfoBean per
 * history entry, which MyPointAdapter shows as groups.
 */
package com.mirono.newmobilestore.mypoint;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * The points reply: the account's totals and the history of points gained.
 */
public class IntegrationBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	private AccountBean1 accountBean;
	/**
	 * infoBeans may stay null, in which case MyPointAdapter shows no groups.
	 */
	private List<InfoBean> infoBeans;

	public AccountBean1 getAccountBean() {
		return accountBean;
	}

	public void setAccountBean(AccountBean1 accountBean) {
		this.accountBean = accountBean;
	}

	public List<InfoBean> getInfoBeans() {
		return infoBeans;
	}

	public void setInfoBeans(List<InfoBean> infoBeans) {
		this.infoBeans = infoBeans;
	}
}
