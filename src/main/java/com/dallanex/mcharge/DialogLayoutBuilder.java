/*
 * Lays out the picker in code: two WheelViews centred side by side over a full-width confirm
 * button. No wheel data is set here.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dallanex.mcharge.view.WheelView;

/** The expiry picker: year wheel (6897), month wheel (9896) and the confirm button (6997). */
class DialogLayoutBuilder {
	private final Context context;

	DialogLayoutBuilder(Context context) {
		this.context = context;
	}

	View createView() {
		LinearLayout root = BasePageView.column(context);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		int[] ids = { 6897, 9896 };
		for (int id : ids) {
			WheelView w = new WheelView(context);
			w.setId(id);
			// Width 0 and weight 1 on each wheel split the row evenly between the two.
			wheels.addView(w, new LinearLayout.LayoutParams(0, -2, 1));
		}
		root.addView(wheels);
		Button ok = new Button(context);
		ok.setId(6997);
		ok.setText("确定");
		root.addView(ok, new LinearLayout.LayoutParams(-1, -2));
		return root;
	}
}
