/*
 * Reads SIM state and IMSI into a PhoneInfo, and reads the screen size from the display metrics of
 * the context's resources.
 */
package com.mirono.newmobilestore.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Phone and screen facts.
 */
public class PhoneUtils {

	/**
	 * SIM state and IMSI from the TelephonyManager; the IMSI stays null when the SIM or the
	 * permission is missing.
	 */
	public static PhoneInfo getPhoneInfo(Context context) {
		PhoneInfo info = new PhoneInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A device without telephony gives no manager, and the PhoneInfo is then returned with its
		// defaults.
		if (tm != null) {
			info.setSimState(tm.getSimState());
			try {
				// getSubscriberId throws SecurityException when the phone-state permission is
				// missing; it is caught so the rest of the info is still returned.
				info.setImsi(tm.getSubscriberId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return info;
	}

	/**
	 * The app's own device id (see PhoneInfo.getDeviceid).
	 */
	public static String getDeviceId(Context context) {
		// Builds a whole PhoneInfo, reading SIM state and IMSI, just to obtain the device id.
		return getPhoneInfo(context).getDeviceid();
	}

	/**
	 * {width, height} of the screen in pixels.
	 */
	public static int[] getDisplayScreenResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
