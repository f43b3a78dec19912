/*
 * Wraps the device's own phone number in a PhoneInfo, read once in the constructor through the
 * TelephonyManager system service; after that the object only hands the stored number back.
 */
package com.mirono.newmobilestore.home.alert;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mirono.newmobilestore.util.PhoneInfo;

/**
 * PhoneInfo with the SIM's own number (line 1) read in; empty when the SIM does not tell it.
 */
public class SIMCardInfo extends PhoneInfo {

	/**
	 * The constructor must run where the TELEPHONY_SERVICE system service can be reached. Any
	 * exception from the lookup is printed and swallowed, so a failed read never stops
	 * construction and leaves the number unset.
	 */
	public SIMCardInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			setTelNum(tm.getLine1Number());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns whatever the constructor stored through setTelNum.
	 */
	public String getNativePhoneNumber() {
		return getTelNum();
	}
}
