/*
 * Keeps one shared instance holding the last active network info. Every read refreshes it first,
 * so answers reflect the moment of the call even without a broadcast.
 */
package com.mirono.newmobilestore.networkModel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirono.mobilestore.BaseApplication;

/**
 * The current connection (wifi, mobile or none), refreshed by NetWorkBroadcast and on each read.
 */
public class NetWorkModel {

	private static final NetWorkModel instance = new NetWorkModel();
	private NetworkInfo info;

	public static NetWorkModel getInstance() {
		return instance;
	}

	public void update(Context context) {
		info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	private NetworkInfo info() {
		update(BaseApplication.getBaseApplication());
		// A network that exists but is not connected counts as none.
		return info != null && info.isConnected() ? info : null;
	}

	public boolean isWifi() {
		NetworkInfo i = info();
		return i != null && i.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * "当前网络：WIFI", "当前网络：移动网络" or "当前无网络连接".
	 */
	public String getNetWorkState() {
		NetworkInfo i = info();
		// isWifi refreshes again here, so the state is read twice per call.
		return i == null ? "当前无网络连接" : isWifi() ? "当前网络：WIFI" : "当前网络：移动网络";
	}
}
