/*
 * Robolectric tests of the push client against a stub server's loginPush data. The data holds
 * bound devices, pending messages with per-message delivered lists, per-message counts and a read
 * list. The tests edit that shared data directly: clearing or copying entries makes a message
 * deliverable again, and finally blocks put it back. Service starts are driven by runServices or
 * by building PullMessageService directly. Asynchronous replies are awaited with waitFor or by
 * idling the main looper. Results are checked in the server data, the posted notifications, the
 * saved messages and the message screens.
 */
package com.mirono.newmobilestore.push;

import static com.mirono.newmobilestore.message.Host.data;
import static com.mirono.newmobilestore.message.Host.runServices;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.message.Host;
import com.mirono.newmobilestore.message.MessageActivity;
import com.mirono.newmobilestore.message.MessageDetailsPnActivity;
import com.mirono.newmobilestore.message.MessageListActivity;
import com.mirono.newmobilestore.setting.AboutActivity;

import java.util.Arrays;

import org.elderen.client.feinno.PullMessageService;
import org.elderen.client.test.PullMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The push client: binding, pulling, the notification, the saved messages and their details. */
@RunWith(RobolectricTestRunner.class)
public class PushClientTest {

	/**
	 * Bound devices in the stub data, keyed by device, each entry holding a mobile field.
	 */
	private static JsonObject devices() {
		return data().getAsJsonObject("loginPush").getAsJsonObject("devices");
	}

	/**
	 * Scans every bound device and returns true once any of them carries the given number.
	 */
	private static boolean boundTo(String mobile) {
		for (String d : devices().keySet())
			if (mobile.equals(devices().getAsJsonObject(d).get("mobile").getAsString()))
				return true;
		return false;
	}

