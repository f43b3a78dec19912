/*
 * Holds one shipment as strings, with its steps in a list. The values are not checked.
 */
package com.mirono.newmobilestore.home.simcg;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/** A SIM shipment: receive@r_name, @r_mobile, address, logistic@mailno, @lname and its routes. */
public class LogisticsInfo extends BaseBean {
	/**
	 * The result code of the reply.
	 */
	private String mCode;
	/**
	 * The capitalised field names come from the reply's attribute names, as the accessors show.
	 */
	private String R_name;
	private String R_mobile;
	private String address;
	private String mailno;
	private String lname;
	/**
	 * The shipment steps in the order they are added. Null until setLogistic is called.
	 */
	private List<LogisticsDetail> logistic;

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getR_name() {
		return R_name;
	}

	public void setR_name(String R_name) {
		this.R_name = R_name;
	}

	public String getR_mobile() {
		return R_mobile;
	}

	public void setR_mobile(String R_mobile) {
		this.R_mobile = R_mobile;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMailno() {
		return mailno;
	}

	public void setMailno(String mailno) {
		this.mailno = mailno;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public List<LogisticsDetail> getLogistic() {
		return logistic;
	}

	public void setLogistic(List<LogisticsDetail> logistic) {
		this.logistic = logistic;
	}
}
