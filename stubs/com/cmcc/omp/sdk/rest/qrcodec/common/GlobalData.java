/*
 * Stand-in for the CMCC QR code SDK (com.cmcc.omp.sdk.rest.qrcodec, not served): the key given by the code
 * server, kept in the preferences.
 */
package com.cmcc.omp.sdk.rest.qrcodec.common;

import android.app.Activity;

public class GlobalData {

	public static String key;

	public GlobalData(Activity activity) {
		key = activity.getSharedPreferences("qrcodec", Activity.MODE_PRIVATE).getString("key", null);
	}
}
