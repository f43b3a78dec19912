/*
 * Holds one points gift as the strings of its mean element, with no parsing or checks. Some fields
 * are filled only for certain lists: nums for the top list, res_num and time for the user's own
 * exchanges. In other lists these stay null.
 */
package com.mirono.newmobilestore.home.exchange;

import com.mirono.newmobilestore.bean.BaseBean;

/** A gift for points (mean element): id, gift_no, gift_name, ico, pic, score, short_desc, type, orderurl, its text; nums (top list), res_num and time (own exchanges). */
public class MeanBean extends BaseBean {
	private String id;
	private String gift_no;
	private String gift_name;
	private String ico;
	private String pic;
	/**
	 * The score is text, so any comparison or sum needs a parse first.
	 */
	private String score;
	private String short_desc;
	private String type;
	/**
	 * The url a gift order goes to, kept exactly as it arrives.
	 */
	private String orderurl;
	/**
	 * The element's own text, not an attribute.
	 */
	private String content;
	/**
	 * Set only when the top list is read, so it is null for other lists.
	 */
	private String nums;
	/**
	 * Set only for the user's own exchanges, like time below.
	 */
	private String res_num;
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGift_no() {
		return gift_no;
	}

	public void setGift_no(String gift_no) {
		this.gift_no = gift_no;
	}

	public String getGift_name() {
		return gift_name;
	}

	public void setGift_name(String gift_name) {
		this.gift_name = gift_name;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getShort_desc() {
		return short_desc;
	}

	public void setShort_desc(String short_desc) {
		this.short_desc = short_desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOrderurl() {
		return orderurl;
	}

	public void setOrderurl(String orderurl) {
		this.orderurl = orderurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getRes_num() {
		return res_num;
	}

	public void setRes_num(String res_num) {
		this.res_num = res_num;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
