/*
 * Keeps one shared helper whose writable database is opened in the constructor. Records are added,
 * read newest first and wiped through it.
 */
package com.dallanex.mcharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The top-up records kept on the phone. */
class RecordDatabase extends SQLiteOpenHelper {
	private static RecordDatabase instance;
	private SQLiteDatabase db;

	private RecordDatabase(Context c) {
		super(c.getApplicationContext(), "ump_records.db", null, 1);
		db = getWritableDatabase();
	}

	/** The open database; a closed one is opened again. */
	static synchronized RecordDatabase getInstance(Context c) {
		// close() sets db to null, so the next call builds a fresh helper and reopens the file.
		if (instance == null || !instance.isOpen())
			instance = new RecordDatabase(c);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase d) {
		// Runs only when the file is first created; every column except id holds text.
		d.execSQL("create table records (id integer primary key autoincrement, phonenumber text, amount text, result text, recordtime text, changeorpay text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase d, int from, int to) {
	}

	boolean isOpen() {
		return db != null && db.isOpen();
	}

	void saveRecord(String phone, String amount, String result, String changeOrPay) {
		ContentValues v = new ContentValues();
		v.put("phonenumber", phone);
		v.put("amount", amount);
		v.put("result", result);
		// The time is taken when the record is saved, not passed in.
		v.put("recordtime", UiUtils.currentTime());
		v.put("changeorpay", changeOrPay);
		db.insert("records", null, v);
	}

	Cursor queryAll() {
		// Newest first by id; the caller owns the cursor and closes it.
		return db.query("records", null, null, null, null, null, "id desc");
	}

	void deleteAll() {
		db.delete("records", null, null);
	}

	@Override
	public synchronized void close() {
		super.close();
		db = null;
	}
}
