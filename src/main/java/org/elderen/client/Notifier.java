/*
 * Posts one notification per push message: the text comes from title and message, the small icon
 * from the preference ServiceManager.setNotificationIcon stores, and a tap opens
 * MessageListActivity with isPushShow and the message type. The type also keys the PendingIntent
 * and msgId keys the notification, so repeats replace rather than pile up.
 */
package org.elderen.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.mirono.newmobilestore.message.MessageListActivity;
import com.mirono.newmobilestore.push.MessageItemBean;

/**
 * Posts a pulled push message as a notification; a tap opens the saved messages of its type.
 */
public class Notifier {

	private static final String CHANNEL = "push";

	private Context context;

	public Notifier(Context context) {
		this.context = context;
	}

	public void notify(String notificationId, String apiKey, String title,
			String message, String uri, String msgId, MessageItemBean bean) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, MessageListActivity.class);
		intent.putExtra("isPushShow", true);
		// A msgType that is null or not a number leaves type at 0.
		int type = 0;
		try {
			type = Integer.parseInt(bean.getMsgType());
		} catch (NumberFormatException e) {
		}
		intent.putExtra("msgType", type);
		// Needed because the context need not be an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification.Builder builder = new Notification.Builder(context);
		// Channels exist from API 26; creating an existing one again only updates it, so repeating
		// it per message is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					"push", NotificationManager.IMPORTANCE_DEFAULT));
			builder.setChannelId(CHANNEL);
		}
		builder.setSmallIcon(context.getSharedPreferences(ServiceManager.PREFS,
				Context.MODE_PRIVATE).getInt(ServiceManager.NOTIFICATION_ICON,
				android.R.drawable.stat_notify_chat))
				.setContentTitle(title).setContentText(message)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, type, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// Messages with the same msgId replace each other; all with a null msgId share id 0.
		manager.notify(msgId == null ? 0 : msgId.hashCode(), builder.build());
	}
}