	@Test
	public void afterLoginTheDeviceIsBoundAndPulledMessagesShowInTheCentre() throws Exception {
		// Removes all bindings, so the wait below proves the login made a new one.
		devices().entrySet().clear();
		// Empties the first pending message's delivered list, so the message counts as undelivered
		// and a pull fetches it again.
		com.google.gson.JsonArray delivered = data().getAsJsonObject("loginPush").getAsJsonArray("pending").get(0)
				.getAsJsonObject().getAsJsonArray("delivered");
		while (delivered.size() > 0)
			delivered.remove(0);
		Host.login();
		waitFor(() -> boundTo("13800000001"));
		// The bind's reply reaches the app just after the server recorded it.
		for (int i = 0; i < 20; i++) {
			// Twenty short sleeps, each followed by idling the main looper, give the reply time to
			// arrive and be handled on the main thread.
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		// Started at login and again once bound; each start pulls.
		assertEquals(Arrays.asList("NotificationMSService", "NotificationMSService"), runServices("org.elderen"));
		assertEquals(Arrays.asList("PullMessageService", "PullMessageService"), runServices("org.elderen"));
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected, for the one pending message.
		waitFor(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("账单提醒", n.extras.getString(Notification.EXTRA_TITLE));
		// getSavedIntent gives the intent inside the notification's PendingIntent. Its msgType of
		// 1 selects the list of that message type.
		Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MessageListActivity.class.getName(), tapped.getComponent().getClassName());
		assertEquals(1, tapped.getIntExtra("msgType", -1));
		// The pulled message was saved locally under its server id.
		assertEquals("m1", SaveMessage.getMessages(RuntimeEnvironment.getApplication()).get(0).getMsgId());

		// The unread count reaches the title bar's badge.
		Activity about = launch(AboutActivity.class, new Intent());
		// Launching a screen with the title bar starts the count service that fills the badge.
		assertEquals(Arrays.asList("PushCountService"), runServices("com.mirono.newmobilestore.message.Push"));
		run(0.5);
		assertEquals("1", ((TextView) about.findViewById(R.id.title_redtag)).getText().toString());
		tap(about.findViewById(R.id.title_right2));
		Activity centre = run(1);
		assertEquals(MessageActivity.class, centre.getClass());
		assertTrue(texts(centre).contains("推送消息：账单提醒（1条未读）"));
		// The centre row carries the type name and its unread count. Tapping it opens that type's
		// message list, and tapping the message opens its details.
		tapRow((ListView) centre.findViewById(R.id.message_center_list), "推送消息：账单提醒（1条未读）");
		Activity list = run(1);
		assertEquals(MessageListActivity.class, list.getClass());
		assertTrue(texts(list).contains("您的11月账单已出，请及时查看。"));
		tapRow((ListView) list.findViewById(R.id.message_listview), "您的11月账单已出，请及时查看。");
		assertEquals(MessageDetailsPnActivity.class, run(1).getClass());
		// Once looked at, the type's messages count as read.
		assertEquals(Arrays.asList("PushCountService"), runServices("com.mirono.newmobilestore.message.Push"));
		run(0.5);
		// With nothing unread, the badge is hidden as INVISIBLE rather than showing 0.
		assertEquals(android.view.View.INVISIBLE, about.findViewById(R.id.title_redtag).getVisibility());
	}

	@Test
	public void withPushSwitchedOffInTheSettingsNothingIsPulled() throws Exception {
		Host.login();
		waitFor(() -> boundTo("13800000001"));
		JsonArray pending = data().getAsJsonObject("loginPush").getAsJsonArray("pending");
		// A copy of the first message, with a new id and an empty delivered list, so a working
		// pull would deliver it.
		JsonObject m = pending.get(0).getAsJsonObject().deepCopy();
		m.addProperty("msgId", "m9");
		m.add("delivered", new JsonArray());
		pending.add(m);
		// The copy is removed in finally, so the shared pending list is left as the other tests
		// expect it.
		try {
			Activity setting = launch(com.mirono.newmobilestore.setting.SettingActivity.class, new Intent());
			// Push starts switched on, so this tap switches it off before the services run.
			tap(setting.findViewById(R.id.setting_push));
			runServices("org.elderen");
			runServices("org.elderen");
			run(1);
			// The copy's delivered list stays empty, so no pull asked for it.
			assertEquals(0, m.getAsJsonArray("delivered").size());
			// Switches push back on for later tests.
			tap(setting.findViewById(R.id.setting_push));
		} finally {
			pending.remove(m);
		}
	}

	@Test
	public void pushDetailsShowCountsPraiseOnceAndCountTheForward() throws Exception {
		Host.login();
		JsonObject m = data().getAsJsonObject("loginPush").getAsJsonArray("pending").get(0).getAsJsonObject();
		// The bean is built from the pending message's content and given the message id, matching
		// what the detail screen expects in its bean extra.
		MessageItemBean bean = new Gson().fromJson(m.get("content"), MessageItemBean.class);
		bean.setMsgId("m1");
		Intent intent = new Intent().putExtra("bean", bean).putExtra("type", MessageListActivity.pid);
		// Two earlier praises, so the shown count tells the server's reply from the layout's (0).
		final JsonObject counts = new JsonObject();
		counts.addProperty("zan", 2);
		counts.addProperty("retweet", 0);
		data().getAsJsonObject("loginPush").getAsJsonObject("counts").add("p1", counts);
		Activity detail = launch(MessageDetailsPnActivity.class, intent);
		final TextView praise = (TextView) detail.findViewById(R.id.item_message_detail_textView6);
		final TextView forward = (TextView) detail.findViewById(R.id.item_message_detail_textView5);
		// The screen shows (2) only after the server's counts arrive. Opening the message also
		// records it in the server's read list.
		waitFor(() -> praise.getText().toString().equals("(2)"));
		assertTrue(data().getAsJsonObject("loginPush").getAsJsonArray("read").toString().contains("m1"));
		tap(praise);
		// The first praise reaches the server and raises the count from 2 to 3.
		waitFor(() -> counts.get("zan").getAsInt() == 3);
		tap(praise);
		// A second praise is refused with a toast. Both the server count and the label stay at 3.
		run(1);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(3, counts.get("zan").getAsInt());
		assertEquals("(3)", praise.getText().toString());
		Host.topTask(detail);
		tap(forward);
		// Forwarding raises the retweet count from 0 to 1, and the label follows.
		waitFor(() -> counts.get("retweet").getAsInt() == 1);
		assertEquals("(1)", forward.getText().toString());
	}

	@Test
	public void pullMainActivityBindsByHandAndTellsTheServiceRuns() throws Exception {
		// Only the URLs are loaded, with no login, so binding happens by hand below.
		Host.loadUrlsOnly();
		PullMainActivity a = launch(PullMainActivity.class, new Intent());
		assertTrue(runServices("org.elderen").contains("PullMessageService"));
		// The first child of the message text's parent is the control that binds by hand;
		// afterwards the server records a device for the number.
		tap(((android.view.ViewGroup) a.findViewById(R.id.msgTv).getParent()).getChildAt(0));
		waitFor(() -> boundTo("11111138000"));
		runServices("org.elderen");
		run(0.5);
		String shown = ((TextView) a.findViewById(R.id.msgTv)).getText().toString();
		// The message text starts with the bound number, followed by a line saying the service has
		// started.
		assertTrue(shown, shown.startsWith("11111138000\n推送服务已启动\n"));
	}

	@Test
	public void eachNotificationOpensTheMessagesOfItsOwnType() throws Exception {
		Host.loadUrlsOnly();
		JsonArray pending = data().getAsJsonObject("loginPush").getAsJsonArray("pending");
		JsonObject first = pending.get(0).getAsJsonObject();
		final NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			// Two messages of types 1 and 3, pulled one after the other.
			for (String type : new String[] { "1", "3" }) {
				// Each pass builds a fresh copy of the first message with its own id, content id,
				// title and msgType. The copy has an empty delivered list, so the pull picks it
				// up.
				JsonObject m = first.deepCopy();
				m.addProperty("msgId", "m2" + type);
				m.addProperty("to", "*");
				m.add("delivered", new JsonArray());
				m.getAsJsonObject("content").addProperty("id", "p2" + type);
				m.getAsJsonObject("content").addProperty("name", "类型" + type);
				m.getAsJsonObject("content").addProperty("msgType", type);
				// The copy replaces the first pending entry, so each pull delivers only the new
				// message. The finally block restores the original entry.
				pending.set(0, m);
				int before = shadowOf(nm).size();
				Robolectric.buildService(PullMessageService.class, new Intent()).create().startCommand(0, 1);
				// Each pull must add exactly one notification before the next type is posted.
				waitFor(() -> shadowOf(nm).size() == before + 1);
			}
		} finally {
			pending.set(0, first);
		}
		Notification typeOne = null;
		for (Notification n : shadowOf(nm).getAllNotifications())
			if ("类型1".equals(n.extras.getString(Notification.EXTRA_TITLE)))
				typeOne = n;
		// After the type 3 notification was posted, the type 1 notification's intent must still
		// carry 1 and not the later type.
		assertEquals(1, shadowOf(typeOne.contentIntent).getSavedIntent().getIntExtra("msgType", -1));
	}
}
