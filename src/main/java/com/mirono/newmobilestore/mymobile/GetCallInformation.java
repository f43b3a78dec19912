/*
 * Reads the device call log newest first and builds a ranked list with one entry per phone number.
 * Each number is counted across all of its records, the list is sorted with ScoreComparator, and
 * each entry's share of all records is stored as a percent string. At most ten entries are
 * returned. The list is kept in the instance, so a second call on the same object reuses it and
 * does not query again.
 */
package com.mirono.newmobilestore.mymobile;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.mirono.newmobilestore.util.StringUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class GetCallInformation {
	/**
	 * Filled on the first call that finds records; while it is non-empty, later calls skip the
	 * query.
	 */
	private List<MyphoneChildInfo> mylist = new ArrayList<MyphoneChildInfo>();

	public List<MyphoneChildInfo> getCallLog(Context context) {
		if (mylist == null || mylist.size() == 0) {
			// 取得手机通话记录联系人信息
			ContentResolver cr = context.getContentResolver();

			// 查询通话记录,将记录放到Cursor结果集中
			Cursor cursor = null;
			// A failed query is swallowed and leaves cursor null, so the empty list is returned.
			try {
				cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
						CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION },
						null, null, CallLog.Calls.DATE + " DESC");
			} catch (Exception e) {
			}
			if (cursor == null || cursor.getCount() == 0) {
				return mylist;
			}
			// Counts every record per number, even records whose number is filtered out of the
			// list.
			HashMap<String, Integer> hm = new HashMap<String, Integer>();
			if (cursor.moveToFirst()) {
				// 遍历所有通话记录
				int k = cursor.getCount();
				for (int j = 0; j < k; j++) {
					cursor.moveToPosition(j);
					int phoneIndex = cursor.getColumnIndex(CallLog.Calls.NUMBER);
					String phone = cursor.getString(phoneIndex);
					// "+86" is removed wherever it appears, so "+8613800000000" and "13800000000"
					// count as the same number.
					if (phone != null && phone.contains("+86")) {
						phone = phone.replace("+86", "");
					}
					// 取得电话号码名称
					String name = cursor.getString(1);
					String type = cursor.getString(2);
					SimpleDateFormat s1 = new SimpleDateFormat("yyyy");
					SimpleDateFormat s2 = new SimpleDateFormat("MM");
					SimpleDateFormat s3 = new SimpleDateFormat("dd");
					int dateIndex = cursor.getColumnIndex(CallLog.Calls.DATE);
					// A missing date falls back to the current time.
					Date date = new Date(Long.parseLong(StringUtil.isNullOrEmpty(cursor.getString(dateIndex)) ? System.currentTimeMillis() + "" : cursor
							.getString(dateIndex)));
					String year = s1.format(date);
					String month = s2.format(date);
					String day = s3.format(date);
					int durationIndex = cursor.getColumnIndex(CallLog.Calls.DURATION);
					String duration = cursor.getString(durationIndex);
					// Rows arrive newest first, so after the last write these hold the oldest
					// call's date.
					CallDateBean.setYear(year);
					CallDateBean.setMonth(month);
					CallDateBean.setDay(day);
					// Only a number's first, newest record decides whether it is listed; later
					// records only raise its count.
					if (hm.get(phone) == null) {
						hm.put(phone, 1);
						MyphoneChildInfo info = new MyphoneChildInfo();
						if (name == null) {

							info.setNumber(phone);
						} else {
							info.setNumber(name);
						}
						info.setDuration(duration);
						info.setYear(year);
						info.setMonth(month);
						info.setDay(day);
						info.setPhoneNumber(phone);
						// Keeps call types 1 to 3 and numbers longer than four characters that do
						// not start with one of the listed 106x prefixes.
						if ((type.equals("1") || type.equals("2") || type.equals("3")) && phone != null && phone.length() > 4
							&& !phone.substring(0, 4).equals("1066") && !phone.substring(0, 4).equals("1062")
							&& !phone.substring(0, 4).equals("1063") && !phone.substring(0, 4).equals("1065")
							&& !phone.substring(0, 4).equals("1069"))
							mylist.add(info);
					} else {
						hm.put(phone, hm.get(phone) + 1);
					}
				}
				int j = mylist.size();
				for (int i = 0; i < j; i++) {
					mylist.get(i).setCount(hm.get(mylist.get(i).getPhoneNumber()));
				}
				ScoreComparator sc = new ScoreComparator();
				Collections.sort(mylist, sc);
				
				int cursor_count = cursor.getCount();
				for (int i = 0; i < j; i++) {
					float f = 0.00f;
					// Truncates to two decimals: 7 of 300 records gives 233.33, cast to 233, then
					// 2.33, stored as "2.33%".
					f = (float) mylist.get(i).getCount() / (float) cursor_count * 10000;
					f = (int) f / 100f;
					mylist.get(i).setPercent(f + "%");
				}
			}
		}
		// subList returns a view backed by mylist, not a copy.
		return mylist != null && mylist.size() > 10 ? mylist.subList(0, 10) : mylist;
	}

}
