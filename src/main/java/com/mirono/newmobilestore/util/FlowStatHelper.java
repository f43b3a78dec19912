/*
 * Measures this app's network bytes in steps. Each setStatCount call reads the uid's total bytes
 * received and sent, and stores how much that total grew since the previous reading. All of this
 * runs on one shared single-thread executor, so readings are taken in call order and last is only
 * touched from that thread. The constructor publishes the new instance in a static field and
 * creates the executor only once.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Counts this app's traffic: each setStatCount stores the bytes used since the last call in
 * DbFile, as mobile (0) or wifi (1) traffic of the phone number. Its executor also runs the
 * statistics requests of StatUtile.
 */
public class FlowStatHelper {

	public static ExecutorService executorService;
	public static FlowStatHelper flowStatHelper;
	private final Context context;
	/**
	 * -1 means there is no baseline yet; the first call after construction, or after an end call,
	 * only records a baseline.
	 */
	private long last = -1;

	public FlowStatHelper(Context context) {
		this.context = context.getApplicationContext();
		flowStatHelper = this;
		if (executorService == null) {
			executorService = Executors.newSingleThreadExecutor();
		}
	}

	/**
	 * end: the count closes (logout); the next call starts again from zero.
	 */
	public void setStatCount(final int netFlag, final String phoneNumber, final boolean end) {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				int uid = Process.myUid();
				long now = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
				// Only growth is stored. For example, last 5000 and now 8000 store 3000 bytes,
				// while a now of 4000 stores nothing and just becomes the new baseline.
				if (last >= 0 && now > last && phoneNumber != null) {
					DbFile db = DbFile.getInstance(context);
					db.open();
					db.add((int) (now - last), netFlag == 1 ? DbFile.Wifi_Type : DbFile.Mobile_Type, phoneNumber);
					db.close();
				}
				last = end ? -1 : now;
			}
		});
	}
}
