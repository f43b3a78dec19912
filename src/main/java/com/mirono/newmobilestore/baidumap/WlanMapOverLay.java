/*
 * Puts Wi-Fi hotspot markers on a Baidu MapView inside the given activity. The calls must come in
 * order: initBeforSetContView makes sure the shared BMapManager exists before the layout is
 * inflated, then prepareMap finds the map view and sets zoom and a default center, then
 * getWlanMapOverLay centers the map on the first item and builds the marker overlay. Each marker's
 * title carries its WlanItem as Gson JSON. A marker tap decodes that JSON into a popup button that
 * opens the detail screen. The remaining public methods pass the activity's lifecycle events on to
 * the MapView and need prepareMap to have run first.
 */
package com.mirono.newmobilestore.baidumap;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.mirono.mobilestore.BaseApplication;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.click.BaseClick;
import com.mirono.newmobilestore.base.click.impl.ActivityJumpClick;
import com.mirono.newmobilestore.util.Popup;
import com.mirono.newmobilestore.wlan.WlanDetialActivity;
import com.mirono.newmobilestore.wlan.bean.WlanItem;

import java.util.ArrayList;
import java.util.List;

public class WlanMapOverLay {
	private static String TAG = WlanMapOverLay.class.getName();

	private Activity activity;
	private MapView mMapView = null;
	private MapController mMapController = null;


	private MyOverlay mOverlay = null;
	private PopupOverlay pop = null;
	private List<OverlayItem> mItems = null;
	private TextView popupText = null;
	private View viewCache = null;
	private View popupInfo = null;
	private MapView.LayoutParams layoutParam = null;
	private OverlayItem mCurItem = null;

