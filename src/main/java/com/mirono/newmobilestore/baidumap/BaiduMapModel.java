/*
 * Keeps one BaiduMapModel for the whole process in a static field, so the map engine held in
 * mBMapManager is shared by every screen that reaches it.
 */
package com.mirono.newmobilestore.baidumap;

import android.content.Context;

import com.baidu.mapapi.BMapManager;

/**
 * Holds the one map engine of the app, made by the first map screen.
 */
public class BaiduMapModel {

	private static BaiduMapModel instance;

	public BMapManager mBMapManager;

	public static void init(Context context) {
		if (instance == null) {
			instance = new BaiduMapModel();
		}
	}

	/**
	 * Creates the instance on first use by calling init(null), so it never returns null, even if
	 * no screen has called init yet.
	 */
	public static BaiduMapModel getInstance() {
		init(null);
		return instance;
	}

	/** The map engine's events (network and key errors); nothing is done with them. */
	public static class MyGeneralListener {
	}
}
