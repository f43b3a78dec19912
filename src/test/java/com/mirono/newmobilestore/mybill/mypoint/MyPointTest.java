/*
 * Checks the points screen after login: the current points taken from the account's server data,
 * the used points, the rank and the monthly history, one collapsed group opened, and that the
 * exchange button starts the exchange activity.
 */
package com.mirono.newmobilestore.mybill.mypoint;

import static com.mirono.newmobilestore.mybill.Bills.intent;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.home.exchange.ExChangeActivtiy;
import com.mirono.newmobilestore.mybill.Bills;
import com.mirono.newmobilestore.mypoint.MyPointActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The qualifiers set a 480 by 1200 dp screen for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class MyPointTest {

	@Test
	public void showsPointsHistoryAndOpensTheExchange() throws Exception {
		// The expected points are read from the server's data, so the check holds whatever value
		// the account has.
		String points = Bills.login("13800000001").account("13800000001").get("points").getAsString();
		MyPointActivity a = launch(MyPointActivity.class, intent(MyPointActivity.class));
		run(2);
		// 300 used, first of the two accounts
		assertTrue(texts(a).toString(), texts(a).containsAll(List.of("当前积分", points, "累计已使用积分", "300", "我的排名", "1",
				"2026-10-31", "64", "2026-11-30", "71")));
		((ExpandableListView) a.findViewById(R.id.mypointlist)).expandGroup(1);
		run(0.5);
		assertTrue(texts(a).toString(), texts(a).contains("56"));
		a.findViewById(R.id.point_bt).performClick();
		// The exchange button starts ExChangeActivtiy, read back from the queue of started
		// activities.
		assertEquals(ExChangeActivtiy.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}
}
