/*
 * Draws a single-series area chart of daily data usage with the XCL-Charts AreaChart, hosted in a
 * DemoView. Callers pass category labels and values to initView. chartLabels and chartDataSet copy
 * them into mLabels and mDataset, and chartRender configures the chart against those shared lists,
 * but only when labels are given. onSizeChanged gives the view size to the chart as its drawing
 * range, render hands the canvas to the chart, and bindChart returns the chart to the host.
 * onTouchEvent keeps the parent from taking drags and treats an up at the exact down point as a
 * click.
 */
package com.mirono.mobilestore.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

public class AreaChart02View extends DemoView {
	private String TAG = "AreaChart02View";
	private AreaChart chart = new AreaChart();
	private LinkedList<String> mLabels = new LinkedList<String>();
	private LinkedList<AreaData> mDataset = new LinkedList<AreaData>();
	private Paint mPaintTooltips = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Top of the data axis. It also sets the axis step as maxh / 10, so the default 200 gives
	 * steps of 20.
	 */
	int maxh = 200;

	public AreaChart02View(Context context) {
		super(context);
		// With null labels and data, initView leaves both lists empty and skips chartRender, so
		// the chart stays unconfigured until initView is called again with labels.
		initView(null, null);
	}

	/**
	 * A max of 0 is replaced by 20, giving a step of 20 / 10 = 2. Negative values are kept as
	 * given.
	 */
	public AreaChart02View(Context context, int max) {
		super(context);
		this.maxh = max;
		if (maxh == 0) {
			maxh = 20;
		}
		initView(null, null);
	}

