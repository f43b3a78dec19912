/*
 * Holds one share entry of a parsed reply as plain fields that setters fill. Getters expose only
 * the title, content, link, icon and page list that a sharing screen reads. The id, the name and
 * the user-info flag can be set but are not read back through this class.
 */
package com.mirono.newmobilestore.home.unew.share;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

/**
 * One share text of the shareList reply, and the pages (activity class names) it is for.
 */
public class ShareBean extends BaseBean {

	/**
	 * Fixed at 1, so Java serialization treats instances written by other builds as compatible for
	 * as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String shareName;
	private String shareContent;
	private String shareTitle;
	private String shareUrl;
	private String shareIcon;
	private String needUserInfo;
	/**
	 * Stays null when the reply gave no pages. The getter and setter pass this same list instance,
	 * so a caller's changes to it show here.
	 */
	private List<String> pageList;

	public void setId(String id) {
		this.id = id;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public void setNeedUserInfo(String needUserInfo) {
		this.needUserInfo = needUserInfo;
	}

	public List<String> getPageList() {
		return pageList;
	}

	public void setPageList(List<String> pageList) {
		this.pageList = pageList;
	}
}
