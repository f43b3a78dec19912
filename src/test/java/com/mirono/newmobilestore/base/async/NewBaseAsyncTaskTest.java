/*
 * Exercises NewBaseAsyncTask and the IMSI lookup against the stub server. Before each test the
 * stored URL list is cleared and fetched again from the server, and the test waits until the
 * list's callback runs. lookUp sends a request whose parse callbacks do nothing and records which
 * of the two result callbacks fired. One test instead drives the real splash and reads the
 * IMSIBean the app saves.
 */
package com.mirono.newmobilestore.base.async;

import static com.mirono.newmobilestore.testing.TestSupport.server;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mirono.mobilestore.BaseApplication;
import com.mirono.newmobilestore.StartApp;
import com.mirono.newmobilestore.bean.IMSIBean;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.linkurl.UrlModel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class NewBaseAsyncTaskTest {

	/**
	 * These are set by the task's callbacks and polled by waitFor; a lookup counts as finished
	 * once either one is non-null.
	 */
	private final AtomicReference<IMSIBean> ok = new AtomicReference<IMSIBean>();
	private final AtomicReference<String> error = new AtomicReference<String>();

	@Before
	public void loadUrls() throws Exception {
		server();
		final AtomicReference<Boolean> gone = new AtomicReference<Boolean>(false);
		// The local list is cleared first so getUrlList has to fetch it; its callback sets gone,
		// which waitFor polls.
		UrlModel.getInstance().clearLocalUrl(RuntimeEnvironment.getApplication());
		UrlModel.getInstance().getUrlList(RuntimeEnvironment.getApplication(),
				() -> gone.set(true), true);
		waitFor(gone::get);
	}

	/** The IMSI lookup as StartActivity sends it, its reply read for the result only. */
	private void lookUp(String url, String imsi) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imsi", imsi);
		// The empty XML handlers leave the new IMSIBean as created, so the tests observe only
		// which callback fires and with what message.
		new NewBaseAsyncTask<IMSIBean>(true, new IMSIBean(), url, map,
				new BaseXmlDoing<IMSIBean>() {
					public void initXmlPull(XmlPullParser pull) {
					}

					public void startTagDo(String name, XmlPullParser pull, IMSIBean bean) {
					}

					public void endTagDo(String name, XmlPullParser pull, IMSIBean bean) {
					}
				}, new NewBaseAsyncTask.AsyncTaskBack<IMSIBean>() {
					public void nomalBack(IMSIBean bean) {
						ok.set(bean);
					}

					public void errorBack(String message) {
						error.set(message);
					}

					public void backPress() {
					}
				}).execute();
		waitFor(() -> ok.get() != null || error.get() != null);
	}

	/** The splash, as the app starts it, looks the SIM's IMSI up and keeps the number of the reply. */
	@Test
	public void splashKeepsTheNumberOfAKnownSim() throws Exception {
		// The shadow TelephonyManager gets a subscriber id before the launch, so the splash reads
		// this IMSI.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSubscriberId("460001234567890");
		StartApp.start(3);
		// readObject under IMSIBean.key stays null until the reply is saved; the saved phone
		// number must then match the server's entry for this IMSI.
		waitFor(() -> BaseApplication.getBaseApplication().readObject(IMSIBean.key) != null);
		assertEquals("13800000001", ((IMSIBean) BaseApplication.getBaseApplication().readObject(IMSIBean.key)).getImsiphone());
	}

	@Test
	public void otherCodesReachErrorBackWithTheServersMessage() {
		// An IMSI the server does not know gives no bean, and errorBack receives the server's own
		// message.
		lookUp(Config.getConfig().imsiQry, "460000000000000");
		assertNull(ok.get());
		assertEquals("unknown SIM", error.get());
	}

	@Test
	public void anUnreachableServerReachesErrorBack() {
		// Port 1 on the loopback address refuses the connection, and that failure must also end in
		// errorBack with some message.
		lookUp("http://127.0.0.1:1/none", "460001234567890");
		assertNull(ok.get());
		assertNotNull(error.get());
	}
}
