/*
 * Writes debug logs tagged "mcharge" plus the caller's tag, e.g. mchargeJsonParser.
 */
package com.dallanex.mcharge;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String msg) {
		Log.d("mcharge" + tag, msg);
	}
}
