/*
 * Watches the touches bound for its vertically stacked children without taking them. On a drag
 * that moves down more than a fifth of this view's height while the first child cannot scroll
 * further up, it calls the listener once; refreshing then blocks more calls until finishRefresh
 * clears it. Nothing happens until setRefreshEnabled(true) has been called and a listener is set.
 */
package com.mirono.newmobilestore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Holds a list; pulling it down from its top calls the listener's onRefresh until finishRefresh.
 */
public class RefreshableView extends LinearLayout {

	public interface RefreshListener {
		void onRefresh(RefreshableView view);
	}

	private RefreshListener listener;
	private boolean enabled, refreshing;
	private float downY;
	private String id;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setRefreshEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** id names the screen whose list this is. */
	public void setRefreshListener(RefreshListener listener, String id) {
		this.listener = listener;
		this.id = id;
	}

	public void finishRefresh() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The drag is measured from where the finger went down, e.g. in a view 1000 px tall
			// the pull fires once the finger is more than 200 px below this point.
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && enabled && !refreshing
				&& listener != null && ev.getY() - downY > getHeight() / 5
				&& (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
			refreshing = true;
			listener.onRefresh(this);
		}
		// Returning false leaves every event to the child, so the list still scrolls while the
		// pull is only observed here.
		return false;
	}
}
