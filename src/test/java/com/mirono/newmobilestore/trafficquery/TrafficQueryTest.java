/*
 * Checks the traffic query page against the StubServer account data, then follows its calculator
 * button through a tab switch and an app download, and then its package-change button.
 */
package com.mirono.newmobilestore.trafficquery;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.testing.TestSupport.run;
import static com.mirono.newmobilestore.testing.TestSupport.started;
import static com.mirono.newmobilestore.testing.TestSupport.tap;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.login;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.flowchange.FlowChangeActivity;
import com.mirono.newmobilestore.trafficcalculator.TrafficCalculatorActivity;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficQueryTest {

	/** The dial, the four values, the package and bill rows; the buttons open calculator and package change. */
	@Test
	public void showsUseAndBillAndOpensCalculatorAndChange() throws Exception {
		login("13800000002", "654321");
		Activity q = launch(TrafficQueryActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrafficQueryActivity.class));
		run(3);
		String s = shown(q);
		Calendar last = Calendar.getInstance();
		// The bill header names the previous month; Calendar.add also rolls the year back in
		// January.
		last.add(Calendar.MONTH, -1);
		// Each value shows as two texts, such as "99. | 50M"; 99.50M used plus 0.50M left gives
		// the 100.00M total, and 99.50 of 100.00 is the 99.50% on the dial.
		assertTrue(s, s.contains("99.50% | 套餐内总量 | 套餐内已用 | 套餐内剩余 | 套餐外已用 | 100. | 00M | 99. | 50M | 0. | 50M | 12. | 75M"));
		assertTrue(s, s.contains("套餐内国内流量"));
		// 100.00MB in the package plus 48.20MB outside it gives the 148.20MB total.
		assertTrue(s, s.contains(new SimpleDateFormat("yyyy年MM月").format(last.getTime()) + "流量账单 | 共使用148.20MB | 套餐内流量 | 100.00MB | 套餐外流量 | 48.20MB | 套餐外流量费 | 13.98元"));

		tap(q.findViewById(R.id.traffic_group_calculator));
		Activity c = run(3);
		assertEquals(TrafficCalculatorActivity.class, c.getClass());
		s = shown(c);
		assertTrue(s, s.contains("视频播放 | 看高清视频约8小时 | 在线音乐"));
		tap(c.findViewById(R.id.traffic_calculator_tab3));
		s = shown(c);
		// The missing 视频播放 shows that the tab replaced the list rather than adding to it.
		assertTrue(s, s.contains("即时通讯 | 发文字消息约10万条") && !s.contains("视频播放"));
		// The app is not installed: its button downloads the app's package for the installer.
		ListView apps = (ListView) c.findViewById(R.id.traffic_calculator_list);
		// getChildAt(0) depends on the layout that shown(c) just did; without that layout the list
		// has no row views and this returns null.
		tap(apps.getChildAt(0).findViewById(R.id.traffic_calculator_item_open));
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The downloaded file is read back as UTF-8 text and must name the app and its package.
		String apk = new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8");
		assertTrue(apk, apk.contains("即时通讯 (com.example.chat)"));

		tap(q.findViewById(R.id.traffic_detail_chang_btn));
		assertEquals(FlowChangeActivity.class, run(3).getClass());
	}
}
