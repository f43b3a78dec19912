/*
 * Keeps the app's background service running between the start and exit requests; it binds to
 * nothing.
 */
package com.mirono.newmobilestore.home.alert;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs from the start of the app (extra "index" 0) until the app exits (index 2), when it stops.
 */
public class SendService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started and never bound, so no binder is handed out.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without the extra (read as 0), keeps the service running; only
		// index 2 stops it.
		if (intent != null && intent.getIntExtra("index", 0) == 2) {
			stopSelf();
			return START_NOT_STICKY;
		}
		return START_STICKY;
	}
}
