/*
 * Reads this app's PackageInfo. A lookup failure yields null, which becomes an empty version name
 * or false.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed version of this app.
 */
public class GetVersionUtil {

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The version name, "" when unknown.
	 */
	public static String getVersion(Context context) {
		PackageInfo pi = info(context);
		return pi == null || pi.versionName == null ? "" : pi.versionName;
	}

	/**
	 * True when the given version code is newer than the installed one.
	 */
	public static boolean getVersionBoolean(Context context, String versionCode) {
		PackageInfo pi = info(context);
		try {
			// Example: with installed code 12, " 13 " gives true. "12" gives false, and "abc" or
			// null also give false through the caught exception.
			return pi != null && Integer.parseInt(versionCode.trim()) > pi.versionCode;
		} catch (Exception e) {
			return false;
		}
	}
}
