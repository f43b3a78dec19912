/*
 * Holds the detail-list reply: code and msg as strings, and one DetailInfo per month that has
 * details.
 */
package com.mirono.newmobilestore.querydetaillist;

import java.util.List;

/**
 * The detail-list reply: its result code and message, and the months that have details.
 */
public class DetailBean {

	private String code;
	private String msg;
	/**
	 * detailList is null until set.
	 */
	private List<DetailInfo> detailList;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<DetailInfo> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<DetailInfo> detailList) {
		this.detailList = detailList;
	}
}
