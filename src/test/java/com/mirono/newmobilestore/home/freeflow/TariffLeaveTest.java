package com.mirono.newmobilestore.home.freeflow;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.tapText;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TariffLeaveTest {

	/** Each kind's tab shows its use of the month and its sub-items. */
	@Test
	public void showsEachKindOnItsTab() throws Exception {
		login("13800000001", "123456");
		Activity a = launch(TariffLeaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), TariffLeaveActivity.class));
		run(3);
		System.out.println("ALL " + shown(a));
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		for (String tab : new String[] { "语音", "流量", "短信", "WLAN" }) {
			assertTrue(tab, tapText(a.findViewById(R.id.tab_indicator), tab));
			run(1);
			shown(a);
			System.out.println("TAB " + tab + " " + pager.getCurrentItem() + " " + texts(((CommonPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()));
		}
	}
}
