/*
 * Subclasses draw their chart in render, which onDraw calls each time the view is drawn, and list
 * their charts in bindChart.
 */
package com.mirono.mobilestore.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import org.xclcharts.renderer.XChart;

/**
 * Base of the chart views: onDraw hands the canvas to render, and the bar/line charts get a
 * default padding (left, top, right, bottom) in pixels.
 */
public abstract class DemoView extends View {

	public DemoView(Context context) {
		super(context);
	}

	public DemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DemoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected int[] getBarLnDefaultSpadding() {
		float d = getResources().getDisplayMetrics().density;
		// Converts dp to pixels: at density 2 this gives 80, 120, 40 and 80.
		return new int[] { (int) (40 * d), (int) (60 * d), (int) (20 * d), (int) (40 * d) };
	}

	public abstract void render(Canvas canvas);

	public abstract List<XChart> bindChart();

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		render(canvas);
	}
}
