/*
 * Covers pop-up messages, the SMS screen and the watch that runs while the app is in the
 * background. The pop-up test adds 31 copies of the first "homePushes" entry and checks that the
 * list pages through them and that a tap marks the push as viewed. It then removes the copies in a
 * finally block so the data is unchanged for other tests. Inbox is a read-only content provider
 * that answers SMS queries with two rows for one sender; the SMS screen test registers it under
 * the "sms" authority. The last test puts the launcher on top, pauses and resumes an activity, and
 * checks the service starts that ThreadService and MagnetService receive.
 */
package com.mirono.newmobilestore.message;

import static com.mirono.newmobilestore.message.Host.data;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.unew.flow.MagnetService;
import com.mirono.newmobilestore.setting.AboutActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Pop-up messages, the SMS command screen and the watch on leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class PopupSmsWatchTest {

	@Test
	public void popupMessagesComePageByPageAndATapOpensThePageAndReportsIt() throws Exception {
		Host.login();
		JsonArray pushes = data().getAsJsonArray("homePushes");
		int before = pushes.size();
		try {
			// i runs from 10 to 40, giving 31 copies with ids "7710" to "7740", titles "弹窗10" to
			// "弹窗40", and a day of i / 2, from 5 to 20.
			for (int i = 10; i < 41; i++) {
				JsonObject o = pushes.get(0).getAsJsonObject().deepCopy();
				o.addProperty("id", "77" + i);
				o.addProperty("tittle", "弹窗" + i);
				o.addProperty("add_time", "2026-11-" + i / 2 + " 08:00:00");
				o.addProperty("saveurl", "http://127.0.0.1:18080/api/pushSave?id=77" + i);
				pushes.add(o);
			}
			Activity a = launch(DetailItemBeanActivity.class, new Intent());
			final ListView list = (ListView) a.findViewById(R.id.subject_list);
			// Waits for the adapter to exist before reading its count; the first load is expected
			// to give 31 rows.
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 31);
			assertTrue(texts(a).contains("本月账单已出"));
			// Selecting the last row loads more. The wait ends when the count reaches 32 and the
			// list has no footer left, meaning no further page.
			list.setSelection(30);
			waitFor(() -> list.getAdapter().getCount() == 32 && list.getFooterViewsCount() == 0);
			list.setSelection(0);
			tapRow(list, "本月账单已出");
			// The tap is reported to the server, which records it as a "views" field on the first
			// push.
			waitFor(() -> pushes.get(0).getAsJsonObject().has("views"));
			assertNotEquals(DetailItemBeanActivity.class, run(1).getClass());
		} finally {
			// Removes only the entries this test added, from index before onward, and does so even
			// when an assertion failed.
			while (pushes.size() > before)
				pushes.remove(before);
		}
	}

	/** The phone's SMS inbox: one message from 10086. */
	public static class Inbox extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
			// Columns follow the caller's projection p. Each row supplies five values, so a
			// projection of any other length makes addRow throw.
			MatrixCursor c = new MatrixCursor(p);
			// Rows are returned only when the first selection argument is this sender. A query
			// with null args throws here.
			if ("10086".equals(args[0])) {
				c.addRow(new Object[] { 1, "10086", "回复CXYE查询余额", "1765699200000", 1 });
				// One received in the afternoon, local time.
				c.addRow(new Object[] { 2, "10086", "回复CXLL查询流量",
						String.valueOf(new GregorianCalendar(2025, Calendar.DECEMBER, 14, 15, 30).getTimeInMillis()), 1 });
			}
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void smsScreenListsTheSendersMessagesAndSendsThroughTheComposer() throws Exception {
		Host.loadUrlsOnly();
		Activity centre = launch(MessageActivity.class, new Intent());
		ListView rows = (ListView) centre.findViewById(R.id.message_center_list);
		tapRow(rows, "10086短信");
		Activity sms = run(1);
		assertEquals(MessageItemActivity.class, sms.getClass());
		// Before the provider is registered, the screen shows its empty view.
		assertTrue(sms.findViewById(R.id.empty).isShown());

		// Registers Inbox under the "sms" authority so the screen's query reaches it.
		Robolectric.setupContentProvider(Inbox.class, "sms");
		tap(sms.findViewById(R.id.empty));
		run(1);
		assertTrue(texts(sms).contains("回复CXYE查询余额"));
		// The expected text is the second row's local time, formatted to the second.
		assertTrue(texts(sms).toString(), texts(sms).contains("2025-12-14 15:30:00"));
		tap(sms.findViewById(R.id.send));
		// The send button hands off to the SMS composer through an ACTION_SENDTO intent with an
		// smsto: address instead of sending itself.
		Intent composer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, composer.getAction());
		assertEquals("smsto:10086", composer.getDataString());
	}

	@Test
	public void leavingTheAppHidesTheFloatingBarAndComingBackEndsTheWatch() throws Exception {
		Host.loadUrlsOnly();
		ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
		// Drains the service starts made during setup so that later reads see only starts caused
		// by pause and resume.
		Host.startedServices();
		// With the launcher as top task, pausing looks to the app like leaving it.
		Host.topTask("com.android.launcher", "com.android.launcher.Launcher");
		c.pause();
		// After pause, the ThreadService intent carries ServiceIntValue 0; the default of -1 would
		// show the extra is missing.
		assertEquals(0, ThreadService.getIntent().getIntExtra(ThreadService.ServiceIntValue, -1));
		Robolectric.buildService(ThreadService.class, ThreadService.getIntent()).create().startCommand(0, 1);
		final Intent[] magnet = new Intent[1];
		// Polls the started services until a MagnetService.Action start appears, keeping the last
		// one seen.
		waitFor(() -> {
			for (Intent i : Host.startedServices())
				if (MagnetService.Action.equals(i.getAction()))
					magnet[0] = i;
			return magnet[0] != null;
		});
		assertEquals(MagnetService.MagnetHide, magnet[0].getIntExtra(MagnetService.tag, -1));

		c.resume();
		// Resuming queues two starts in order: ThreadService with value 1, then MagnetService with
		// MagnetShow.
		List<Intent> back = Host.startedServices();
		assertEquals(1, back.get(0).getIntExtra(ThreadService.ServiceIntValue, -1));
		assertEquals(MagnetService.MagnetShow, back.get(1).getIntExtra(MagnetService.tag, -1));
		ServiceController<ThreadService> watch = Robolectric.buildService(ThreadService.class, back.get(0)).create()
				.startCommand(0, 2);
		// Started with value 1, the watch service stops itself.
		assertTrue(shadowOf(watch.get()).isStoppedBySelf());
	}
}
