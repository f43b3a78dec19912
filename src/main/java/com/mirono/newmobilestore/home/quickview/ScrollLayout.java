/*
 * Lays its children out side by side, each one as wide as the layout, and shows one by scrolling
 * horizontally. snapToScreen sets the current screen and scrolls to it. Every scroll change is
 * passed on to the FlowIndicator, so the indicator follows both snaps and scrolling.
 */
package com.mirono.newmobilestore.home.quickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screens side by side, one shown at a time; a FlowIndicator follows the current screen.
 */
public class ScrollLayout extends ViewGroup {

	private FlowIndicator indicator;
	private int currentScreen;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The indicator must not be null. It gets this layout back through setWorkspace, so the two
	 * know each other.
	 */
	public void setFlowIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		indicator.setWorkspace(this);
	}

	public void snapToScreen(int whichScreen) {
		// Clamps the index to a child that exists. With 3 children, 5 becomes 2 and -1 becomes 0.
		// With no children the index is 0, and getChildAt then hands null to the indicator.
		currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Screen 2 on a 720 px wide layout scrolls to x 1440.
		scrollTo(currentScreen * getWidth(), 0);
		if (indicator != null) {
			indicator.onScreenChanged(getChildAt(currentScreen), currentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child is measured with the layout's own specs, so it gets the full width.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans from i times the width to i+1 times the width. With 720 px, child 1
			// spans 720 to 1440, which matches the scroll offsets used in snapToScreen.
			child.layout(i * (r - l), 0, (i + 1) * (r - l), child.getMeasuredHeight());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (indicator != null) {
			indicator.onWorkspaceScrollChanged(l, t, oldl, oldt);
		}
	}
}
