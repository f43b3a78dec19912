/*
 * Holds the detail of one offer: title, body content, picture, city code, an interval time and a
 * list of KeyBean entries. Author, mark, release date and source can be set but not read back
 * here. Every value is a string except keyBeans, which is the very list the caller passed in, so
 * changes made to that list elsewhere show through getKeyBeans.
 */
package com.mirono.newmobilestore.specialoffer;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.push.KeyBean;
import java.util.List;

/**
 * An offer's detail with its content and links.
 */
public class SpecialOfferDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	private String author;
	private String cityCode;
	private String content;
	/**
	 * Stored as text, with no unit or number format applied here.
	 */
	private String intervalTime;
	/**
	 * Null until setKeyBeans is called, so a caller that iterates it must check for null first.
	 */
	private List<KeyBean> keyBeans;
	private String mark;
	private String pic;
	private String releasedate;
	private String source;
	private String title;

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(String intervalTime) {
		this.intervalTime = intervalTime;
	}

	public List<KeyBean> getKeyBeans() {
		return keyBeans;
	}

	public void setKeyBeans(List<KeyBean> keyBeans) {
		this.keyBeans = keyBeans;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setReleasedate(String releasedate) {
		this.releasedate = releasedate;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
