/*
 * Holds a family network's member list together with its summary figures, which are all kept as
 * text. FamilyMemberItemBean supplies the list elements.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;
import java.util.List;

/**
 * A family network's members and figures: type, start time, member count, free minutes (duration) and monthly fee.
 */
public class FamilyMemberListBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setMemberList is called, so a caller must check it before iterating. The setter
	 * keeps the caller's list instance.
	 */
	private List<FamilyMemberItemBean> memberList;
	private String type;
	private String time;
	private String count;
	/**
	 * duration and money are text, so any sum or comparison needs parsing first, and a null or
	 * non-numeric value passes through unchanged.
	 */
	private String duration;
	private String money;

	public List<FamilyMemberItemBean> getMemberList() {
		return memberList;
	}

	public void setMemberList(List<FamilyMemberItemBean> memberList) {
		this.memberList = memberList;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
