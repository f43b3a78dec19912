/*
 * Static helpers the top-up screens share for input checks, dialogs, the keyboard, formatting and
 * the device identity.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UiUtils {
	/** A mobile number: 11 digits starting with 1. */
	static boolean isValidPhone(String phone) {
		// Null gives false, and matches needs the whole string to fit, so "+86…" or spaces fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	static void showAlert(Context c, String title, String msg) {
		DialogUtils2.showAlert(c, title, msg);
	}

	static void hideKeyboard(Activity a) {
		View v = a.getCurrentFocus();
		// With nothing focused there is no window token to give the input method, so nothing is
		// hidden.
		if (v != null)
			((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	static String currentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Cents to yuan: "3050" gives "30.50". */
	static String formatAmount(String cents) {
		// parseInt throws on null, empty or non-digit text; "5" gives "0.05". %.2f uses the
		// default locale, so the decimal mark can differ.
		return String.format("%.2f", Integer.parseInt(cents) / 100.0);
	}

	public static String deviceId(Context c) {
		// UmpHttpController sends this value as deviceId in every request.
		return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