	public AreaChart02View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(null, null);
	}

	public AreaChart02View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(null, null);
	}

	/**
	 * Labels are applied before the data set, and both before rendering. A null att keeps the
	 * previous labels and also skips chartRender, even when dataA is given. Each call with labels
	 * reapplies every setting to the same chart object.
	 */
	public void initView(List<String> att, List<Double> dataA) {
		chartLabels(att);
		chartDataSet(dataA);
		if (att != null)
			chartRender();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		chart.setChartRange(w, h);
	}

	private void chartRender() {
		try {

			// Padding comes from the host's default bar and line spacing, in left, top, right,
			// bottom order.
			int[] ltrb = getBarLnDefaultSpadding();
			chart.setPadding(ltrb[0], ltrb[1], ltrb[2], ltrb[3]);

			chart.disableHighPrecision();
			// 设定数据源
			chart.setCategories(mLabels);
			chart.setDataSource(mDataset);

			// 只能横向拖动
			// Drag only horizontally
			chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);

			// 禁用图表坐标缩放
			// Disable chart coordinate zoom
			chart.disableScale();
			chart.getDataAxis().setAxisMax(maxh);
			// This is integer division, so 200 gives 20, 15 gives 1 and any value below 10 gives
			// 0.
			chart.getDataAxis().setAxisSteps(maxh / 10);

			// 分类轴最小刻度间隔设置图表
			// classification axis window minimum scale interval settings
			chart.getCategoryAxis().setAxisSteps(10d);

			// 显示网格
			// Display Grid
			chart.getPlotGrid().showHorizontalLines();
			chart.getPlotGrid().showVerticalLines();
			chart.getPlotGrid().getVerticalLinePaint()
					.setColor(Color.rgb(237, 237, 237));
			chart.getPlotGrid().getHorizontalLinePaint()
					.setColor(Color.rgb(237, 237, 237));
			chart.getPlotGrid().getHorizontalLinePaint().setStrokeWidth(1);
			chart.getPlotGrid().getVerticalLinePaint().setStrokeWidth(1);
			// 隐藏轴线的绘制
			// hide axis of rotation drawing
			chart.getDataAxis().hideAxisLine();

			// Y轴刻度线不显示
			chart.getDataAxis().hideTickMarks();

			// 分类轴X轴线及刻度线不显示
			chart.getCategoryAxis().hideAxisLine();

			chart.getCategoryAxis().hideTickMarks();

			chart.disabledCtlPanRange();

			// 标题
			// title
			chart.setTitle("流量平滑区域图");
			chart.addSubtitle("");
			chart.getAxisTitle().setLowerTitle("(使用日期)");

			// 区域的半透效果
			// Translucent effect area
			chart.setAreaAlpha(180);

			// 图例显示
			chart.getPlotLegend().show();

			// 激活点击监听
			chart.ActiveListenItemClick();
			// 扩大图表的可点击区域半径
			// Expanding the chart clickable area radius
			chart.extPointClickRange(5);
			// Data-axis labels arrive as text, are parsed to a double and printed with no
			// decimals, so "37.6" shows as "38". Non-numeric text makes parseDouble throw
			// NumberFormatException.
			chart.getDataAxis().setLabelFormatter(
					new IFormatterTextCallBack() {

						@Override
						public String textFormatter(String value) {
							Double tmp = Double.parseDouble(value);
							DecimalFormat df = new DecimalFormat("#0");
							String label = df.format(tmp).toString();
							return label;
						}

					});

			// Point labels use the same whole-number pattern. With DecimalFormat's default
			// half-even rounding, 12.5 shows as 12 and 13.5 as 14.
			chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {

				@Override
				public String doubleFormatter(Double value) {
					DecimalFormat df = new DecimalFormat("#0");
					String label = df.format(value).toString();
					return label;
				}

			});

			// 横向延伸
			chart.getPlotArea().extWidth(2000);
		} catch (Exception e) {
			// Any setup error is logged and swallowed, which leaves the chart configured only up
			// to the failing call.
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 数据集
	 * 
	 * @param dataA
	 */
	private void chartDataSet(List<Double> dataA) {
		// A null list leaves the previous series in place. Otherwise the list is cleared before
		// the add, so mDataset holds at most one AreaData.
		if (dataA != null) {
			mDataset.clear();
			AreaData areaData = new AreaData("流量使用", dataA, Color.rgb(83, 148,
					235), Color.rgb(255, 191, 235));

			areaData.getDotLabelPaint().setColor(Color.rgb(83, 148, 235));
			areaData.getDotLabelPaint().setColor(Color.rgb(83, 148, 235));

			// 定义拐点样式
			// Customizing Points Style
			areaData.setDotStyle(XEnum.DotStyle.RING);

			areaData.setLabelVisible(true);

			// 设置线上点的标签（文本及背景框）的格式
			areaData.getDotLabelPaint().setTextAlign(Paint.Align.CENTER);
			areaData.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.TEXT);
			areaData.getLabelOptions().getBox().getBackgroundPaint()
					.setColor(Color.GREEN);

			areaData.getLabelOptions().setOffsetY(30);

			// The fill is a horizontal gradient from white to the same blue used for the line.
			areaData.setApplayGradient(true);
			areaData.setGradientDirection(XEnum.Direction.HORIZONTAL);
			areaData.setAreaBeginColor(Color.WHITE);
			areaData.setAreaEndColor(Color.rgb(83, 148, 235));
			mDataset.add(areaData);
		}
	}

	/**
	 * 标签Label文本
	 * 
	 * @param att
	 */
	private void chartLabels(List<String> att) {
		// A null list keeps the old labels, and a non-null one replaces them completely.
		if (att != null) {
			mLabels.clear();
			mLabels.addAll(att);
		}
	}

	@Override
	public void render(Canvas canvas) {
		try {
			// Drawing errors are logged rather than rethrown, so a failed frame does not propagate
			// out of render.
			chart.render(canvas);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	@Override
	public List<XChart> bindChart() {
		// A new list is built on each call, holding only this view's single chart.
		List<XChart> lst = new ArrayList<XChart>();
		lst.add(chart);
		return lst;
	}

	/**
	 * Kept between events: downP holds the last ACTION_DOWN position and curP holds the current
	 * event's position.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean action = true;
		curP.x = event.getX();
		curP.y = event.getY();
		
		// 当ACTION_DOWN时，保存按下的点
		// When ACTION_DOWN, save the point
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downP.x = event.getX();
			downP.y = event.getY();
			// 如果作用在图表上，disallow ViewPager拦截焦点
			// If the role in the chart, disallow ViewPager intercept focus
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 当图表可以滑动的时候，阻止父组件对其拦截
			// When a map can slide, to prevent the parent interception
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		// A click needs the up position to equal the down position exactly on both axes. Any
		// movement, even one pixel, and every other action goes to the superclass handler, whose
		// result is returned. A matched up skips super and returns true.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& downP.x == curP.x && downP.y == curP.y) {
			// 响应Click处理事件
			// Click handling events responded
			triggerClick(event.getX(), event.getY());
		} else
			action = super.onTouchEvent(event);
		return action;
	}

	/**
	 * 触发一次单击的事件
	 * 
	 * @param x
	 * @param y
	 */
	private void triggerClick(float x, float y) {
	}
}
