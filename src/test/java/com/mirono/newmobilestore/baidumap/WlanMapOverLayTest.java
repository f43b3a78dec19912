/*
 * Checks the WLAN map overlay on a bare Activity that holds only a MapView with the wlan_map id.
 * Two points become two markers, tapping the second marker shows a popup button with its name and
 * address, and tapping that button opens WlanDetialActivity. The order of setup calls is kept as
 * used: initBeforSetContView before setContentView, and prepareMap after it.
 */
package com.mirono.newmobilestore.baidumap;

import static com.mirono.newmobilestore.supermarket.Shop.*;
import static com.mirono.newmobilestore.testing.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Button;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.ActivityStack;
import com.mirono.newmobilestore.wlan.WlanDetialActivity;
import com.mirono.newmobilestore.wlan.bean.WlanItem;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WlanMapOverLayTest {

	/**
	 * Builds a WlanItem with its coordinates given as strings, the form its setters take.
	 */
	static WlanItem item(String name, String address, String lat, String lon) {
		WlanItem w = new WlanItem();
		w.setName(name);
		w.setAddress(address);
		w.setLatitude(lat);
		w.setLongitude(lon);
		return w;
	}

	/** Nothing in the app hosts the overlay yet: a plain screen with the wlan_map view does. A marker tap shows the point, whose popup opens its detail. */
	@Test
	public void markersAndTapOpenDetail() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.getInstance().addActivity(host);
		WlanMapOverLay overlay = new WlanMapOverLay(host);
		overlay.initBeforSetContView();
		MapView map = new MapView(host);
		map.setId(R.id.wlan_map);
		host.setContentView(map);
		overlay.prepareMap();
		overlay.getWlanMapOverLay(Arrays.asList(item("CMCC-营业厅", "中山路1号", "45.77", "126.65"),
				item("CMCC-火车站", "铁路街2号", "45.76", "126.63")));
		ItemizedOverlay markers = map.getOverlays().get(0);
		assertEquals(2, markers.getAllItem().size());
		// onTap(int) is found by reflection and made accessible, so the tap is delivered for a
		// given marker index without a touch event on the map.
		Method tapMarker = markers.getClass().getMethod("onTap", int.class);
		tapMarker.setAccessible(true);
		tapMarker.invoke(markers, 1);
		// The popup is read as the map's last child, which relies on it being added after the
		// markers.
		Button popup = (Button) map.getChildAt(map.getChildCount() - 1);
		assertEquals("CMCC-火车站\n地址:铁路街2号", popup.getText().toString());
		tap(popup);
		Activity d = run(1);
		assertEquals(WlanDetialActivity.class, d.getClass());
		// The detail screen must show the tapped point's address line, the second item's, not the
		// first's.
		assertTrue(texts(d).toString(), texts(d).contains("地址:铁路街2号"));
	}
}
