/* Stand-in for XCL-Charts (not served): one area series (name, values, colours) and the style
 * options the app sets on it; nothing draws them. */
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.List;

public class AreaData {
	public static class LabelOptions {
		private final Box mBox = new Box();

		public void setLabelBoxStyle(XEnum.LabelBoxStyle style) {
		}

		public Box getBox() {
			return mBox;
		}

		public void setOffsetY(float offset) {
		}
	}

	public static class Box {
		private final Paint mBackground = new Paint();

		public Paint getBackgroundPaint() {
			return mBackground;
		}
	}

	/**
	 * The paint and label options are kept only so callers can style them; nothing here reads them
	 * or draws the series.
	 */
	private final Paint mDotLabelPaint = new Paint();
	private final LabelOptions mLabelOptions = new LabelOptions();

	public AreaData(String key, List<Double> values, int lineColor, int areaColor) {
	}

	public Paint getDotLabelPaint() {
		return mDotLabelPaint;
	}

	public LabelOptions getLabelOptions() {
		return mLabelOptions;
	}

	public void setDotStyle(XEnum.DotStyle style) {
	}

	public void setLabelVisible(boolean visible) {
	}

	public void setApplayGradient(boolean gradient) {
	}

	public void setGradientDirection(XEnum.Direction direction) {
	}

	public void setAreaBeginColor(int color) {
	}

	public void setAreaEndColor(int color) {
	}
}
