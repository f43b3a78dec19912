/* Stand-in for the Baidu map SDK (not served): shows a popup view inside the map view and hides it. */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {
	private final MapView mMapView;
	private View mView;

	public PopupOverlay(MapView mapView, Object clickListener) {
		mMapView = mapView;
	}

	/**
	 * Point and offset are ignored; the Baidu SDK anchors the popup there.
	 */
	public void showPopup(View view, GeoPoint point, int yOffset) {
		hidePop();
		mView = view;
		if (view.getParent() == null)
			mMapView.addView(view);
	}

	public void hidePop() {
		if (mView != null)
			mMapView.removeView(mView);
		mView = null;
	}
}
