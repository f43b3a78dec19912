/* Stand-in for the Umeng analytics SDK (not served): records nothing, sends nothing, lets the app run. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setAutoLocation(boolean auto) {
	}

	public static void onError(Context context) {
	}

	public static void flush(Context context) {
	}

	public static void onKillProcess(Context context) {
	}
}
