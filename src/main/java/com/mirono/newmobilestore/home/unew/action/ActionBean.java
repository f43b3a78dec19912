/*
 * Holds up to three hotspot items by corner, each possibly null, plus an error code, as a bean
 * passed between loader and view.
 */
package com.mirono.newmobilestore.home.unew.action;

import com.mirono.newmobilestore.bean.BaseBean;

public class ActionBean extends BaseBean{
	private ActionItem actionItemL;//左上角的热点，木有就是null
	private ActionItem actionItemRtop;//右上角热点
	private ActionItem actionItemRbom;//右下角热点
	private String mCode;//错误码
	public ActionItem getActionItemL() {
		return actionItemL;
	}
	public void setActionItemL(ActionItem actionItemL) {
		this.actionItemL = actionItemL;
	}
	public ActionItem getActionItemRtop() {
		return actionItemRtop;
	}
	public void setActionItemRtop(ActionItem actionItemRtop) {
		this.actionItemRtop = actionItemRtop;
	}
	public ActionItem getActionItemRbom() {
		return actionItemRbom;
	}
	public void setActionItemRbom(ActionItem actionItemRbom) {
		this.actionItemRbom = actionItemRbom;
	}
	/**
	 * Replaces a null code with an empty string and stores it, so callers never get null.
	 */
	public String getmCode() {
		if(mCode == null){
			mCode = "";
		}
		return mCode;
	}
	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	
}
