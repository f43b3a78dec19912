/*
 * Holds one parsed feed: the announcement list shown in the pager and a TalentlistBean with the
 * entry list and next-page link.
 */
package com.mirono.newmobilestore.specialoffer;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.List;

public class SpecialOfferBean extends BaseBean {
	private List<AnnouncementBean> announcementBeans;
	private TalentlistBean talentlistBean;
	public List<AnnouncementBean> getAnnouncementBeans() {
		return announcementBeans;
	}
	public void setAnnouncementBeans(List<AnnouncementBean> announcementBeans) {
		this.announcementBeans = announcementBeans;
	}
	public TalentlistBean getTalentlistBean() {
		// Created on first access, so this getter never returns null; loadMore's parser relies on
		// that when it writes nextURL into a fresh bean.
		if (talentlistBean==null) {
			talentlistBean=new TalentlistBean();
		}
		return talentlistBean;
	}
	public void setTalentlistBean(TalentlistBean talentlistBean) {
		this.talentlistBean = talentlistBean;
	}
}
