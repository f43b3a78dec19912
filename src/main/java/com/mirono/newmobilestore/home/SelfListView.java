/*
 * A list that measures to the height of all its rows, so it can sit in a scrolling parent.
 */
package com.mirono.newmobilestore.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that takes the full height of its items, so it can sit inside a scrolling page.
 */
public class SelfListView extends ListView {

	public SelfListView(Context context) {
		super(context);
	}

	public SelfListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2, 536870911, fits in MeasureSpec's 30 size bits. With AT_MOST the
		// list measures every item and reports their total height.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
