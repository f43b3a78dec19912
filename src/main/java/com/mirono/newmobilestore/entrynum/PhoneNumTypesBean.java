/*
 * Wraps a list of PhoneNumTypeBean entries as one BaseBean; the list stays null until
 * setPhoneNumTypeBeans is called, so callers must check it before iterating.
 */
package com.mirono.newmobilestore.entrynum;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class PhoneNumTypesBean extends BaseBean{

	private static final long serialVersionUID = -2964710745180286432L;
	
	private List<PhoneNumTypeBean> phoneNumTypeBeans;

	public List<PhoneNumTypeBean> getPhoneNumTypeBeans() {
		return phoneNumTypeBeans;
	}

	public void setPhoneNumTypeBeans(List<PhoneNumTypeBean> phoneNumTypeBeans) {
		this.phoneNumTypeBeans = phoneNumTypeBeans;
	}
}
