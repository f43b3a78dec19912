/*
 * Checks the bill screens after logging in with Bills.login. It covers the month's bill with its
 * fee groups, the links to recharge, payment history and the detail list, and the two detail
 * screens. The detail screens are opened with a "serkey" built from Config's MY_BILL address, a
 * month and the phone. run gives each screen time to load before texts collects what it shows.
 */
package com.mirono.newmobilestore.mybill;

import static com.mirono.newmobilestore.mybill.Bills.intent;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tapRow;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.config.Config;
import com.mirono.newmobilestore.infosearch.PayHistoryActivity;
import com.mirono.newmobilestore.querydetaillist.QueryListActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyBillTest {

	@Test
	public void showsTheMonthsBillAndOpensItsLinks() throws Exception {
		Bills.login("13800000001");
		MyBillActivity a = launch(MyBillActivity.class, intent(MyBillActivity.class));
		run(2);
		List<String> t = texts(a);
		// t.toString() is the failure message, so a missing text shows everything that was on
		// screen.
		assertTrue(t.toString(), t.containsAll(List.of("套餐及固定费", "63.00", "语音通信费", "14.10", "2026-12-02", "手机报")));
		((ExpandableListView) a.findViewById(R.id.bill_elist)).expandGroup(1);
		run(0.5);
		assertTrue(texts(a).contains("国际漫游通话费"));
		int[] links = { R.id.bill_to_chongzhi, R.id.bill_to_history, R.id.bill_my_detail };
		Class<?>[] opens = { NewRechargeCenterActivty.class, PayHistoryActivity.class, QueryListActivity.class };
		for (int i = 0; i < links.length; i++) {
			// Sleeps before each click because the app drops a click that comes within 500 ms of
			// the previous one.
			Thread.sleep(600);
			a.findViewById(links[i]).performClick();
			// Each link starts one activity, and getNextStartedActivity takes it off the queue, so
			// the next pass sees only the next link's start.
			assertEquals(opens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}

	@Test
	public void detailScreensShowABillsItems() throws Exception {
		Bills.login("13800000001");
		// Appends the month and the phone as parameters to the MY_BILL address.
		String serkey = Config.getConfig().MY_BILL + "&month=202611&tel=13800000001";
		Activity a = launch(MyBillActivityDetial.class, intent(MyBillActivityDetial.class).putExtra("serkey", serkey));
		run(2);
		assertTrue(texts(a).containsAll(List.of("全球通58元套餐月费", "58.00", "套餐外国内流量费")));
		// The bill tree: the month, its fee groups under it, their lines under them.
		a = launch(NewMyBillActivityDetial.class, intent(NewMyBillActivityDetial.class).putExtra("serkey", serkey));
		run(2);
		ListView tree = (ListView) a.findViewById(R.id.bill_listview);
		assertTrue(texts(a).contains("2026年12月账单"));
		// At first only the month row shows; its fee groups are still folded.
		assertFalse(texts(a).contains("语音通信费"));
		// Tapping the month row shows its groups, and tapping a group then shows that group's
		// lines.
		tapRow(tree, "2026年12月账单");
		tapRow(tree, "语音通信费");
		run(0.5);
		assertTrue(texts(a).toString(), texts(a).containsAll(List.of("套餐及固定费", "合计", "国际漫游通话费", "12.00")));
		// Lines of groups that were not tapped stay hidden.
		assertFalse(texts(a).contains("全球通58元套餐月费"));
	}
}
