/*
 * Holds one message entry, used either as a column's new-item count or as an SMS sender with one
 * of its messages. All fields are plain, set and read through accessors, and the entry can be
 * passed as a Serializable Intent extra.
 */
package com.mirono.newmobilestore.message;

import com.mirono.newmobilestore.bean.BaseBean;

/**
 * A message entry: the count of new items of a column, or an SMS sender (name, icon, phone, the
 * "#"-separated key words its messages contain, and the tag under which the last look is kept)
 * and one of its messages (body, time).
 */
public class MessageBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 when only sender fields are filled.
	 */
	private int newCount;
	private String name;
	/**
	 * This is a drawable resource id, such as the launcher icon that MessageActivity sets for the
	 * 10086 entry.
	 */
	private int imgId;
	/**
	 * The text is kept as given. MessageActivity passes an empty string for the 10086 entry.
	 */
	private String contentlike;
	private String body;
	private String time;
	/**
	 * A free-form tag string, not a parsed time. MessageActivity sets it to "10086mm".
	 */
	private String timeLong;

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getContentlike() {
		return contentlike;
	}

	public void setContentlike(String contentlike) {
		this.contentlike = contentlike;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTimeLong() {
		return timeLong;
	}

	public void setTimeLong(String timeLong) {
		this.timeLong = timeLong;
	}
}
