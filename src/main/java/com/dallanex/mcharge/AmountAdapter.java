/*
 * Supplies the amount grid. Each cell is a new centred white label on the shared on/off button
 * background, sized so that three fit across the screen.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The amounts in yuan; each item is the amount's text, shown with "元" on a button face. */
class AmountAdapter extends BaseAdapter {
	private final Context context;
	private final int[] amounts;
	private final int spacing;

	AmountAdapter(Context context, int[] amounts, int spacing) {
		this.context = context;
		this.amounts = amounts;
		this.spacing = spacing;
	}

	public int getCount() {
		// A null array counts as an empty grid.
		return amounts == null ? 0 : amounts.length;
	}

	public Object getItem(int position) {
		// The item is the bare number as text, without the yuan sign.
		return String.valueOf(amounts[position]);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call builds a fresh label.
		TextView t = BasePageView.text(context, amounts[position] + "元", TextSizes.buttonSize, 0xffffffff);
		t.setGravity(Gravity.CENTER);
		t.setBackgroundDrawable(new SelectorDrawable(context).createSelector("btn_on", "btn_off"));
		// three columns share the width left after the gaps
		int w = (context.getResources().getDisplayMetrics().widthPixels - spacing) / 3;
		// Cells are half as high as they are wide: a 1080-pixel screen with 60 pixels of spacing
		// gives 340 x 170.
		t.setLayoutParams(new AbsListView.LayoutParams(w, w / 2));
		return t;
	}
}
