/*
 * Reads the hall's name and coordinates from the intent extras and makes sure the shared
 * BMapManager exists before the map layout is inflated. It then centres the MapView at zoom 16 and
 * pins one marker there. The MapView is paused, resumed and destroyed along with the activity.
 */
package com.mirono.newmobilestore.baidumap;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mirono.mobilestore.R;
import com.mirono.newmobilestore.base.BaseActivity;
import com.mirono.newmobilestore.linkurl.ParameterName;

/**
 * A business hall on the map: the map centred on the hall with a marker, and its name and place.
 */
public class BaiDuMapActivity extends BaseActivity {

	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaiduMapModel app = BaiduMapModel.getInstance();
		// The manager is created once and kept in BaiduMapModel, before setContentView inflates
		// the MapView.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init(new BaiduMapModel.MyGeneralListener());
		}
		setContentView(R.layout.baidu_map);
		String name = getIntent().getStringExtra(ParameterName.HALLNAME);
		String lat = getIntent().getStringExtra(ParameterName.LATITUDE);
		String lon = getIntent().getStringExtra(ParameterName.LONGITUDE);
		setTitleText(name);
		((TextView) findViewById(R.id.baidu_map_text)).setText(name + "\n经度:" + lon + " 纬度:" + lat);
		mapView = (MapView) findViewById(R.id.baidu_map_view);
		// GeoPoint takes microdegrees: latitude 45.75 gives 45,750,000. A missing or non-numeric
		// extra throws here.
		GeoPoint point = new GeoPoint((int) (Double.parseDouble(lat) * 1E6),
				(int) (Double.parseDouble(lon) * 1E6));
		mapView.getController().setZoom(16);
		mapView.getController().setCenter(point);
		ItemizedOverlay overlay = new ItemizedOverlay(getResources().getDrawable(
				R.drawable.adress_detail), mapView);
		overlay.addItem(new OverlayItem(point, name, ""));
		mapView.getOverlays().add(overlay);
		// Redraws the map so the new overlay shows.
		mapView.refresh();
	}

	@Override
	protected void onPause() {
		// Each map lifecycle call comes before the activity's own.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}
}
