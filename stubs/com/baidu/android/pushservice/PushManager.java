/* Stand-in for the Baidu push SDK (not served): sends nothing; lets the app run. */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {
	/**
	 * No onSetTags result ever reaches the app's push receiver, as the Baidu SDK would send.
	 */
	public static void setTags(Context context, List<String> tags) {
	}
}
