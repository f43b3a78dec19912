/*
 * Holds payment history in three forms: an ArrayList of dated groups, a list of names, and a map
 * from string keys to group lists. Each field is set and read on its own, so nothing here keeps
 * the three in step.
 */
package com.mirono.newmobilestore.infosearch.bean;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayHistoryBean extends BaseBean {

	private static final long serialVersionUID = -1872598136657630167L;

	private ArrayList<PayHistoryDateBean> dateBeanList;
	private List<String> name;
	private Map<String, List<PayHistoryDateBean>> map;

	public ArrayList<PayHistoryDateBean> getDateBeanList() {
		return dateBeanList;
	}

	public void setDateBeanList(ArrayList<PayHistoryDateBean> dateBeanList) {
		this.dateBeanList = dateBeanList;
	}

	public List<String> getName() {
		return name;
	}

	public void setName(List<String> name) {
		this.name = name;
	}

	public Map<String, List<PayHistoryDateBean>> getMap() {
		return map;
	}

	public void setMap(Map<String, List<PayHistoryDateBean>> map) {
		this.map = map;
	}

}
