/*
 * Forwards every change of the watched content to the handler as an empty message with what 1; the
 * same handler also runs onChange.
 */
package com.mirono.newmobilestore.sms;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the SMS store and tells the handler (what=1) when it changes, so the screen can read
 * the newest message.
 */
public class SmsContentObserver extends ContentObserver {

	private Handler handler;

	public SmsContentObserver(Handler handler) {
		super(handler);
		this.handler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		handler.sendEmptyMessage(1);
	}
}
