/*
 * Logs in on top of a home, opens the account tab and checks its three counters, the day's pop-up
 * and where six links lead. fresh and loadUrls reset state first. After the pop-up, LoginModel
 * must have recorded the first push id and not the second. Each tap's started activity is read
 * with getNextStartedActivity, which takes it off the queue, so each link is checked on its own.
 */
package com.mirono.newmobilestore.login;

import static com.mirono.newmobilestore.login.Steps.fresh;
import static com.mirono.newmobilestore.testing.TestSupport.login;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.loadUrls;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.home.exchange.ExChangeActivtiy;
import com.mirono.newmobilestore.home.unew.NewHomeActivity;
import com.mirono.newmobilestore.home.unew.UserHomeActivity;
import com.mirono.newmobilestore.login.model.LoginModel;
import com.mirono.newmobilestore.mybill.MyBillActivity;
import com.mirono.newmobilestore.mypoint.MyPointActivity;
import com.mirono.newmobilestore.recharge.NewRechargeCenterActivty;
import com.mirono.newmobilestore.trafficquery.TrafficQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

	/**
	 * Reads a TextView's text by id.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void countersPopUpAndLinksOfTheAccountTab() throws Exception {
		fresh();
		loadUrls();
		launch(NewHomeActivity.class, new Intent());
		assertNull(login("13800000001", "123456"));
		Activity tab = launch(UserHomeActivity.class, new Intent());
		run(3);
		// Fee, flow and points in turn; contains lets "58.3" match the same figure printed with
		// more digits.
		assertTrue(text(tab, R.id.home_top2_tx1_1), text(tab, R.id.home_top2_tx1_1).contains("58.3"));
		assertTrue(text(tab, R.id.home_top3_tx1_1), text(tab, R.id.home_top3_tx1_1).contains("1435.5"));
		assertTrue(text(tab, R.id.home_top4_tx1_1), text(tab, R.id.home_top4_tx1_1).contains("1280"));
		// The day's pop-up message, shown by its picture: the first one for this number not yet seen today.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertNotNull(((ImageView) popup.findViewById(R.id.pushImage)).getDrawable());
		// Showing the pop-up records its id; the next id stays unrecorded.
		assertTrue(LoginModel.getInstance().isPullID("9001"));
		assertFalse(LoginModel.getInstance().isPullID("9002"));
		// ids and to are parallel arrays: the i-th view must start the i-th class, so a new link
		// needs an entry in both at the same index.
		int[] ids = { R.id.home_top2_tx1, R.id.home_top3_tx1, R.id.home_top4_tx1, R.id.home_top2_tx4,
				R.id.home_top3_tx4, R.id.home_top4_tx4 };
		Class<?>[] to = { MyBillActivity.class, TrafficQueryActivity.class, MyPointActivity.class,
				NewRechargeCenterActivty.class, FlowChangeActivity.class, ExChangeActivtiy.class };
		for (int i = 0; i < ids.length; i++) {
			tap(tab.findViewById(ids[i]));
			// No run is needed here, because the started intent is recorded during the tap.
			assertEquals(to[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
					.getComponent().getClassName());
		}
	}
}
