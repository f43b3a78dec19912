/*
 * The static fields mirror the stored values. initLocationBean loads them, and save writes both
 * the fields and the preferences. Both also recompute LocationModel.hasInHLJ from the province.
 */
package com.mirono.newmobilestore.Location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last place found by LocationModel (province, city, district names), kept across starts in
 * the "location" preferences.
 */
public class LocationCache {

	public static String province = "", city = "", district = "";

	private static SharedPreferences sp(Context c) {
		return c.getSharedPreferences("location", Context.MODE_PRIVATE);
	}

	public static void initLocationBean(Context c) {
		SharedPreferences sp = sp(c);
		province = sp.getString("province", "");
		city = sp.getString("city", "");
		district = sp.getString("district", "");
		LocationModel.hasInHLJ = province.contains("黑龙江");
	}

	public static void save(Context c, String p, String ci, String d) {
		// Null names become "", so readers can call length() and contains() without checks.
		province = p == null ? "" : p;
		city = ci == null ? "" : ci;
		district = d == null ? "" : d;
		LocationModel.hasInHLJ = province.contains("黑龙江");
		// commit writes at once, on the caller's thread; LocationModel calls save from its
		// geocoding thread.
		sp(c).edit().putString("province", province).putString("city", city)
				.putString("district", district).commit();
	}
}
