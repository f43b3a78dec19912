/*
 * Holds the traffic query reply: the four totals as strings and the package rows. The getters
 * parse the strings on each call, and getUsedRate feeds the gauge.
 */
package com.mirono.newmobilestore.trafficquery;

import com.mirono.newmobilestore.bean.BaseBean;

import java.util.ArrayList;

public class TrafficQueryBean extends BaseBean 
{
	public String innerTotal;
	public String innerUsed;
	public String innerLeft;
	public String outerUsed;
	public ArrayList<TrafficDetailBean> detailBeans=new ArrayList<TrafficDetailBean>();
	public float getInnerTotal(){return Float.valueOf(innerTotal);}
	public float getInnerUsed(){return Float.valueOf(innerUsed);}
	public float getInnerLeft(){return Float.valueOf(innerLeft);}
	public float getOuterUsed(){return Float.valueOf(outerUsed);}
	/**
	 * Used over total; a zero total returns 0 to avoid dividing by zero. For example, 150 used of
	 * 600 gives 0.25.
	 */
	public float getUsedRate(){return getInnerTotal()==0?0:(getInnerUsed()/getInnerTotal());}
}
