/*
 * One history record, with every value kept as a string exactly as the reply's attributes give it.
 * Fees, month counts and the total are not parsed, so any arithmetic must parse them and handle
 * bad text. The times follow the digit layout in the class comment, so two times of equal length
 * sort as text in time order. This holds only when both strings have the same length.
 */
package com.mirono.newmobilestore.folwpresent.bean;

/**
 * One gift/ask record: payer and receiver, tariff code, monthly fee, months, total, note, order
 * and end time (yyyyMMddHHmm...) and channel name, as the reply's attributes give them.
 */
public class GantHistoryRecord {
	/**
	 * Fields declared together in one statement; all start as null until their setters run.
	 */
	private String payedMobile, orderMobile, offerno, monthfee, monthnum, totalFee, opNote,
			optime, endtime, chnname;

	public String getPayedMobile() {
		return payedMobile;
	}

	/**
	 * Each setter only stores its value; nothing checks the phone numbers or the tariff code.
	 */
	public void setPayedMobile(String payedMobile) {
		this.payedMobile = payedMobile;
	}

	public String getOrderMobile() {
		return orderMobile;
	}

	public void setOrderMobile(String orderMobile) {
		this.orderMobile = orderMobile;
	}

	public String getOfferno() {
		return offerno;
	}

	public void setOfferno(String offerno) {
		this.offerno = offerno;
	}

	public String getMonthfee() {
		return monthfee;
	}

	public void setMonthfee(String monthfee) {
		this.monthfee = monthfee;
	}

	public String getMonthnum() {
		return monthnum;
	}

	public void setMonthnum(String monthnum) {
		this.monthnum = monthnum;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(String totalFee) {
		this.totalFee = totalFee;
	}

	public String getOpNote() {
		return opNote;
	}

	public void setOpNote(String opNote) {
		this.opNote = opNote;
	}

	public String getOptime() {
		return optime;
	}

	public void setOptime(String optime) {
		this.optime = optime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getChnname() {
		return chnname;
	}

	public void setChnname(String chnname) {
		this.chnname = chnname;
	}
}
