/*
 * Each onStartCommand first records under the network noted at the previous start, then notes the
 * current network for next time. This order matters, because the bytes since the last call belong
 * to the network that was up until now. Readings are held only in memory, so the first call after
 * the service is created only sets the baselines.
 */
package com.mirono.mobilestore.flow;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Counts each app's traffic into FlowDataBase. At every forwarded broadcast (network change, call,
 * boot, unlock, SMS ...) it reads each app's bytes since boot and adds the growth since its last
 * reading to the app's row of today, as WLAN or mobile flow after the network that was up until
 * then.
 */
public class StatisticsService extends Service {
	/**
	 * The last since-boot byte total per uid; lost when the service is created again.
	 */
	private final HashMap<Integer, Long> last = new HashMap<Integer, Long>();
	private boolean wifi;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		record();
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// wifi starts false, so growth before the first check counts as mobile.
		wifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	private void record() {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		PackageManager pm = getPackageManager();
		for (ApplicationInfo app : pm.getInstalledApplications(0)) {
			long bytes = TrafficStats.getUidRxBytes(app.uid) + TrafficStats.getUidTxBytes(app.uid);
			// Apps sharing a uid are counted once: the second finds the same reading.
			Long old = last.put(app.uid, bytes);
			// Skips a uid's first reading and any reading that did not grow, so only a positive
			// delta is stored.
			if (old == null || bytes <= old)
				continue;
			FlowItem item = new FlowItem();
			item.setPackageName(app.packageName);
			item.setTitle(String.valueOf(pm.getApplicationLabel(app)));
			item.setDate(date);
			if (wifi)
				item.setWifiFlow(bytes - old);
			else
				item.setGprsFlow(bytes - old);
			FlowDataBase.getInstance(this).updateUmeng(item);
		}
	}
}
