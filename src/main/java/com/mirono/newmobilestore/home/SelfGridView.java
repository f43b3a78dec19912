/*
 * A grid that measures to the height of all its rows, so it can sit in a scrolling parent without
 * scrolling itself.
 */
package com.mirono.newmobilestore.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that takes the full height of its items, so it can sit inside a scrolling page.
 */
public class SelfGridView extends GridView {

	public SelfGridView(Context context) {
		super(context);
	}

	public SelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is 536870911, a size that fits in MeasureSpec's 30 size bits.
		// With AT_MOST the grid lays out every row.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
