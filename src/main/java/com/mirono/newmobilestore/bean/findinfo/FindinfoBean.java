/*
 * Holds the list of reviews of one phone, on top of the fields common to every reply.
 */
package com.mirono.newmobilestore.bean.findinfo;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * The reviews of a phone.
 */
public class FindinfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until the list is set.
	 */
	private List<InfoBean> infoBeans;

	public List<InfoBean> getInfoBeans() {
		return infoBeans;
	}

	public void setInfoBeans(List<InfoBean> infoBeans) {
		this.infoBeans = infoBeans;
	}
}
