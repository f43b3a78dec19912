/*
 * Carries the recharge reply's values, all as strings set from outside; it decides nothing itself,
 * so whether the ad or the pay page applies is left to the caller.
 */
package com.mirono.newmobilestore.recharge;

import com.mirono.newmobilestore.bean.BaseBean;

/** A recharge reply: result@code; the ad (act@title, share_info, share_icon, type_id, url, picurl) or the pay page (info@payurl). */
public class RechargeBean extends BaseBean {
	/**
	 * mCode is read and written through getmCode and setmCode.
	 */
	private String mCode;
	private String title;
	private String shareInfo;
	private String shareIcon;
	private String typeId;
	private String url;
	/**
	 * pictureUrl holds the value of picurl.
	 */
	private String pictureUrl;

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
}
