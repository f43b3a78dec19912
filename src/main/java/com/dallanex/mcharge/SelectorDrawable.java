/*
 * Builds a state-list background from two drawable names.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

/** A background that shows one drawable when pressed or focused and another otherwise. */
class SelectorDrawable {
	private final Context context;

	SelectorDrawable(Context context) {
		this.context = context;
	}

	StateListDrawable createSelector(String on, String off) {
		StateListDrawable d = new StateListDrawable();
		int onId = ResourceUtils.getDrawableId(context, on);
		d.addState(new int[] { android.R.attr.state_pressed }, context.getResources().getDrawable(onId));
		d.addState(new int[] { android.R.attr.state_focused }, context.getResources().getDrawable(onId));
		// StateListDrawable takes the first matching entry, so the empty state set must come last
		// as the fallback. Put first, it would match every state and on would never show.
		d.addState(new int[0], context.getResources().getDrawable(ResourceUtils.getDrawableId(context, off)));
		return d;
	}
}
