/* Stand-in for XCL-Charts (not served): an area chart that takes the categories, data and options
 * the app sets and renders nothing. */
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.List;

public class AreaChart extends XChart {
	public static class Axis {
		public void setAxisMax(double max) {
		}

		public void setAxisSteps(double steps) {
		}

		public void hideAxisLine() {
		}

		public void hideTickMarks() {
		}

		public void setLabelFormatter(IFormatterTextCallBack formatter) {
		}
	}

	public static class PlotGrid {
		/**
		 * These paints are handed out but never read, so styling the grid lines changes nothing
		 * drawn.
		 */
		private final Paint mHorizontal = new Paint(), mVertical = new Paint();

		public void showHorizontalLines() {
		}

		public void showVerticalLines() {
		}

		public Paint getHorizontalLinePaint() {
			return mHorizontal;
		}

		public Paint getVerticalLinePaint() {
			return mVertical;
		}
	}

	public static class AxisTitle {
		public void setLowerTitle(String title) {
		}
	}

	public static class PlotLegend {
		public void show() {
		}
	}

	public static class PlotArea {
		public void extWidth(float width) {
		}
	}

	private final Axis mDataAxis = new Axis(), mCategoryAxis = new Axis();
	private final PlotGrid mGrid = new PlotGrid();
	private final AxisTitle mAxisTitle = new AxisTitle();
	private final PlotLegend mLegend = new PlotLegend();
	private final PlotArea mPlotArea = new PlotArea();

	public void setCategories(List<String> categories) {
	}

	public void setDataSource(List<AreaData> data) {
	}

	public Axis getDataAxis() {
		return mDataAxis;
	}

	public Axis getCategoryAxis() {
		return mCategoryAxis;
	}

	public PlotGrid getPlotGrid() {
		return mGrid;
	}

	public AxisTitle getAxisTitle() {
		return mAxisTitle;
	}

	public PlotLegend getPlotLegend() {
		return mLegend;
	}

	public PlotArea getPlotArea() {
		return mPlotArea;
	}

	public void disableHighPrecision() {
	}

	public void setPlotPanMode(XEnum.PanMode mode) {
	}

	public void disableScale() {
	}

	public void disabledCtlPanRange() {
	}

	public void setAreaAlpha(int alpha) {
	}

	public void ActiveListenItemClick() {
	}

	public void extPointClickRange(int radius) {
	}

	public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
	}
}
