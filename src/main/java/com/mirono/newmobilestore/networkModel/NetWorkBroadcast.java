/*
 * Receives broadcasts and refreshes the shared NetWorkModel from them.
 */
package com.mirono.newmobilestore.networkModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes NetWorkModel at start ("start") and on connectivity changes.
 */
public class NetWorkBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's action is not checked, so any broadcast routed here refreshes the model.
		NetWorkModel.getInstance().update(context);
	}
}
