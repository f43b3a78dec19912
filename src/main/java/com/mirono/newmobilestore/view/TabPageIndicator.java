/*
 * Builds one equal-width text tab per title and colours them so the selected one stands out.
 * setTitle replaces all tabs and selects the first; setCurrentItem recolours the tabs by index; a
 * tap first recolours through setCurrentItem and then passes the tapped TabView to the listener,
 * which can read its index.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per title, that shares the width; the selected tab is highlighted. A tap
 * selects a tab and tells the listener.
 */
public class TabPageIndicator extends LinearLayout {

	public interface OnTabChangeListener {
		void tabChange(TabView tabView);
	}

	/** One tab, knowing its index. */
	public class TabView extends TextView {
		/**
		 * Position among the tabs at creation; setTitle rebuilds the whole row, so indices run
		 * from 0 to titles.length - 1.
		 */
		private int index;

		public TabView(Context context, int index) {
			super(context);
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}

	private OnTabChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	public void setTitle(String[] titles) {
		removeAllViews();
		for (int i = 0; i < titles.length; i++) {
			final TabView tab = new TabView(getContext(), i);
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(tab.getIndex());
					if (listener != null) {
						listener.tabChange(tab);
					}
				}
			});
			// Width 0 with weight 1 splits the row evenly, e.g. three titles get a third each.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setCurrentItem(0);
	}

	public void setCurrentItem(int item) {
		for (int i = 0; i < getChildCount(); i++) {
			TabView tab = (TabView) getChildAt(i);
			// An index with no tab, such as -1, leaves every tab in the grey unselected colours.
			tab.setTextColor(i == item ? Color.WHITE : Color.DKGRAY);
			tab.setBackgroundColor(i == item ? Color.rgb(0x2e, 0x9b, 0xe6) : Color.rgb(0xee, 0xee, 0xee));
		}
	}
}
