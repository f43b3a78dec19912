/*
 * Holds a list of FamilyLoveBean entries and four boolean flags, each with an is-getter and
 * setter. The flags are false until set, and toString prints the list before the flags.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class FamilyLoveInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The four flags are independent fields. Nothing here keeps them exclusive, so several can be
	 * true at once.
	 */
	private boolean qqw;// -1%

	private boolean qqwa;// -2%
	private boolean qqwb;// -3%
	private boolean qqwc;// -4%

	private List<FamilyLoveBean> list;

	public List<FamilyLoveBean> getList() {
		return list;
	}

	public void setList(List<FamilyLoveBean> list) {
		this.list = list;
	}

	public boolean isQqw() {
		return qqw;
	}

	public void setQqw(boolean qqw) {
		this.qqw = qqw;
	}

	public boolean isQqwa() {
		return qqwa;
	}

	public void setQqwa(boolean qqwa) {
		this.qqwa = qqwa;
	}

	public boolean isQqwb() {
		return qqwb;
	}

	public void setQqwb(boolean qqwb) {
		this.qqwb = qqwb;
	}

	public boolean isQqwc() {
		return qqwc;
	}

	public void setQqwc(boolean qqwc) {
		this.qqwc = qqwc;
	}

	@Override
	public String toString() {
		return "FamilyLoveInfoBean [list=" + list + ", qqw=" + qqw + ", qqwa="
				+ qqwa + ", qqwb=" + qqwb + ", qqwc=" + qqwc + "]";
	}

}
