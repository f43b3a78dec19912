/*
 * On each start, asks CenterTag to register tags unless the start intent carries the stop value.
 * It returns START_NOT_STICKY, so the system does not recreate it after a kill when no start is
 * pending.
 */
package com.mirono.newmobilestore.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.home.center.tag.CenterTag;

/**
 * Registers this device's push tags (CenterTag) when started; "serviceintvalue" 1 stops it.
 */
public class SendTagService extends Service {

	/**
	 * Built on the application context, so it can be made without an Activity.
	 */
	public static Intent getIntent() {
		return new Intent(BaseApplication.getBaseApplication(), SendTagService.class);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getIntExtra(ThreadService.ServiceIntValue, 0) == ThreadService.Stop) {
			stopSelf();
		} else {
			new CenterTag().getTag(this);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
