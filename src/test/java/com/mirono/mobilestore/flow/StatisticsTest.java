/*
 * Checks per-app traffic accounting through the real entry points: a TrafficStats shadow serves
 * per-uid counters from a map the test sets, broadcast replays a system broadcast through the
 * manifest receivers and runs the service start they request, and the statistics screen's text
 * must show the growth between two readings.
 */
package com.mirono.mobilestore.flow;

import static com.mirono.newmobilestore.testing.TestSupport.launch;
import static com.mirono.newmobilestore.trafficquery.FlowSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Installs Counters for every test in the class, so TrafficStats calls in the app read the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatisticsTest.Counters.class)
public class StatisticsTest {

	/** The device's per-app byte counters (the host's part). */
	@Implements(TrafficStats.class)
	public static class Counters {
		/**
		 * Received bytes by uid, set by the test between broadcasts.
		 */
		static final Map<Integer, Long> BYTES = new HashMap<Integer, Long>();

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Uids not in the map report UNSUPPORTED, as the platform does for counters it lacks.
			return BYTES.containsKey(uid) ? BYTES.get(uid) : TrafficStats.UNSUPPORTED;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			// Sent bytes are always 0, so only received bytes make up the totals.
			return 0;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The host delivers a system broadcast to the receivers the manifest names for it; the app
	 * asks for the statistics service, which the host starts.
	 */
	private void broadcast(String action, ServiceController<StatisticsService> service) throws Exception {
		// Each manifest receiver for the action is created by class name and called directly.
		for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(new Intent(action), 0))
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, new Intent(action));
		Intent i;
		// Skips started services until the one whose action extra matches this broadcast.
		while (!action.equals((i = shadowOf(app).getNextStartedService()).getStringExtra("action")))
			;
		assertEquals("com.mirono.mobilestore.flow.StatisticsService", i.getAction());
		// The start runs in the same controller each time, so the service keeps its state between
		// the two broadcasts.
		service.withIntent(i).startCommand(0, 1);
	}

	/** The growth of an app's counters between two broadcasts is recorded, and the statistics show it. */
	@Test
	public void recordsEachAppsUseAndShowsIt() throws Exception {
		PackageInfo video = new PackageInfo();
		video.packageName = "com.example.video";
		video.applicationInfo = new ApplicationInfo();
		video.applicationInfo.packageName = video.packageName;
		video.applicationInfo.uid = 10100;
		video.applicationInfo.nonLocalizedLabel = "视频播放";
		shadowOf(app.getPackageManager()).installPackage(video);
		Counters.BYTES.put(10100, 1000L);
		ServiceController<StatisticsService> service = Robolectric.buildService(StatisticsService.class).create();
		// This first reading of 1000 bytes is the baseline.
		broadcast("android.net.conn.CONNECTIVITY_CHANGE", service);
		Counters.BYTES.put(10100, 1000L + 3 * 1048576);
		broadcast("android.intent.action.USER_PRESENT", service);
		Activity a = launch(StatisticsActivity.class, new Intent(app, StatisticsActivity.class));
		// Growth is 3 × 1048576 = 3145728 bytes, shown as 3145728 / 1024 = 3072 KB, with WLAN at 0
		// KB.
		assertTrue(shown(a), shown(a).contains("视频播放  WLAN 0KB  移动 3072KB"));
	}
}
