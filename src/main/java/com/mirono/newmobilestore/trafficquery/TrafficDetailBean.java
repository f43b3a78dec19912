/*
 * Holds one traffic package row: its name, total and used amounts as unparsed strings.
 */
package com.mirono.newmobilestore.trafficquery;

public class TrafficDetailBean 
{
	String name;
	String total;
	String used;
}
