/*
 * Carries one town's code, name and default flag as a BaseBean subclass, with plain accessors and
 * no validation.
 */
package com.mirono.newmobilestore.citymanager;

import com.mirono.newmobilestore.bean.BaseBean;

public class TownInfoBean extends BaseBean {

	private static final long serialVersionUID = -4166245634162250357L;
	private int TownCode;
	private String TownName;
	/**
	 * Stays false until setIsdefault is called.
	 */
	private boolean isdefault;

	public int getTownCode() {
		return TownCode;
	}

	public void setTownCode(int townCode) {
		TownCode = townCode;
	}

	public String getTownName() {
		return TownName;
	}

	public void setTownName(String townName) {
		TownName = townName;
	}

	public boolean isIsdefault() {
		return isdefault;
	}

	public void setIsdefault(boolean isdefault) {
		this.isdefault = isdefault;
	}

}
