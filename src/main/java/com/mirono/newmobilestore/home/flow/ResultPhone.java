/*
 * Bean extending BaseBean that carries two int counts, have and total, and an mCode string through
 * plain getters and setters; serialVersionUID fixes its serialization version.
 */
package com.mirono.newmobilestore.home.flow;

import com.mirono.newmobilestore.bean.BaseBean;

public class ResultPhone extends BaseBean {
	private int have;
	private int total;
	private String mCode;

	public int getHave() {
		return have;
	}

	public void setHave(int have) {
		this.have = have;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	private static final long serialVersionUID = 1L;

}
