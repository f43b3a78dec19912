/*
 * Helpers shared by the login tests: one clears the app's activity stack, one gets the root view
 * of the latest dialog, and one reads the SMS code the server recorded for a phone.
 */
package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.testing.TestSupport.server;

import android.view.View;

import com.mirono.newmobilestore.base.ActivityStack;

import org.robolectric.shadows.ShadowDialog;

/** What a user of the login screens does, for the tests of login and settings. */
public class Steps {

	/** A fresh run: no activities left from an earlier test on the app's stack. */
	public static void fresh() {
		ActivityStack.getInstance().cleanStack();
	}

	public static View dialogView() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** The SMS code the stand-in server issued to the phone. */
	public static String smsCode(String tel) throws Exception {
		// If the server data has no "smsCodes" object or no code for tel, this throws a
		// NullPointerException instead of returning null.
		return server().data().getAsJsonObject("smsCodes").get(tel).getAsString();
	}
}
