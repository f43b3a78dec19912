/*
 * Holds a next-page URL and a list of InformationBean items. Neither getter returns null: the URL
 * reads as "" and the list is created empty on first access and kept in the field, so items added
 * through the getter persist.
 */
package com.mirono.newmobilestore.specialoffer;

import java.util.ArrayList;
import java.util.List;

public class TalentlistBean {
	
	private String nextURL;
	public String getNextURL() {
		return nextURL==null?"":nextURL;
	}
	public void setNextURL(String nextURL) {
		this.nextURL = nextURL;
	}
	private List<InformationBean> informationBeans;

	public List<InformationBean> getInformationBeans() {
		if(informationBeans==null){
			informationBeans=new ArrayList<InformationBean>();
		}
		return informationBeans;
	}

	public void setInformationBeans(List<InformationBean> informationBeans) {
		this.informationBeans = informationBeans;
	}
	
	

}
