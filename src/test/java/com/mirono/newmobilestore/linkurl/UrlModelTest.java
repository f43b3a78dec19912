/*
 * Checks UrlModel's URL list. It is fetched from the server into Config, kept locally so that a
 * later load fills Config with the server stopped, and fetched again after clearLocalUrl. load
 * calls getUrlList with a loader whose loadingGone sets a flag and waits for it, so each step sees
 * a finished load.
 */
package com.mirono.newmobilestore.linkurl;

import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.stopServer;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mirono.newmobilestore.config.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlModelTest {

	private void load(Context context) {
		// The anonymous loader cannot assign a local variable, so the flag lives in a final
		// holder.
		final AtomicBoolean gone = new AtomicBoolean();
		UrlModel.getInstance().getUrlList(context, new UrlModel.UrlLoader() {
			@Override
			public void loadingGone() {
				gone.set(true);
			}
		}, true);
		waitFor(gone::get);
	}

	@Test
	public void listIsFetchedKeptAndFetchedAgainAfterClear() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String base = server().base();
		load(context);
		assertEquals(base + "/api/imsiQry?client=android", Config.getConfig().imsiQry);
		// An entry the list does not give stays NO_URL.
		assertEquals(Config.NO_URL, Config.getConfig().discount);

		// The kept list fills Config with the server gone.
		stopServer();
		// imsiQry is emptied before each load, so the value checked afterwards must come from that
		// load.
		Config.getConfig().imsiQry = null;
		load(context);
		assertEquals(base + "/api/imsiQry?client=android", Config.getConfig().imsiQry);

		// Once cleared, the list is asked for again: with no server, nothing is filled.
		UrlModel.getInstance().clearLocalUrl(context);
		Config.getConfig().imsiQry = null;
		load(context);
		assertNull(Config.getConfig().imsiQry);

		// Brings a server up again; the check below shows it answers at the same base.
		server();
		load(context);
		assertEquals(base + "/api/imsiQry?client=android", Config.getConfig().imsiQry);
	}
}
