package com.mirono.newmobilestore.home.search;

import java.util.HashMap;
import java.util.Map;

/**  获取需要的参数的类
 * 
 *
 */
public class KeyConfig {

	public static final String TEL = "tel";
	
	public static Map<String,String> getParmater(String number){
		Map<String,String>  map = new HashMap<String,String>();
		map.put(TEL, number);
		return map;
	}
	

}
