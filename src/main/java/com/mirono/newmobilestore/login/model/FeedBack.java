/*
 * Holds feedback settings: a URL, a server time, a start and end hour, and a result code.
 * `setCurrentTime` records how far the server clock is from the device clock, and `getNetHour`
 * adds that offset to the device's current time to give the server-side hour of day.
 */
package com.mirono.newmobilestore.login.model;

import com.mirono.newmobilestore.bean.BaseBean;
import com.mirono.newmobilestore.util.DateTimeUtils;

import java.util.Calendar;

public class FeedBack extends BaseBean {
	private String feedurl;
	private String currentTime;
	private int startHour, endHour;
	private String mCode;
	private long stampTime;

	public String getFeedurl() {
		return feedurl;
	}

	public void setFeedurl(String feedurl) {
		this.feedurl = feedurl;
	}

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		// Example: server time 10:00:00 and device time 09:58:00 give `stampTime` = +120000 ms.
		// Until this setter is called the offset stays 0, so `getNetHour` gives the device hour.
		long netTime = DateTimeUtils.ConverToDate(currentTime, 3).getTime();
		long locationTime = System.currentTimeMillis();
		stampTime = netTime - locationTime;
		this.currentTime = currentTime;
	}

	public int getNetHour() {
		final long time = System.currentTimeMillis() + stampTime;
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(time);
		int ampm = mCalendar.get(Calendar.AM_PM);
		// `HOUR_OF_DAY` is 0–23 in the device's default time zone.
		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	public int getStartHour() {
		return startHour;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public int getEndHour() {
		return endHour;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

}
