/*
 * Gathers request parameter names used by several screens as compile-time constants. Java inlines
 * such constants into the classes that use them, so changing a value needs those classes rebuilt.
 */
package com.mirono.newmobilestore.linkurl;

/**
 * Request keys shared by several screens.
 */
public class ParameterName {

	public static final String CHECK_DETAIL_CODE = "code";
	public static final String CHECK_DETAIL_OLDPSW = "oldpsw";
	public static final String CHECK_DETAIL_TWOPSW = "twopsw";
	public static final String LOGISTICS_TYPE = "type";
	public static final String RECHARGE_TEL = "rechargetel";
	public static final String RECHARGE_PRICE = "price";
	public static final String LATITUDE = "latitude";
	public static final String LONGITUDE = "longitude";
	public static final String HALLNAME = "hallname";
}
