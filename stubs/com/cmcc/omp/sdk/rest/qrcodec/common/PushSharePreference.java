/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): its preferences.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.app.Activity;
import android.content.SharedPreferences;

public class PushSharePreference {

	public final SharedPreferences prefs;

	public PushSharePreference(Activity activity) {
		prefs = activity.getSharedPreferences("qrcodec", Activity.MODE_PRIVATE);
	}
}
