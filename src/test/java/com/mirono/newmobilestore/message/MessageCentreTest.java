/*
 * Drives the message centre and notice details against the server's "loginNotices" data, which the
 * tests read and extend through Host.data(). The first test grows the notice list to twelve, opens
 * the centre from the about screen's title button, pages through the notices and opens one
 * notice's details. The second test opens the notice list directly and checks that praise counts
 * once and that sharing is recorded on the server. notice looks up a notice by id in the live
 * data, so its counts reflect changes the screens made on the server.
 */
package com.mirono.newmobilestore.message;

import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.setting.AboutActivity;
import com.mirono.newmobilestore.home.ShareDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The message centre and a notice's details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	private static JsonObject notice(String id) {
		// This is a linear search by "id" and returns null when no notice has that id.
		for (com.google.gson.JsonElement e : Host.data().getAsJsonArray("loginNotices"))
			if (id.equals(e.getAsJsonObject().get("id").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	@Test
	public void titleButtonOpensTheCentreAndNoticesComePageByPage() throws Exception {
		Host.login();
		JsonArray all = Host.data().getAsJsonArray("loginNotices");
		// Copies of the second notice with new ids and names are added until there are twelve. If
		// there were three, the first copy would get id "203" and name "通知3".
		while (all.size() < 12) {
			JsonObject o = all.get(1).getAsJsonObject().deepCopy();
			o.addProperty("id", "20" + all.size());
			o.addProperty("name", "通知" + all.size());
			all.add(o);
		}
		Activity about = launch(AboutActivity.class, new Intent());
		tap(about.findViewById(R.id.title_right2));
		// run returns an Activity, used here as the screen the tap opened.
		Activity centre = run(1);
		assertEquals(MessageActivity.class, centre.getClass());
		assertTrue(texts(centre).contains("弹窗信息"));
		tapRow((ListView) centre.findViewById(R.id.message_center_list), "公告消息");
		final ListView list = (ListView) run(1).findViewById(R.id.message_listview);
		// Eleven rows means ten notices plus the footer row. After the next page there are 13
		// rows: all twelve notices and a hidden last row.
		waitFor(() -> list.getAdapter().getCount() == 11);
		assertTrue(texts(list).contains("系统升级公告"));
		// The footer asks for the next page (moreUrl); the last page has no footer.
		tap(list.getAdapter().getView(10, null, list));
		waitFor(() -> list.getAdapter().getCount() == 13);
		assertEquals(android.view.View.GONE, list.getAdapter().getView(12, null, list).getVisibility());
		// Row 11 is the twelfth notice, named "通知11" by the loop above.
		assertEquals("通知11", ((TextView) list.getAdapter().getView(11, null, list)
				.findViewById(R.id.item_message_list_textView2)).getText().toString());
		// A notice without its praise row passes only its address: the message loads from it.
		tapRow(list, "流量优惠活动");
		run(1);
		// Two steps pass before the details screen is the activity returned.
		Activity detail = run(1);
		assertEquals(MessageDetailsNewActivity.class, detail.getClass());
		assertTrue(texts(detail).contains("本月办理流量加油包享八折优惠。"));
	}

	@Test
	public void noticeDetailsShowCountsPraiseOnceAndRecordTheShare() throws Exception {
		Host.login();
		Intent intent = new Intent().putExtra("isPushShow", false);
		final ListView list = (ListView) launch(MessageListActivity.class, intent).findViewById(R.id.message_listview);
		waitFor(() -> list.getAdapter().getCount() > 1);
		// Both counts are read from the server before any tap, so the expected values after praise
		// and share are these plus one.
		int praised = notice("1001").get("vpraise").getAsInt();
		int shared = notice("1001").get("sharenums").getAsInt();
		tapRow(list, "系统升级公告");
		Activity detail = run(1);
		assertEquals(MessageDetailsNewActivity.class, detail.getClass());
		final TextView praise = (TextView) detail.findViewById(R.id.item_message_detail_textView6);
		final TextView forward = (TextView) detail.findViewById(R.id.item_message_detail_textView5);
		// Counts are shown in parentheses; for example, 5 praises show as "(5)".
		waitFor(() -> praise.getText().toString().equals("(" + praised + ")"));
		assertEquals("(" + shared + ")", forward.getText().toString());
		assertTrue(texts(detail).contains("系统升级公告"));

		tap(praise);
		waitFor(() -> notice("1001").get("vpraise").getAsInt() == praised + 1);
		// A second praise must not reach the server: the toast reports it as already praised, and
		// both the server count and the label stay at praised + 1.
		tap(praise);
		run(1);
		assertEquals("已赞", ShadowToast.getTextOfLatestToast());
		assertEquals(praised + 1, notice("1001").get("vpraise").getAsInt());
		assertEquals("(" + (praised + 1) + ")", praise.getText().toString());

		// Makes ActivityManager report the details screen as the top task before the share tap.
		Host.topTask(detail);
		tap(forward);
		assertEquals(ShareDialogActivity.class, run(1).getClass());
		waitFor(() -> notice("1001").get("sharenums").getAsInt() == shared + 1);
		assertEquals("(" + (shared + 1) + ")", forward.getText().toString());
	}
}
