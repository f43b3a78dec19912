/*
 * Builds the request URL for the phone listing by appending the page, sort field, sort direction,
 * the filter values of a ScreenBean and a city code as "&name=value" pairs to the configured
 * PHONESHOP address. One builder sends the values raw; the other passes them through URL encoding
 * first.
 */
package com.mirono.newmobilestore.supermarket;

import com.mirono.newmobilestore.bean.phonemarket.ScreenBean;
import com.mirono.newmobilestore.config.Config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 功能：访问超市接口
 */
public class PhoneMarketInterface {
	/**
	 * Values for the order parameter; the ORBY_ constants below are values for orderBy.
	 */
	public static final String OR_ASC = "asc";//正序
	public static final String OR_DESC = "desc";//倒序
	
	public static final String ORBY_TIME = "tel_time";//时间排序
	public static final String ORBY_PRICE = "tel_price";//价格排序
	public static final String ORBY_BUY = "tel_isbuy";
	
	public String getPhoneItemBean(String hoursPage,String orBy,String or,ScreenBean screenBean,String cityCode){
		
		StringBuilder builder = new StringBuilder();
		// Values go in unencoded, and StringBuilder writes a null value as the text "null".
		builder.append("&pageNo=").append(hoursPage).append("&orderBy=").append(orBy).append("&order=")
		.append(or).append("&count=").append(screenBean.getCount()).append("&price=").append(screenBean.getPrice()).
		append("&brand=").append(screenBean.getBrand()).append("&net=").append(screenBean.getNet()).append("&opsystem=").
		append(screenBean.getOpsystem()).append("&size=").append(screenBean.getSize()).append("&cpu=").append(screenBean.getCpu()).
		append("&trait=").append(screenBean.getTrait()).append("&citycode=").append(cityCode);
		
		// The fragment begins with "&" and is joined to PHONESHOP with no separator of its own.
		return Config.getConfig().PHONESHOP+builder.toString();
	}
	
	/**
	 * Percent-encodes in UTF-8 as form data, so "a b" becomes "a+b"; if the charset is rejected,
	 * the input comes back unchanged.
	 */
	public String strUtf(String str){
		try {
			str = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}
		
	public String getPhoneItemBeanUtf(String hoursPage,String orBy,String or,ScreenBean screenBean,String cityCode){
		
		hoursPage = strUtf(hoursPage);
		orBy = strUtf(orBy);
		or = strUtf(or);
		cityCode = strUtf(cityCode);
		StringBuilder builder = new StringBuilder();
		
		builder.append("&pageNo=").append(strUtf(hoursPage)).append("&orderBy=").append(orBy).append("&order=")
		.append(or).append("&count=").append(strUtf(screenBean.getCount())).append("&price=").append(strUtf(screenBean.getPrice())).
		append("&brand=").append(strUtf(screenBean.getBrand())).append("&net=").append(strUtf(screenBean.getNet())).append("&opsystem=").
		append(strUtf(screenBean.getOpsystem())).append("&size=").append(strUtf(screenBean.getSize())).append("&cpu=").append(strUtf(screenBean.getCpu())).
		append("&trait=").append(strUtf(screenBean.getTrait())).append("&citycode=").append(cityCode);
		
		return Config.getConfig().PHONESHOP+builder.toString();
	}
	
}
