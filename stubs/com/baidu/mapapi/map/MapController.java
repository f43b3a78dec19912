/* Stand-in for the Baidu map SDK (not served): takes the map's zoom and centre; there is no map to move. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	public void enableClick(boolean on) {
	}

	public void setZoom(float zoom) {
	}

	public void setCenter(GeoPoint center) {
	}
}
