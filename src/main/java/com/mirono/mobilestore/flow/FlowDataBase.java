/*
 * Stores per-app, per-date data usage in one SQLite table and answers queries over it. getInstance
 * must run first: it opens or recreates the database file, creates the table when the stored
 * schema version is not 1, and keeps the connection in a static field that every other method
 * reads. Instance methods return an empty result when that field is null and serialize table
 * access on mCountumengLock. updateUmeng merges a reading by looking up the same package and date
 * with getPageUmengByData, then either inserting through addUmeng or adding the new counts to the
 * stored row. The read methods list rows or sum them by date or by package.
 */
package com.mirono.mobilestore.flow;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class FlowDataBase {

	public static final String DATABASE_FILE = "mobilestoreflow.db";
	private static final int DATABASE_VERSION = 1;
	private static final String ID_COL = "_id";

	// Index of the flow statistics table in mTableNames
	private static final int TABLE_COUNTUMENG = 0;

	private static final String COUNTUMENG_PACKAGENAME = "packageName";
	private static final String COUNTUMENG_TITLE = "title";
	private static final String COUNTUMENG_DATE = "date";
	private static final String COUNTUMENG_WIFIFLOW = "wifiFlow";
	private static final String COUNTUMENG_GPRSFLOW = "gprsFlow";
	private static final String COUNTUMENG_OTHER = "other";

	/**
	 * Names of the tables.
	 */
	public static final String[] mTableNames = { "countumeng" };

	/**
	 * Guards every table read and write made by the instance methods, while getInstance relies on
	 * the class monitor.
	 */
	private final Object mCountumengLock = new Object();

	// Projection used for queries that only return the id column of a table
	private static final String[] ID_PROJECTION = new String[] { ID_COL };
	/**
	 * Instance of the database.
	 */
	private static FlowDataBase mInstance = null;

	/**
	 * Reference to the database object.
	 */
	private static SQLiteDatabase mDatabase = null;

	/**
	 * Gets the unique instance of this class.
	 * 
	 * This object utilizes the singleton pattern to ensure that only a single
	 * instance will be created.
	 * 
	 * @param context
	 *            used to open or create the database
	 * @return a unique instance of this singleton class
	 */
	public static synchronized FlowDataBase getInstance(Context context) {
		// Only the first call opens the database. Later calls return the same instance without
		// retrying, so if opening failed, mDatabase stays null and every instance method returns
		// its empty result.
		if (mInstance == null) {
			mInstance = new FlowDataBase();

			try {
				// Attempts to open database
				mDatabase = context.openOrCreateDatabase(DATABASE_FILE, 0,
						null);
			} catch (SQLiteException e) {
				// Failed to open database, delete it and create it again
				if (context.deleteDatabase(DATABASE_FILE)) {
					mDatabase = context.openOrCreateDatabase(DATABASE_FILE, 0,
							null);
				}
			}
			// A new file reports version 0, so it gets the table. The upgrade runs in a
			// transaction that is committed only if upgradeDatabase returns normally.
			if (mDatabase != null
					&& mDatabase.getVersion() != DATABASE_VERSION) {
				mDatabase.beginTransaction();
				try {
					upgradeDatabase();
					mDatabase.setTransactionSuccessful();
				} finally {
					mDatabase.endTransaction();
				}
			}
			if (mDatabase != null) {
				// Turns off SQLiteDatabase's own locking, so serialization comes only from the
				// synchronized blocks in this class.
				mDatabase.setLockingEnabled(false);
			}

		}
		return mInstance;
	}

	/**
	 * Both version branches create the table, and the version is then stamped 1 so that later
	 * opens skip this step.
	 */
	private static void upgradeDatabase() {

		final int oldVersion = mDatabase.getVersion();
		System.out.println("---------oldVersion--------" + oldVersion);

		if (oldVersion == 0) {
			createUMENGTable();
		} else {
			createUMENGTable();
		}
		mDatabase.setVersion(1);
	}

	/**
	 * The flow columns are declared LONG, which SQLite gives numeric affinity. Dates are TEXT, so
	 * every date match below is a string comparison.
	 */
	private static void createUMENGTable() {
		System.out.println("----------createTable------");
		mDatabase.execSQL("CREATE TABLE "
				+ mTableNames[0]
				+ " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COUNTUMENG_PACKAGENAME
				+ " TEXT, "
				+ COUNTUMENG_TITLE
				+ " TEXT, "
				+ COUNTUMENG_DATE
				+ " TEXT, "
				+ COUNTUMENG_WIFIFLOW
				+ " LONG, "
				+ COUNTUMENG_GPRSFLOW
				+ " LONG, "
				+ COUNTUMENG_OTHER + " TEXT " + ")");
	}

	/**
	 * 查询表中是否有数据
	 * 
	 * @return
	 */
	public boolean hasCountumengTable() {
		synchronized (mCountumengLock) {
			return hasEntries(TABLE_COUNTUMENG);
		}
	}

	/**
	 * Checks if the table contains at least one entry.
	 * 
	 * @param tableId
	 *            the id of the table to check
	 * @return true if the table has entries
	 */
	private boolean hasEntries(int tableId) {
		// Returns true when an id-only query over the table yields at least one row. A missing
		// database or an IllegalStateException gives false.
		boolean result = false;
		if (mDatabase == null) {
			return result;
		}

		Cursor cursor = null;
		try {
			cursor = mDatabase.query(mTableNames[tableId], ID_PROJECTION, null,
					null, null, null, null);
			result = cursor.moveToFirst();
		} catch (IllegalStateException e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 添加流量统计数据
	 * 
	 * @param bean
	 * @return
	 */
	public long addUmeng(FlowItem bean) {
		// Returns the new row id, or -1 when bean or the database is null or the insert fails.
		// SQLiteDatabase.insert itself reports failure as -1, and any exception here is swallowed.
		long id = -1;
		if (bean == null) {
			return id;
		}

		if (mDatabase == null) {
			return id;
		}
		synchronized (mCountumengLock) {

			try {
				ContentValues cv = new ContentValues();
				cv.put(COUNTUMENG_PACKAGENAME, bean.getPackageName());
				cv.put(COUNTUMENG_TITLE, bean.getTitle());
				cv.put(COUNTUMENG_DATE, bean.getDate());
				cv.put(COUNTUMENG_WIFIFLOW, bean.getWifiFlow());
				cv.put(COUNTUMENG_GPRSFLOW, bean.getGprsFlow());
				cv.put(COUNTUMENG_OTHER, bean.getOther());
				id = mDatabase.insert(mTableNames[TABLE_COUNTUMENG], null, cv);
			} catch (Exception e) {

			}
		}
		return id;
	}

	/**
	 * 获取某天的所有 页面流量统计数据
	 * 
	 * @param date
	 * @return
	 */
	public ArrayList<FlowItem> getUmengList(String date) {
		// Returns null only when the database is missing. Otherwise it returns a list, newest id
		// first, that is empty when no row has exactly this date. Row ids are not copied into the
		// items, and date + "" turns a null date into the text "null".
		ArrayList<FlowItem> lst = null;
		if (mDatabase == null) {
			return lst;
		}

		lst = new ArrayList<FlowItem>();
		synchronized (mCountumengLock) {
			Cursor cursor = null;
			try {
				cursor = mDatabase.rawQuery("SELECT * FROM " + mTableNames[0]
						+ " where " + COUNTUMENG_DATE + " = ?  order by  "
						+ ID_COL + " desc ", new String[] { date + "" });
				if (cursor.moveToFirst()) {
					do {
						FlowItem bean = new FlowItem();
						bean.setPackageName(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_PACKAGENAME)));
						bean.setTitle(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_TITLE)));
						bean.setDate(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_DATE)));
						bean.setWifiFlow(cursor.getLong(cursor
								.getColumnIndex(COUNTUMENG_WIFIFLOW)));
						bean.setGprsFlow(cursor.getLong(cursor
								.getColumnIndex(COUNTUMENG_GPRSFLOW)));
						bean.setOther(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_OTHER)));
						lst.add(bean);
					} while (cursor.moveToNext());
				}
			} catch (IllegalStateException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return lst;
	}

	/**
	 * 获取该模块的流量统计数据
	 * 
	 * @param packageName
	 * @param mday
	 * @return
	 */
	public FlowItem getFlowItem(String packageName, String mday) {
		// Walks every row for the package, newest first. Totals accumulate only from rows whose
		// date contains mday as a substring, so a partial value such as a month prefix sums
		// several days. Title and other end up taken from the last row read, which is the oldest.
		// The date field is never set, and null is returned when the package has no rows.
		if (mDatabase == null) {
			return null;
		}
		FlowItem bean = null;
		synchronized (mCountumengLock) {
			long wiflow = 0;
			long gflow = 0;
			Cursor cursor = null;
			try {
				cursor = mDatabase.rawQuery("SELECT * FROM " + mTableNames[0]
						+ " where " + COUNTUMENG_PACKAGENAME
						+ " = ?  order by  " + ID_COL + " desc ",
						new String[] { packageName });
				if (cursor.moveToFirst()) {
					do {
						bean = new FlowItem();
						bean.setPackageName(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_PACKAGENAME)));
						bean.setTitle(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_TITLE)));
						String getDate = cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_DATE));
						if (getDate.contains(mday)) {
							wiflow += cursor.getLong(cursor
									.getColumnIndex(COUNTUMENG_WIFIFLOW));
							gflow += cursor.getLong(cursor
									.getColumnIndex(COUNTUMENG_GPRSFLOW));
						}
						bean.setOther(cursor.getString(cursor
								.getColumnIndex(COUNTUMENG_OTHER)));

						bean.setWifiFlow(wiflow);
						bean.setGprsFlow(gflow);
					} while (cursor.moveToNext());
				}
			} catch (IllegalStateException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return bean;
	}

	/**
	 * 获取某日的流量统计值
	 * 
	 * @param date
	 * @return
	 */
	public long getCount(String date) {
		// Adds wifi and mobile bytes over every row with exactly this date into one total. Rows
		// (100, 50) and (20, 0) give 170. The result is 0 when no rows match or the database is
		// missing.
		if (mDatabase == null) {
			return 0;
		}

		long wiflow = 0;
		long gflow = 0;
		synchronized (mCountumengLock) {
			Cursor cursor = null;

			try {
				cursor = mDatabase.rawQuery("SELECT * FROM " + mTableNames[0]
						+ " where " + COUNTUMENG_DATE + " = ?  order by  "
						+ ID_COL + " desc ", new String[] { date });
				if (cursor.moveToFirst()) {
					do {
						wiflow += cursor.getLong(cursor
								.getColumnIndex(COUNTUMENG_WIFIFLOW));
						gflow += cursor.getLong(cursor
								.getColumnIndex(COUNTUMENG_GPRSFLOW));
					} while (cursor.moveToNext());
				}
			} catch (IllegalStateException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return wiflow + gflow;
		}

	}

	/**
	 * 获取某页面某天的数据
	 * 
	 * @param date
	 * @param packageName
	 * @return
	 */
	public FlowItem getPageUmengByData(String date, String packageName) {
		// Returns the first row that matches both package and date, including its id, or null.
		// There is no ORDER BY, so SQLite decides which of several matches comes first.
		if (mDatabase == null) {
			return null;
		}

		FlowItem bean = null;
		synchronized (mCountumengLock) {
			Cursor cursor = null;

			try {
				cursor = mDatabase.rawQuery("SELECT * FROM " + mTableNames[0]
						+ " where " + COUNTUMENG_PACKAGENAME
						+ " = ? and " + COUNTUMENG_DATE + " = ?  ", new String[] {
						packageName, date });
				
				if (cursor.moveToFirst()) {
					bean = new FlowItem();
					// updateUmeng uses this id to target the row it updates.
					bean.id =cursor.getInt(cursor
							.getColumnIndex(ID_COL));
					bean.setPackageName(cursor.getString(cursor
							.getColumnIndex(COUNTUMENG_PACKAGENAME)));
					bean.setTitle(cursor.getString(cursor
							.getColumnIndex(COUNTUMENG_TITLE)));
					bean.setDate(cursor.getString(cursor
							.getColumnIndex(COUNTUMENG_DATE)));
					bean.setWifiFlow(cursor.getLong(cursor
							.getColumnIndex(COUNTUMENG_WIFIFLOW)));
					bean.setGprsFlow(cursor.getLong(cursor
							.getColumnIndex(COUNTUMENG_GPRSFLOW)));
					bean.setOther(cursor.getString(cursor
							.getColumnIndex(COUNTUMENG_OTHER)));
				}
			} catch (IllegalStateException e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return bean;
		}
	}

	/**
	 * Merges a reading into the row for the same package and date. If no such row exists, bean is
	 * inserted as is. Otherwise the stored counts are added to the new ones, so stored wifi 300
	 * plus incoming 200 becomes 500. Title and other are overwritten with bean's values.
	 */
	public void updateUmeng(FlowItem bean) {
		if (bean == null) {
			return;
		}

		if (mDatabase == null) {
			return;
		}
		FlowItem oldbean = getPageUmengByData(bean.getDate(),bean.getPackageName());
		if (oldbean == null) {
			addUmeng(bean);
			return;
		}
		synchronized (mCountumengLock) {
			ContentValues cv = new ContentValues();
			cv.put(COUNTUMENG_PACKAGENAME, bean.getPackageName());
			cv.put(COUNTUMENG_TITLE, bean.getTitle());
			cv.put(COUNTUMENG_DATE, bean.getDate());
			cv.put(COUNTUMENG_WIFIFLOW, bean.getWifiFlow() + oldbean.getWifiFlow());
			
			cv.put(COUNTUMENG_GPRSFLOW, bean.getGprsFlow() + oldbean.getGprsFlow());
			cv.put(COUNTUMENG_OTHER, bean.getOther());
			// AUTOINCREMENT ids start at 1, and an id of 0 skips the update.
			if (oldbean.id != 0) {
				mDatabase.update(mTableNames[TABLE_COUNTUMENG], cv, ID_COL + " = ? ",
						new String[] { oldbean.id + "" });
			}
		}
	}

}
