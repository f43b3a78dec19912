/*
 * Data holder for one "more info" item: a star flag, a title, a score, two flow_ strings, two
 * huaFei_ strings, and four int indexes, start/end and firstStart/firstEnd. It holds no logic,
 * only getters and setters, and all values are stored exactly as set.
 */
package com.mirono.newmobilestore.mymove;

import com.mirono.newmobilestore.bean.BaseBean;

public class MoreInfoBean extends BaseBean {
	/**
	 * Java serialization compares this value when it reads saved instances, so changing it makes
	 * earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 4586120056791570858L;
	private boolean hasStar;// 是否有星级
	private String titleString;// 前2段的标题，后两段的标题相同
	private String score;// 评分
	/**
	 * The flow_ and huaFei_ values are kept as raw strings and are never parsed here.
	 */
	private String flow_free;
	private String flow_gone;
	private String huaFei_free;
	private String huaFei_gone;
	/**
	 * 从哪取到哪
	 */
	private int start;
	private int end;
	/**
	 * Like start and end, these int fields stay 0 until they are set.
	 */
	private int firstStart;
	private int firstEnd;

	public String getHuaFei_gone() {
		return huaFei_gone;
	}

	public void setHuaFei_gone(String huaFei_gone) {
		this.huaFei_gone = huaFei_gone;
	}

	public String getHuaFei_free() {
		return huaFei_free;
	}

	public void setHuaFei_free(String huaFei_free) {
		this.huaFei_free = huaFei_free;
	}

	public String getFlow_gone() {
		return flow_gone;
	}

	public void setFlow_gone(String flow_gone) {
		this.flow_gone = flow_gone;
	}

	public String getFlow_free() {
		return flow_free;
	}

	public void setFlow_free(String flow_free) {
		this.flow_free = flow_free;
	}
	/**
	 * All fields start as null, false or 0; nothing is filled in here.
	 */
	public MoreInfoBean() {
		super();
	}
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public boolean isHasStar() {
		return hasStar;
	}

	public void setHasStar(boolean hasStar) {
		this.hasStar = hasStar;
	}
	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getFirstEnd() {
		return firstEnd;
	}

	public void setFirstEnd(int firstEnd) {
		this.firstEnd = firstEnd;
	}

	public int getFirstStart() {
		return firstStart;
	}

	public void setFirstStart(int firstStart) {
		this.firstStart = firstStart;
	}

}