	public WlanMapOverLay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Creates the manager only once and stores it on the shared BaiduMapModel, so later activities
	 * reuse it.
	 */
	public void initBeforSetContView() {
		BaiduMapModel app = (BaiduMapModel) BaseApplication
				.getBaseApplication().getBaiduMapModel();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(activity.getApplicationContext());
			app.mBMapManager.init(new BaiduMapModel.MyGeneralListener());
		}

	}

	/**
	 * Runs only once per instance, because later calls find mMapView already set.
	 */
	public void prepareMap() {
		if (mMapView == null) {
			mMapView = (MapView) activity.findViewById(R.id.wlan_map);
			mMapController = mMapView.getController();
			mMapController.enableClick(true);
			mMapController.setZoom(14);
			mMapView.setBuiltInZoomControls(true);
			// The default center is given in microdegrees (latitude, longitude). getWlanMapOverLay
			// replaces it when items arrive.
			GeoPoint geoPoint = new GeoPoint(45773219, 126657708);
			mMapController.setCenter(geoPoint);
														
		}
	}

	private List<WlanItem> wlanItems = null;
	private Float centerLatitude;
	private Float centerLongitude;
	private Float latitude;
	private Float longitude;
	private Button clickButton;

	public void getWlanMapOverLay(List<WlanItem> wlanItems) {
		this.wlanItems = wlanItems;
		// An empty list shows an error dialog and leaves any existing overlay in place.
		if (wlanItems.size() == 0) {
			Popup popup = new Popup(activity, "提示", "网络异常请稍后重试!", "确定");
			popup.show1();
		} else {
			Log.e(TAG, "经纬度" + wlanItems.get(0).getLongitude());
			Log.e(TAG, "经纬度" + wlanItems.get(0).getLatitude());
			centerLongitude = Float.valueOf(wlanItems.get(0).getLongitude());
			centerLatitude = Float.valueOf(wlanItems.get(0).getLatitude());
			// Degrees are converted to integer microdegrees. For example, a latitude of 30.5
			// becomes 30500000.
			GeoPoint geoPoint = new GeoPoint((int) (centerLatitude * 1E6),
					(int) (centerLongitude * 1E6));
			mMapController.setCenter(geoPoint);
			initOverlay();
		}
	}

	private void initOverlay() {
		// Takes the previous overlay off the map so that repeated loads do not stack markers.
		if (mOverlay != null) {
			clearOverlay();
			mMapView.getOverlays().remove(mOverlay);
		}
		mOverlay = new MyOverlay(activity.getResources().getDrawable(
				R.drawable.adress_detail), mMapView);
		for (int i = 0; i < wlanItems.size(); i++) {
			longitude = Float.valueOf(wlanItems.get(i).getLongitude());
			latitude = Float.valueOf(wlanItems.get(i).getLatitude());
			GeoPoint geoPoint = new GeoPoint((int) (latitude * 1E6),
					(int) (longitude * 1E6));
			// The title holds the item's JSON, which onTap reads back. The snippet is left empty.
			OverlayItem overlayItem = new OverlayItem(geoPoint,
					wlanBean2String(wlanItems.get(i)), "");
			overlayItem.setMarker(activity.getResources().getDrawable(
					R.drawable.adress_detail));
			mOverlay.addItem(overlayItem);
		}
		// Keeps a copy of the markers so resetOverlay can restore them after clearOverlay empties
		// the overlay.
		mItems = new ArrayList<OverlayItem>();
		mItems.addAll(mOverlay.getAllItem());
		mMapView.getOverlays().add(mOverlay);
		mMapView.refresh();
		// Each load builds a new popup button and a new PopupOverlay, and onTap shows and wires
		// them up.
		clickButton = new Button(activity);
		clickButton.setBackgroundResource(R.drawable.wlan_button_bg);
		pop = new PopupOverlay(mMapView, null);
	}

	/**
	 * Removes the markers and hides the popup, but the overlay itself stays in the map's overlay
	 * list.
	 */
	public void clearOverlay() {
		if (mOverlay != null) {
			mOverlay.removeAll();
			if (pop != null) {
				pop.hidePop();
			}
			mMapView.removeView(clickButton);
			mMapView.refresh();
		}
	}

	/**
	 * Depends on initOverlay having filled mItems.
	 */
	public void resetOverlay() {
		mOverlay.addItem(mItems);
		mMapView.refresh();
	}

	public void setOnPasue() {
		mMapView.onPause();
	}

	public void mapOnResume() {
		mMapView.onResume();
	}


	public void mapDestory() {

		mMapView.destroy();
	}

	public void setOnSaveInstanceState(Bundle outState) {
		mMapView.onSaveInstanceState(outState);
	}

	public void setOnRestoreInstanceState(Bundle savedInstanceState) {
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	public class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * Decodes the tapped marker's JSON and shows the name and address on two lines in the
		 * popup button. It then attaches a click handler that passes the item to
		 * ActivityJumpClick, which targets WlanDetialActivity. Returning true marks the tap as
		 * handled.
		 */
		@Override
		public boolean onTap(int index) {
			OverlayItem item = getItem(index);
			item.getTitle();
			item.getSnippet();

			mCurItem = item;
			final WlanItem wlanItem = string2WlanBean(item
					.getTitle());
			clickButton.setText(wlanItem.getName()+"\n地址:"+wlanItem.getAddress());

			GeoPoint geoPoint = new GeoPoint(mCurItem.getPoint()
					.getLatitudeE6(), mCurItem.getPoint().getLongitudeE6());
			pop.showPopup(clickButton, geoPoint, 32);
			clickButton.setOnClickListener(new BaseClick(new ActivityJumpClick(WlanDetialActivity.class,wlanItem)) {
			});
			return true;
		}

		/**
		 * A tap anywhere on the map hides the popup. Returning false lets the map keep handling
		 * the tap.
		 */
		@Override
		public boolean onTap(GeoPoint pt, MapView mMapView) {
			if (pop != null) {
				pop.hidePop();
				mMapView.removeView(clickButton);
			}
			return false;
		}
	}

	/**
	 * A null bean gives an empty string.
	 */
	private String wlanBean2String(WlanItem bean) {
		String temp = new String();
		Gson gson = new Gson();
		if (bean != null) {
			temp = gson.toJson(bean);
		}
		return temp;
	}

	/**
	 * An empty string gives null instead of a parsed item.
	 */
	private WlanItem string2WlanBean(String json) {
		Gson gson = new Gson();
		WlanItem bean = null;
		if (!json.equals(new String())) {
			bean = gson.fromJson(json, WlanItem.class);
		}
		return bean;
	}

}
