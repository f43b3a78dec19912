/*
 * Holds the traffic feed as four lists of apps, one per flow size, plus currentlist, which during
 * parsing names the list that incoming app entries are appended to.
 */
package com.mirono.newmobilestore.trafficcalculator;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;

public class TrafficCalculatorBean extends BaseBean {
	public TrafficCalculatorBean() {
	}

	/**
	 * Null until the first applist element is parsed; it aliases one of the four lists and holds
	 * no items of its own.
	 */
	public ArrayList<TrafficCalculatorItemBean> currentlist;
	public ArrayList<TrafficCalculatorItemBean> list1 = new ArrayList<TrafficCalculatorItemBean>();
	public ArrayList<TrafficCalculatorItemBean> list2 = new ArrayList<TrafficCalculatorItemBean>();
	public ArrayList<TrafficCalculatorItemBean> list3 = new ArrayList<TrafficCalculatorItemBean>();
	public ArrayList<TrafficCalculatorItemBean> list4 = new ArrayList<TrafficCalculatorItemBean>();

	@Override
	public String toString() {
		// Writes a label for each list and then its item names with no separator, so list1 holding
		// A and B yields "list1 ABlist2 ...".
		StringBuffer sb=new StringBuffer();
		sb.append("list1 ");
		for (TrafficCalculatorItemBean bean : list1) {
			sb.append(bean.name);
		}
		sb.append("list2 ");
		for (TrafficCalculatorItemBean bean : list2) {
			sb.append(bean.name);
		}
		sb.append("list3 ");
		for (TrafficCalculatorItemBean bean : list3) {
			sb.append(bean.name);
		}
		sb.append("list4 ");
		for (TrafficCalculatorItemBean bean : list4) {
			sb.append(bean.name);
		}
		return sb.toString();
	}
}
