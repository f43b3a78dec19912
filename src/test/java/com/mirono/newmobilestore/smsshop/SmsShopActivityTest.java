/*
 * Drives the SMS shop screens under Robolectric against the test server from TestSupport. Each
 * test first loads the URL list, then launches a screen, then runs the app's clock with run so
 * that the server's replies arrive and any activity the app asks for is started. The first test
 * filters commands by keyword and checks the composer intent a row's send button starts. The
 * second walks the command-type tree and then the list form. Every test in the run shares one
 * server, which this class stops once at the end.
 */
package com.mirono.newmobilestore.smsshop;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mirono.mobilestore.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsShopActivityTest {

	@AfterClass
	public static void stop() {
		// Stops the shared server after this class's last test, so the next class's first server()
		// call starts a new one on the fixed port.
		stopServer();
	}

	/** The commands load; a keyword search keeps the matching ones; a row's send opens the composer for 10086. */
	@Test
	public void searchAndSendCommand() throws Exception {
		loadUrls();
		Activity a = launch(SmsShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsShopActivity.class));
		login();
		// Two seconds of app time in 100 ms steps gives the command list time to arrive from the
		// server; without it the list would still be empty.
		run(2);
		ListView list = (ListView) a.findViewById(R.id.sms_listView);
		assertTrue(texts(list).toString(), texts(list).contains("CXHF"));
		type(a, R.id.sm_smshop_edit, "流量");
		tap(a.findViewById(R.id.sm_smshop_search));
		run(2);
		// Fails both when the unmatched command is still listed and when the search returned
		// nothing, so an empty list can't pass as a filtered one.
		assertFalse(texts(list).toString(), texts(list).contains("CXHF") || texts(list).isEmpty());
		tap(list.getChildAt(0).findViewById(R.id.sendbut));
		// The send button's intent is read straight off the started-activity queue, since no run
		// call has consumed it yet.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("smsto:10086", sms.getDataString());
		// The body must equal the row's second shown text, counted in depth-first view order as
		// texts walks it.
		assertEquals(texts(list.getChildAt(0)).get(1), sms.getStringExtra("sms_body"));
	}

	/** The command types as a tree: a type opens its sub-types; the list form shows the types. */
	@Test
	public void typeTreeAndList() throws Exception {
		loadUrls();
		Activity a = launch(ListSupermarketActivity.class, new Intent(RuntimeEnvironment.getApplication(), ListSupermarketActivity.class));
		run(2);
		tapRow((ListView) a.findViewById(R.id.detialList), "查询类");
		// run(1) launches the activity the tap asked for and returns it as the top one, which is
		// why it must differ from the list screen.
		Activity sub = run(1);
		assertNotSame(a, sub);
		assertTrue(texts(sub).toString(), texts(sub).contains("话费查询") && texts(sub).contains("流量查询"));
		Activity l = launch(SmsSupermarketActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmsSupermarketActivity.class));
		run(2);
		assertTrue(texts(l).toString(), texts(l).contains("查询类"));
	}
}
