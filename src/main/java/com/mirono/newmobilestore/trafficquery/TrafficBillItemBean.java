/*
 * Holds one bill line, whose name and value come from a cost tag's attributes.
 */
package com.mirono.newmobilestore.trafficquery;

public class TrafficBillItemBean 
{
	public String itemName;
	public String itemValue;
}
