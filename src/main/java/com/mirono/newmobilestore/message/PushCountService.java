/*
 * Counts unread saved push messages and broadcasts the total. count walks every message from
 * SaveMessage and compares its pull time with the last-look time stored for its type. Each start
 * of the service runs one count over all types, sends it, and stops.
 */
package com.mirono.newmobilestore.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mirono.newmobilestore.login.model.LoginModelSharePreference;
import com.mirono.newmobilestore.push.MessageItemBean;
import com.mirono.newmobilestore.push.SaveMessage;

/**
 * Counts the saved push messages not yet looked at (pulled after the last look at their type,
 * kept under "TYPEmm") and tells the title bars (intent_action_bat_mes, index 1).
 */
public class PushCountService extends Service {

	public static void startPushCountService(Context context) {
		context.startService(new Intent(context, PushCountService.class));
	}

	/** The unread saved messages of the type, or of all types when msgType is null. */
	public static int count(Context context, String msgType) {
		int count = 0;
		for (MessageItemBean bean : SaveMessage.getMessages(context)) {
			// Only strictly newer messages count: one pulled at 1000 with a stored look of 900
			// counts, one pulled at 1000 does not, and no saved messages gives 0.
			if ((msgType == null || msgType.equals(bean.getMsgType()))
					&& bean.getTime() > LoginModelSharePreference.getLongTime(context,
							bean.getMsgType() + "mm")) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int count = count(this, null);
		Intent mIntent = new Intent("intent_action_bat_mes");
		mIntent.putExtra("showmsg", count > 0);
		mIntent.putExtra("index", 1);
		mIntent.putExtra("count", count);
		sendBroadcast(mIntent);
		// stopSelf(startId) stops the service only if no later start has come in meanwhile.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
