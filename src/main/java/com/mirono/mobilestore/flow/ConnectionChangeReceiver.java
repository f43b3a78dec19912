/*
 * Relays every broadcast it receives to two services. It starts the statistics service with the
 * broadcast's action copied into an "action" extra, then starts the notification service. Both
 * intents are limited to this app's package. Intents with a null, empty or whitespace-only action
 * are ignored.
 */
package com.mirono.mobilestore.flow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirono.newmobilestore.util.StringUtil;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	public static final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String AppServiceDestroy = "com.mirono.newmobilestore.destroy";
	private final String PHONE_STATE = "android.intent.action.PHONE_STATE";
	private final String NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	private final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
	private final String USER_PRESENT = "android.intent.action.USER_PRESENT";
	private final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			if (!StringUtil.isNullOrWhitespaces(intent.getAction())) {
				startService(context, intent.getAction());
				startService(context);
			}
		}

	}

	private void startService(Context context, String action) {
		// setPackage restricts the implicit action to services inside this app.
		Intent i = new Intent("com.mirono.mobilestore.flow.StatisticsService").setPackage(context.getPackageName());
		i.putExtra("action", action);
		context.startService(i);
	}

	// 开启Androidpn服务
	private void startService(Context context) {
		Intent intent = new Intent("org.elderen.client.feinno.NotificationMSService").setPackage(context.getPackageName());
		context.startService(intent);
	}
}
