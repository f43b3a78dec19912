/*
 * Builds every view of the adapter at once into one horizontal LinearLayout inside the scroll
 * view, without reusing views.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the views of an adapter in one row that scrolls sideways.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout row;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addView(row = new LinearLayout(context));
	}

	public void setAdapter(ListAdapter adapter) {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so the adapter creates every item anew; changes to the
			// adapter show only after setAdapter is called again.
			row.addView(adapter.getView(i, null, row));
		}
	}
}
