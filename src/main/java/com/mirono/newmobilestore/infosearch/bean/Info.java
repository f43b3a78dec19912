/*
 * Plain holder for the six attribute strings read from an info element: SIM_No, PUK, PUK2,
 * LoginAccept, oPinNo1 and oPinNo2. A field stays null when its attribute is missing. Unlike the
 * other beans, it extends no base class and does not implement Serializable.
 */
package com.mirono.newmobilestore.infosearch.bean;

public class Info {

	private String sim_No;
	private String puk;
	private String puk2;
	private String loginAccept;
	private String oPinNo1;
	private String oPinNo2;

	public String getSim_No() {
		return sim_No;
	}

	public void setSim_No(String sim_No) {
		this.sim_No = sim_No;
	}

	public String getPuk() {
		return puk;
	}

	public void setPuk(String puk) {
		this.puk = puk;
	}

	public String getPuk2() {
		return puk2;
	}

	public void setPuk2(String puk2) {
		this.puk2 = puk2;
	}

	public String getLoginAccept() {
		return loginAccept;
	}

	public void setLoginAccept(String loginAccept) {
		this.loginAccept = loginAccept;
	}

	public String getoPinNo1() {
		return oPinNo1;
	}

	public void setoPinNo1(String oPinNo1) {
		this.oPinNo1 = oPinNo1;
	}

	public String getoPinNo2() {
		return oPinNo2;
	}

	public void setoPinNo2(String oPinNo2) {
		this.oPinNo2 = oPinNo2;
	}

}
