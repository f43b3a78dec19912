/*
 * Holds a code, a phone number, a name and two flags. setStringvTrueCode derives vTrueCode and
 * ispsw from a code string in the same way as LoginUserBean, but it sets no real-user flag.
 * getPhone and setPhone override BaseBean's versions and use this class's own field.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.util.StringUtil;

public class RealLok extends BaseBean {
	private static final long serialVersionUID = 6287792128812951071L;
	private String mCode;
	private String phone;
	private String vTrueName;
	boolean ispsw;
	private boolean vTrueCode;

	public String getmCode() {
		// Writes "" into the field, so a null code stays "" for later reads.
		if (mCode == null) {
			mCode = "";
		}
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public boolean isIspsw() {
		return ispsw;
	}

	public void setIspsw(boolean ispsw) {
		this.ispsw = ispsw;
	}

	public boolean isvTrueCode() {
		return vTrueCode;
	}

	public void setvTrueCode(boolean vTrueCode) {
		this.vTrueCode = vTrueCode;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getvTrueName() {
		// Only null is replaced with "未知". An empty name is returned unchanged.
		return vTrueName == null ? "未知" : vTrueName;
	}

	public void setvTrueName(String vTrueName) {
		this.vTrueName = vTrueName;
	}

	/**
	 * For example, "1" sets vTrueCode and leaves ispsw alone, and "100" clears vTrueCode and sets
	 * ispsw. A null or empty code clears only vTrueCode.
	 */
	public void setStringvTrueCode(String vTrueCode) {
		if (!StringUtil.isNullOrEmpty(vTrueCode)) {
			if (vTrueCode.equalsIgnoreCase("1")
					|| vTrueCode.equalsIgnoreCase("2")
					|| vTrueCode.equalsIgnoreCase("101")) {
				this.vTrueCode = true;
			} else {
				this.vTrueCode = false;
			}
			if (vTrueCode.equalsIgnoreCase("100")
					|| vTrueCode.equalsIgnoreCase("102")) {
				this.ispsw = true;
			}
		} else {
			this.vTrueCode = false;
		}
	}
}
