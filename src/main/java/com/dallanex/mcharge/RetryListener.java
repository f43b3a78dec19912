/*
 * On retry, closes the dialog, shows the loading message and sends a new init request, which reads
 * the saved values again.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

/** Retry after a failure: init again (a preset number is then queried again). */
class RetryListener implements DialogInterface.OnClickListener {
	final MobileChargeActivity activity;

	RetryListener(MobileChargeActivity a) {
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.showLoading("正在初始化数据，请稍候...");
		activity.sendRequest(new InitRequest(activity).build());
	}
}
