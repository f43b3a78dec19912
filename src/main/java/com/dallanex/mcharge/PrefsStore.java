/*
 * Reads and writes strings in the "ump" preferences file.
 */
package com.dallanex.mcharge;

import android.content.Context;

/** Keeps the terminal's values between runs. */
public class PrefsStore {
	static void put(Context c, String key, String value) {
		// Mode 0 is MODE_PRIVATE; commit writes before it returns.
		c.getSharedPreferences("ump", 0).edit().putString(key, value).commit();
	}

	public static String get(Context c, String key) {
		// A missing key reads as an empty string.
		return c.getSharedPreferences("ump", 0).getString(key, "");
	}
}
