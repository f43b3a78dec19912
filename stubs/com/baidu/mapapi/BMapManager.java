/* Stand-in for the Baidu map SDK (not served): the map engine; init contacts no service and keeps
 * the listener, which the stand-in never calls. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	/**
	 * The listener is dropped, so no permission or network-state callback ever reaches it, unlike
	 * the Baidu SDK.
	 */
	public boolean init(Object generalListener) {
		return true;
	}
}
