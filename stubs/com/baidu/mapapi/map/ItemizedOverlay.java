/* Stand-in for the Baidu map SDK (not served): a list of markers on a map view; the stand-in draws
 * none and calls the onTap hooks never (subclasses override them). */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {
	private final List<OverlayItem> mItems = new ArrayList<OverlayItem>();

	/**
	 * Both arguments are ignored: the overlay keeps no default marker and no link to the map view.
	 */
	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(OverlayItem item) {
		mItems.add(item);
	}

	public void addItem(List<OverlayItem> items) {
		mItems.addAll(items);
	}

	public OverlayItem getItem(int index) {
		return mItems.get(index);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return new ArrayList<OverlayItem>(mItems);
	}

	public boolean removeAll() {
		mItems.clear();
		return true;
	}

	protected boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
