/*
 * Shared steps for the info tests. login restarts the stub server, loads the URL list, opens the
 * info menu and logs in through TestSupport. A null result from that login means no error message
 * came back. toast reads the text of the latest toast.
 */
package com.mirono.newmobilestore.infosearch;

import static org.junit.Assert.assertNull;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.stopServer;

import android.app.Activity;
import android.content.Intent;

import com.mirono.newmobilestore.testing.TestSupport;



import org.robolectric.shadows.ShadowToast;

/** Shared steps of the info tests: log in as the login screen does, tap as a user does. */
public class Info {

	/**
	 * Starts the server afresh from its data files, the info menu (the login wants a screen on
	 * top) and logs 13800000001 in.
	 */
	public static Activity login() throws Exception {
		stopServer();
		loadUrls();
		// The menu is returned so callers can tap its entries.
		Activity a = launch(InfoSearchActivity.class, new Intent());
		assertNull(TestSupport.login("13800000001", "123456"));
		return a;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
