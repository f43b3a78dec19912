/*
 * Launches the share dialog with content, url and title extras, logs in, and then taps three share
 * targets. It checks the text of the system share chooser and the share log that the stub server
 * keeps, and stops the server once the whole class has run.
 */
package com.mirono.newmobilestore.home;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.mirono.mobilestore.R;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

	@AfterClass
	public static void stop() {
		// Stops the stub server once after all the tests of this class, not after each one.
		stopServer();
	}

	/** System share sends the text; each logged-in share, Weibo and WeChat too, is logged. */
	@Test
	public void shareTargetsAndLog() throws Exception {
		loadUrls();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShareDialogActivity.class)
				.putExtra("content", "流量使用小窍门").putExtra("url", "http://127.0.0.1:18080/api/shopPage?id=2").putExtra("title", "专题");
		Activity a = launch(ShareDialogActivity.class, i);
		login();
		tap(a.findViewById(R.id.share_dialog_item1));
		run(1);
		// This target leaves the dialog open; the next tap still needs it.
		tap(a.findViewById(R.id.share_dialog_item2));
		assertFalse(a.isFinishing());
		tap(a.findViewById(R.id.share_dialog_item4));
		// The chooser wraps the real send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The text is the content, then " 地址：", then the url.
		assertEquals("流量使用小窍门 地址：http://127.0.0.1:18080/api/shopPage?id=2", send.getStringExtra(Intent.EXTRA_TEXT));
		run(1);
		JsonArray log = server().data().getAsJsonArray("loginShareLog");
		// Each of the three taps adds one log entry, and the third entry carries the logged-in
		// number.
		assertEquals(3, log.size());
		assertEquals("13800000001", log.get(2).getAsJsonObject().get("tel").getAsString());
	}
}
