/* Stand-in for XCL-Charts (not served): the base of a chart; takes its size, padding and titles,
 * and renders nothing. */
package org.xclcharts.renderer;

import android.graphics.Canvas;

public class XChart {
	public void setChartRange(float width, float height) {
	}

	public void setPadding(float left, float top, float right, float bottom) {
	}

	public void setTitle(String title) {
	}

	public void addSubtitle(String subtitle) {
	}

	public boolean render(Canvas canvas) {
		return true;
	}
}
