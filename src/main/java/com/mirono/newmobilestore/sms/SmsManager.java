/*
 * Reads received SMS messages from the Android SMS inbox content provider and turns each returned
 * row into an SmsInfo holding date, address and body. Each query builds a projection, a selection
 * and a sort order, runs them through the context's ContentResolver, walks the cursor with column
 * indexes looked up once, and closes it. Any exception during the query or the walk is caught and
 * becomes a null return, so callers must tell null (failure) apart from an empty list (no matching
 * messages).
 */
package com.mirono.newmobilestore.sms;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SmsManager {

	/**
	 * 得到手机SMS信息
	 * 
	 * @param context
	 * @param arr
	 *            按address进行模糊查询,为空,查询所有SMS信息
	 * @return
	 */
	public synchronized static List<SmsInfo> getSmsInfo(Context context, String... arr) {
		ContentResolver cr = context.getContentResolver();
		try {
			String[] projection = new String[] { "address", "person", "body", "date", "type" };
			String where = null;
			String[] selectionArgs = null;
			// The LIMIT clause rides on the sort order, so the query returns at most one row: the
			// matching inbox message with the highest _id, which is the newest one.
			String sortOrder = "_id DESC LIMIT 1";
			// Only arr[0] is used and any further arguments are ignored. It is wrapped in %
			// wildcards for a substring match, so "1065" matches any address containing those
			// digits; a % or _ inside the argument also acts as a LIKE wildcard.
			if (arr.length > 0) {
				where = "address LIKE ?";
				selectionArgs = new String[] { "%" + arr[0] + "%" };
			}

			Cursor cur = cr.query(Uri.parse("content://sms/inbox"), projection, where, selectionArgs, sortOrder);
			int addressIndex = cur.getColumnIndex("address");
			int bodyIndex = cur.getColumnIndex("body");
			int dateIndex = cur.getColumnIndex("date");
			
			if (null == cur || cur.isClosed())
				return null;
			
			SmsInfo smsinfo;
			List<SmsInfo> infos = new ArrayList<SmsInfo>();

			while (cur.moveToNext()) {
				smsinfo = new SmsInfo();
				smsinfo.setDate(cur.getLong(dateIndex));
				smsinfo.setNumber(cur.getString(addressIndex));
				smsinfo.setBody(cur.getString(bodyIndex));

				infos.add(smsinfo);
			}
			cur.close();
			return infos;
		} catch (Exception e) {
			// Any failure, including a failed query, yields null rather than an empty list.
			return null;
		}
	}
	
	/**
	 * 得到手机SMS信息
	 * 返回的是10658777的短信
	 * @param context
	 * @return
	 */
	public static List<SmsInfo> getYZMSmsInfo(Context context) {
		ContentResolver cr = context.getContentResolver();
		try {
			String[] projection = new String[] { "max(_id)", "address", "person", "body", "date", "type" };
			// The selection compares address with one fixed number written straight into the SQL,
			// so no selection arguments are needed; results come newest first.
			String where = "address=10658777";
			String[] selectionArgs = null;
			String sortOrder = "_id DESC";
			

			Cursor cur = cr.query(Uri.parse("content://sms/inbox"), projection, where, selectionArgs, sortOrder);
			int addressIndex = cur.getColumnIndex("address");
			int bodyIndex = cur.getColumnIndex("body");
			int dateIndex = cur.getColumnIndex("date");
			
			if (null == cur || cur.isClosed())
				return null;
			
			SmsInfo smsinfo;
			List<SmsInfo> infos = new ArrayList<SmsInfo>();

			while (cur.moveToNext()) {
				smsinfo = new SmsInfo();
				smsinfo.setDate(cur.getLong(dateIndex));
				smsinfo.setNumber(cur.getString(addressIndex));
				smsinfo.setBody(cur.getString(bodyIndex));

				infos.add(smsinfo);
			}
			cur.close();
			return infos;
		} catch (Exception e) {
			return null;
		}
	}
	
	public synchronized static List<SmsInfo> getSmsInfo(Context context, long id) {
		ContentResolver cr = context.getContentResolver();
		try {

			String[] projection = new String[] { "max(_id)", "address", "person", "body", "date", "type" };
			// With no selection, the query spans the whole inbox, ordered by descending _id.
			String where = null;
			String sortOrder = "_id DESC";

			Cursor cur = cr.query(Uri.parse("content://sms/inbox"), projection, where, null, sortOrder);
			int addressIndex = cur.getColumnIndex("address");
			int bodyIndex = cur.getColumnIndex("body");
			int dateIndex = cur.getColumnIndex("date");
			if (null == cur || cur.isClosed())
				return null;
			SmsInfo smsinfo;	
			List<SmsInfo> infos = new ArrayList<SmsInfo>();
			while (cur.moveToNext()) {
				smsinfo = new SmsInfo();
				smsinfo.setDate(cur.getLong(dateIndex));
				smsinfo.setNumber(cur.getString(addressIndex));
				smsinfo.setBody(cur.getString(bodyIndex));
				infos.add(smsinfo);
			}
			cur.close();
			return infos;

		} catch (Exception e) {
			return null;
		}
	}
}
