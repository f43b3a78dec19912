/*
 * Logs a number into the stub server, opens TariffLeaveActivity and checks what each kind's tab
 * shows. The page helper taps a tab, lets queued work run, then joins the texts of the pager's
 * current page with " | ". A single startsWith check can then cover the gauge, the month's use and
 * the sub-items in the order they appear on screen. The flow tab's expected figures are summed
 * from the server's package data rather than written out.
 */
package com.mirono.newmobilestore.home.freeflow;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.tapText;
import static com.mirono.newmobilestore.testing.TestSupport.texts;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.flow;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonElement;
import com.mirono.mobilestore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TariffLeaveTest {

	/** The texts of the page a tab shows. */
	private static String page(Activity a, String tab) throws Exception {
		// tapText reports whether a view with that text was found and tapped; the tab name is the
		// message, so a missing tab names itself.
		assertTrue(tab, tapText(a.findViewById(R.id.tab_indicator), tab));
		run(1);
		shown(a);
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// The page is read from the adapter item at the current index, so the tap and run above
		// must already have moved the pager.
		return String.join(" | ", texts(((CommonPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()));
	}

	/** Each kind's tab shows its gauge, its use of the month and its sub-items. */
	@Test
	public void showsEachKindOnItsTab() throws Exception {
		StubServer s = login("13800000001", "123456");
		Activity a = launch(TariffLeaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), TariffLeaveActivity.class));
		run(3);
		// Tabs in the order they are shown; the pages below are checked in a different order to
		// prove each tap switches the page.
		assertTrue(shown(a), shown(a).contains("语音 | 流量 | WLAN | 短信 | 彩信"));
		String p = page(a, "语音");
		assertTrue(p, p.startsWith("43% | 本月已用：172分钟/400分钟 | 国内主叫 | 44% | 已使用：132分钟/300分钟 | 亲情号通话 | 40% | 已使用：40分钟/100分钟"));
		double used = 0, total = 0;
		// Sums used and total over every package the stub holds for the number, so the expected
		// gauge follows the data file: for example used 210.25 and total 500 give
		// (int)(210.25*100/500) = 42.
		for (JsonElement e : flow(s, "13800000001").getAsJsonArray("packages")) {
			used += e.getAsJsonObject().get("used").getAsDouble();
			total += e.getAsJsonObject().get("total").getAsDouble();
		}
		p = page(a, "流量");
		// The int cast truncates the percent rather than rounding it, and both amounts are printed
		// with two decimals.
		assertTrue(p, p.startsWith((int) (used * 100 / total) + "% | " + String.format("本月已用：%.2fMB/%.2fMB", used, total) + " | 套餐内国内流量 | 42% | 已使用：210.25MB/500.00MB"));
		p = page(a, "短信");
		assertTrue(p, p.startsWith("23% | 本月已用：23条/100条 | 国内短信"));
		p = page(a, "彩信");
		assertTrue(p, p.startsWith("10% | 本月已用：2条/20条 | 彩信"));
		p = page(a, "WLAN");
		// WLAN shows two gauges, volume and then time, before its sub-items.
		assertTrue(p, p.startsWith("11% | 本月已用：120.00MB/1024.00MB | 10% | 本月已用：60分钟/600分钟 | WLAN流量 | 11% | 已使用：120.00MB/1024.00MB | WLAN时长"));
	}
}
