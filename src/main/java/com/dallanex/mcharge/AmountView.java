/*
 * Builds the amount page in code: the title bar with its back button, a three-column grid spaced
 * 10dp each way, and a grey prompt below it.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

/** The amount page: back button (4097), the grid of amounts (8) and the prompt. */
class AmountView extends BasePageView {
	private final String prompt;

	AmountView(Activity activity, String prompt, int[] amounts) {
		super(activity);
		this.prompt = prompt;
	}

	View build() {
		LinearLayout root = createTitleLayout(page, "选择充值金额", createButton(page, "btn_back_on", "btn_back_off", "返回", 4097));
		GridView grid = new GridView(page);
		// The id lets other code find the grid once the view is built.
		grid.setId(8);
		grid.setNumColumns(3);
		grid.setHorizontalSpacing(DensityUtils.dpToPx(page, 10));
		grid.setVerticalSpacing(DensityUtils.dpToPx(page, 10));
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		root.addView(padded(grid), new LinearLayout.LayoutParams(-1, -2));
		root.addView(padded(text(page, prompt, 14, 0xff666666)));
		return root;
	}
}
