/*
 * Builds a "today, published at" label from the current time with minutes rounded down to tens:
 * 9:47 gives hour 9 and "40", and 9:07 gives "00".
 */
package com.mirono.newmobilestore.util;

import java.util.Calendar;

public class AchieveTime {
	
	public static String gettime() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		String minu = String.valueOf(minute);
		StringBuffer sb = new StringBuffer(minu);
		if(1 == minu.length()){
			sb.deleteCharAt(sb.length() - 1).append(0).append(0);
		}else{
			sb.deleteCharAt(sb.length() - 1).append(0);
		}
		String temp = "今日" + hour + ":" + sb + "发布";
		
		return temp;
	}
}
