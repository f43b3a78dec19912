/*
 * An unbound service whose only work per start is to start PullMessageService and post an EventBus
 * event tagged "service started".
 */
package org.elderen.client.feinno;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.simple.eventbus.EventBus;

/**
 * The push client's service: each start (app start, bind, network change) pulls the messages
 * waiting for this phone or device (PullMessageService) and tells listeners it runs.
 */
public class NotificationMSService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startService(new Intent(this, PullMessageService.class));
		EventBus.getDefault().post("", "service started");
		// If the system kills it, it is not restarted until something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
