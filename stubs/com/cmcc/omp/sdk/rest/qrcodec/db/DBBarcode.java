/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the scans not yet reported,
 * kept in a database.
 */
package com.cmcc.omp.sdk.rest.qrcodec.db;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cmcc.omp.sdk.rest.qrcodec.data.BarcodeLog;

import java.util.ArrayList;
import java.util.List;

public class DBBarcode {

	private final SQLiteDatabase db;

	public DBBarcode(Activity activity) {
		db = activity.openOrCreateDatabase("barcode.db", Activity.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS barcodelog (id INTEGER PRIMARY KEY AUTOINCREMENT, mobile TEXT, barcode TEXT, time TEXT)");
	}

	public void inert(BarcodeLog log) {
		ContentValues v = new ContentValues();
		v.put("mobile", log.mobile);
		v.put("barcode", log.barcode);
		v.put("time", log.time);
		db.insert("barcodelog", null, v);
	}

	public List getUserList() {
		List<BarcodeLog> list = new ArrayList<BarcodeLog>();
		Cursor c = db.rawQuery("SELECT id, mobile, barcode, time FROM barcodelog", null);
		while (c.moveToNext()) {
			BarcodeLog l = new BarcodeLog();
			l.id = c.getInt(0);
			l.mobile = c.getString(1);
			l.barcode = c.getString(2);
			l.time = c.getString(3);
			list.add(l);
		}
		c.close();
		return list;
	}

	/** ids: the ids to drop, separated by commas. */
	public void delete(String ids) {
		for (String id : ids.split(",")) {
			db.delete("barcodelog", "id = ?", new String[] { id });
		}
	}
}
