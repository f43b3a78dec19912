/*
 * Stores one first-launch flag under the key "firstinto" in the private preferences file
 * "isFirst". showStartVp reads the flag, setHasFirstStart sets it to false, and backInit sets it
 * to true again. Both writers save with commit, so the value is on disk before they return.
 */
package com.mirono.newmobilestore.SharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class StartSharePreference {
	private static final String ISFIRST = "isFirst";
	private static final String FIRSTINTO = "firstinto";

	public static boolean showStartVp(Context mContext) {
		// A missing key reads as true, so a fresh install reports that the start pages should
		// show.
		return mContext.getSharedPreferences(ISFIRST, 0)
				.getBoolean(FIRSTINTO, true);
	}

	public static void backInit(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(ISFIRST,
				0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(FIRSTINTO, true);
		editor.commit();
	}

	

	public static void setHasFirstStart(Context mContext) {
		SharedPreferences preferences = mContext.getSharedPreferences(ISFIRST,
				0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(FIRSTINTO, false);
		editor.commit();
	}
}
