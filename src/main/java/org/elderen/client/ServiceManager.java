/*
 * Front end of the push client: stores the notification icon id that Notifier reads back and
 * starts NotificationMSService.
 */
package org.elderen.client;

import android.content.Context;
import android.content.Intent;

import org.elderen.client.feinno.NotificationMSService;

/**
 * Starts the push client's service; the icon set here is the one its notifications show.
 */
public class ServiceManager {

	/**
	 * Package-private so Notifier reads the same file and key.
	 */
	static final String PREFS = "client_preferences";
	static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	private Context context;

	public ServiceManager(Context context) {
		this.context = context;
	}

	public void setNotificationIcon(int iconId) {
		// Until this is called, Notifier falls back to the platform chat icon.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt(NOTIFICATION_ICON, iconId).commit();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationMSService.class));
	}
}
