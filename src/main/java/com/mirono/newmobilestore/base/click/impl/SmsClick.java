/*
 * Opens an SMS composer for a given number with a prefilled body when clicked, using an
 * ACTION_SENDTO intent on an smsto: URI.
 */
package com.mirono.newmobilestore.base.click.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.base.click.ClickTypeInterface;

public class SmsClick implements ClickTypeInterface {
	private static final String SMSTO = "smsto:";
	/**
	 * Extra key that carries the message body.
	 */
	private static final String BODY = "sms_body";
	private String sendNumber;
	private String sendBody;
	private Activity mActivity;

	public SmsClick(String number, String body, Activity activity) {
		this.sendNumber = number;
		this.sendBody = body;
		this.mActivity = activity;
	}

	public SmsClick(String number, String body) {
		this.sendNumber = number;
		this.sendBody = body;
		// Takes the top activity at construction time; if none exists, clicks do nothing.
		this.mActivity = ActivityStack.getInstance().theLast();
	}

	@Override
	public void doClick() {
		sendMessage();
	}

	/**
	 * send Message
	 */
	private void sendMessage() {
		if (mActivity != null) {
			// String concatenation turns a null number into the literal text null inside the URI.
			Uri uri = Uri.parse(SMSTO + sendNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(BODY, sendBody);
			mActivity.startActivity(intent);
		}
	}

}
