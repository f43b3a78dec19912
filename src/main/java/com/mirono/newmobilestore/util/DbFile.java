/*
 * Keeps per-network traffic amounts in a local SQLite table and sums them by type and phone
 * number. getInstance returns one shared instance and records the context only on its first call.
 * open must run before add or selectCount, because both use the database handle that open sets.
 * Each row that add writes is stamped with the current local time and a text tag derived from its
 * type.
 */
package com.mirono.newmobilestore.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;

public class DbFile {

	public static final String TAG = "LlInfo";
	public static final String DATABASE_NAME = "FlowStatInfoSave.db";
	public static final int DATABASE_VERSON = 1;
	public static final String TABLEMESSAGE = "FlowStatInfo_SaveTab";
	/**
	 * Each row holds one recorded amount: id auto-increments, saveDate is the text from
	 * getTimeNow, and type is Mobile_Type or Wifi_Type.
	 */
	public static final String TABLEMESSAGES = "create table " + TABLEMESSAGE
			+ "(" + "id INTEGER PRIMARY KEY AUTOINCREMENT," + "saveDate TEXT,"
			+ "FlowCount INTEGER," + "type INTEGER," + "phoneNumber TEXT,"
			+ "tag TEXT" + ");";

	public static final int Mobile_Type = 0;
	public static final int Wifi_Type = 1;

	public static DbFile dbClass;

	private SQLiteDatabase mSQLiteDatabase = null;
	private DatabaseHelper dbHelper;
	public static Context context;

	/**
	 * Later calls return the same instance and ignore their argument, so the stored context is
	 * always the one from the first call.
	 */
	public static DbFile getInstance(Context c) {
		if (dbClass == null) {
			dbClass = new DbFile();
			context = c;
		}
		return dbClass;
	}

	/**
	 * Builds a new helper on every call; the first getWritableDatabase on a new file runs onCreate
	 * to create the table.
	 */
	public void open() {
		dbHelper = new DatabaseHelper(context);
		mSQLiteDatabase = dbHelper.getWritableDatabase();
	}

	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSON);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLEMESSAGES);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLEMESSAGE);
			onCreate(db);
		}
	}

	/**
	 * Returns the row id from insert, or 0 if anything throws, such as a null type when it is
	 * unboxed for the comparison. Any type other than Wifi_Type is tagged "mobile".
	 */
	public long add(Integer liuliang, Integer type,String phoneNumber) {

		long reFlag = 0;  
		try {
			ContentValues content = new ContentValues();
			String saveDate = getTimeNow();
			content.put("saveDate", saveDate);
			content.put("FlowCount", liuliang);
			content.put("type", type);
			content.put("phoneNumber", phoneNumber);
			
			String tag = "mobile";
			if(type == Wifi_Type){
				tag = "wifi";
			}
			
			content.put("tag", tag);
			reFlag = mSQLiteDatabase.insert(TABLEMESSAGE, null, content);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return reFlag;

	}

	/**
	 * type is concatenated into the SQL as an int, while number is bound as a parameter. The
	 * result stays 0 if the query throws or no row comes back. The cursor is closed in finally on
	 * every path.
	 */
	public Integer selectCount(int type,String number) {
		
		Cursor cu = null;
		int result = 0;
		try {
			cu = mSQLiteDatabase.rawQuery("select sum(FlowCount) from "
					+ TABLEMESSAGE + " where type="+type + " and phoneNumber=?", new String[] { number });
			if (cu != null && cu.moveToNext()) {
				result = cu.getInt(0);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (cu != null) {
					cu.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Time.month is 0-based, so 1 is added. The fields are not zero-padded, so five minutes past
	 * seven is written "7:5".
	 */
	private String getTimeNow() {
		String mString = "";
		Time mTime = new Time();
		mTime.setToNow();
		int mYear = mTime.year;
		int mMoth = mTime.month + 1;
		int mDay = mTime.monthDay;
		int mHour = mTime.hour;
		int mMinute = mTime.minute;
		mString = mYear + "-" + mMoth + "-" + mDay + " " + mHour + ":"
				+ mMinute;
		return mString;
	}
}
