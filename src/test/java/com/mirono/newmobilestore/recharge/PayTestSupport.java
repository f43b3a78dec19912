/*
 * Shared setup for the recharge tests. login loads the stub URLs, opens the login screen and logs
 * in the fixed number with its password, then returns the server. balance reads that account's
 * balance from the server's stored data.
 */
package com.mirono.newmobilestore.recharge;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;

import android.content.Intent;

import com.mirono.newmobilestore.testing.TestSupport;
import com.mirono.newmobilestore.login.LoginActivity;

import server.StubServer;

/** Login as LoginActivity does it, and the balance of the account. */
public class PayTestSupport {

	public static final String PHONE = "13800000001";

	public static StubServer login() throws Exception {
		StubServer s = loadUrls();
		// As LoginActivity calls it, from its screen.
		launch(LoginActivity.class, new Intent());
		// The helper must return null for the login to count as passed.
		assertNull(TestSupport.login(PHONE, "123456"));
		return s;
	}

	public static double balance(StubServer s) {
		// Read from the server on each call, so values taken before and after a recharge can be
		// compared.
		return s.account(PHONE).get("balance").getAsDouble();
	}
}
