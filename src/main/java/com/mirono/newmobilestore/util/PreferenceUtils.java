/*
 * Lazily creates one wrapper over a private preferences file, built on the application object so
 * that no Activity is held. Writes use commit, which saves to disk before it returns, so writes
 * block the calling thread but are stored by the time the call ends.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirono.mobilestore.BaseApplication;

/**
 * The app's settings file ("configuration"), opened on the application context.
 */
public class PreferenceUtils {

	private static PreferenceUtils configuration;
	private final SharedPreferences sp;

	private PreferenceUtils(Context context) {
		sp = context.getSharedPreferences("configuration", Context.MODE_PRIVATE);
	}

	public static synchronized PreferenceUtils getConfiguration() {
		if (configuration == null) {
			configuration = new PreferenceUtils(BaseApplication.getBaseApplication());
		}
		return configuration;
	}

	public String getString(String key, String def) {
		return sp.getString(key, def);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean def) {
		return sp.getBoolean(key, def);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
