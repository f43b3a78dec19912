/*
 * Holds one message record, made of f_cont, r_cont, mCode and time strings, plus a list of further
 * MessageBack items. Getters return the stored values as they are, so unset strings come back
 * null.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class MessageBack extends BaseBean {
	private static final long serialVersionUID = 8525028146010924556L;
	private String f_cont;
	private String r_cont;
	private String mCode;
	private String time;//时间
	/**
	 * Starts empty. getList returns this list itself, and setList replaces the reference, which
	 * may then be null.
	 */
	private List<MessageBack> list = new ArrayList<MessageBack>();

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getF_cont() {
		return f_cont;
	}

	public void setF_cont(String f_cont) {
		this.f_cont = f_cont;
	}

	public String getR_cont() {
		return r_cont;
	}

	public void setR_cont(String r_cont) {
		this.r_cont = r_cont;
	}

	
	public List<MessageBack> getList() {
		return list;
	}

	public void setList(List<MessageBack> list) {
		this.list = list;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

}
