/*
 * Static builders shared by the pages made in code. createTitleLayout gives a vertical root with a
 * blue title bar, and the other helpers add labelled fields, wide buttons and padding to a column.
 * Subclasses keep the activity as page and pass it to these helpers. Button looks come from
 * SelectorDrawable by drawable name.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Pages built in code: a title bar (first button on the left, the others on the right) over a column. */
public class BasePageView {
	protected final Activity page;

	public BasePageView(Activity activity) {
		page = activity;
	}

	/**
	 * on and off name drawables: on shows while pressed or focused, off otherwise. The id lets a
	 * page find the button again.
	 */
	static Button createButton(Activity a, String on, String off, String text, int id) {
		Button b = new Button(a);
		b.setBackgroundDrawable(new SelectorDrawable(a).createSelector(on, off));
		b.setText(text);
		b.setTextColor(0xffffffff);
		b.setId(id);
		return b;
	}

	static LinearLayout createTitleLayout(Activity a, String title, Button... buttons) {
		LinearLayout root = column(a);
		// The background is looked up by name at run time.
		root.setBackgroundResource(ResourceUtils.getDrawableId(a, "ump_background"));
		RelativeLayout bar = new RelativeLayout(a);
		bar.setBackgroundColor(0xff1d87d2);
		int pad = DensityUtils.dpToPx(a, 6);
		bar.setPadding(pad, pad, pad, pad);
		TextView t = text(a, title, 20, 0xffffffff);
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(-2, -2);
		tp.addRule(RelativeLayout.CENTER_IN_PARENT);
		bar.addView(t, tp);
		// Index 0 goes left and every later button goes right. A null entry is skipped, so a
		// caller passes null first to put its only button on the right.
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] == null)
				continue;
			RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(-2, -2);
			bp.addRule(i == 0 ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
			bp.addRule(RelativeLayout.CENTER_VERTICAL);
			bar.addView(buttons[i], bp);
		}
		root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
		return root;
	}

	static LinearLayout column(Context c) {
		LinearLayout l = new LinearLayout(c);
		l.setOrientation(LinearLayout.VERTICAL);
		return l;
	}

	/**
	 * size is in sp, the unit setTextSize(float) uses.
	 */
	static TextView text(Context c, CharSequence s, float size, int color) {
		TextView t = new TextView(c);
		t.setText(s);
		t.setTextSize(size);
		t.setTextColor(color);
		return t;
	}

	/** A labelled input row. */
	static EditText field(LinearLayout parent, String label, int id, String hint) {
		Context c = parent.getContext();
		LinearLayout row = new LinearLayout(c);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(text(c, label, TextSizes.medium, 0xff333333), new LinearLayout.LayoutParams(DensityUtils.dpToPx(c, 90), -2));
		EditText e = new EditText(c);
		e.setId(id);
		e.setHint(hint);
		e.setSingleLine(true);
		// Width 0 with weight 1 lets the field take whatever the 90dp label leaves. The returned
		// field's parent is this row, which callers use to put icons or buttons beside it.
		row.addView(e, new LinearLayout.LayoutParams(0, -2, 1));
		parent.addView(row, new LinearLayout.LayoutParams(-1, -2));
		return e;
	}

	/** A full-width button in the column. */
	static Button wide(LinearLayout parent, Activity a, String text, int id) {
		Button b = createButton(a, "btn_on", "btn_off", text, id);
		b.setTextSize(TextSizes.buttonSize);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
		int m = DensityUtils.dpToPx(a, 10);
		// 10dp on the left, top and right, and none below.
		lp.setMargins(m, m, m, 0);
		parent.addView(b, lp);
		return b;
	}

	static View padded(View v) {
		// Replaces any padding the view had and returns the same view, so calls can be nested.
		int p = DensityUtils.dpToPx(v.getContext(), 12);
		v.setPadding(p, p, p, p);
		return v;
	}
}
