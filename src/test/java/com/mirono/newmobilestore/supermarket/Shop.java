/*
 * Shop-group helpers the tests import statically: a login that must succeed and a setter that
 * types text into a field by id.
 */
package com.mirono.newmobilestore.supermarket;

import static org.junit.Assert.assertNull;


import android.widget.TextView;

import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.testing.TestSupport;

/** Test support of the shop group: login as LoginActivity does it, taps, rows. */
public class Shop {

	/** Logs in 13800000001 through LoginModel as LoginActivity calls it (from a screen on the stack). */
	public static void login() throws Exception {
		// TestSupport.login returns null only on success, so a server error fails the test.
		assertNull(TestSupport.login("13800000001", "123456"));
	}

	public static void type(android.app.Activity root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}
}
