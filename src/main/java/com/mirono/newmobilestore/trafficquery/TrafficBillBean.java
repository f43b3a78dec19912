/*
 * Holds one parsed bill: its name and value from the bill tag, and one item for each cost tag,
 * filled in by the bill query parser.
 */
package com.mirono.newmobilestore.trafficquery;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;

public class TrafficBillBean extends BaseBean
{
	public String duration;
	public String name;
	public ArrayList<TrafficBillItemBean> items=new ArrayList<TrafficBillItemBean>();
}
