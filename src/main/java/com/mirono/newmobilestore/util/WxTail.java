/*
 * Appends a wx_share=1 query parameter to a URL, joining with & when the URL already has a "?" and
 * with ? otherwise.
 */
package com.mirono.newmobilestore.util;

public class WxTail {
	
	private final static String TAIL = "?wx_share=1";
	private final static String TAIL2 = "&wx_share=1";
	
	
	/**
	 * 加尾巴
	 * @param url
	 * @return
	 */
	public static String addWxTail(String url){
		String result = null;
		if(url!=null){
			if(url.contains("?")){
				result = url + TAIL2;
			}else{
				result = url + TAIL;
			}
		}else{
			result = url + TAIL;
		}
		return result;
	}
	
	
}
