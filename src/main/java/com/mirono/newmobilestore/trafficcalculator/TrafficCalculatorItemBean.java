/*
 * One app entry of the traffic feed, filled from the attributes of an app element into public
 * string fields.
 */
package com.mirono.newmobilestore.trafficcalculator;

import com.mirono.newmobilestore.bean.BaseBean;

public class TrafficCalculatorItemBean extends BaseBean {

	private static final long serialVersionUID = 1399662860311971916L;


	public TrafficCalculatorItemBean() {
	}

	public String name;
	public String describ;
	public String iconUrl;
	public String downloadUrl;
	public String allUrl;
	public String packageName;
}
