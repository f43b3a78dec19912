/*
 * Answers PtrFrameLayout's question of whether a pull may start by testing if the content is
 * already at its top; subclasses supply only onRefreshBegin.
 */
package com.mirono.newmobilestore.view.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * A handler that lets the pull start whenever the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

	public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
		if (content instanceof AbsListView) {
			AbsListView l = (AbsListView) content;
			// A list is at its top when empty, or when item 0 is visible and not scrolled under
			// the top padding; item 0 with top -5 is partly scrolled away, so no pull.
			return l.getChildCount() == 0 || l.getFirstVisiblePosition() == 0
					&& l.getChildAt(0).getTop() >= l.getPaddingTop();
		}
		// Other views count as at the top when they cannot scroll up any further.
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return checkContentCanBePulledDown(frame, content, header);
	}
}
