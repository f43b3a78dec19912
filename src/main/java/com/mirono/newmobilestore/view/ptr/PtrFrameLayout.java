/*
 * Puts a hidden header above its content and turns a downward drag from the content's top into a
 * refresh. onInterceptTouchEvent decides when a drag becomes a pull and then takes the gesture;
 * onTouchEvent updates the header while moving and on release either calls the handler's
 * onRefreshBegin or hides the header. refreshing keeps later pulls out until refreshComplete, so
 * the handler must call it when done.
 */
package com.mirono.newmobilestore.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull to refresh: holds one content view (its child in the layout) under a header. Pulling the
 * content down from its top by more than 60 dp starts the handler's refresh, which lasts until
 * refreshComplete.
 */
public class PtrFrameLayout extends LinearLayout {

	private PtrHandler handler;
	/**
	 * Inserted at index 0 in the constructor, so the layout's own child ends up at index 1, where
	 * content looks for it.
	 */
	protected final TextView header;
	private float downY;
	/**
	 * pulling lasts one gesture: reset on each down, set in onInterceptTouchEvent, cleared on up
	 * or cancel.
	 */
	private boolean pulling, refreshing;

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPtrHandler(PtrHandler handler) {
		this.handler = handler;
	}

	public void refreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	private View content() {
		return getChildAt(1);
	}

	private int distance() {
		// 60 dp in pixels, e.g. 120 px at density 2; any fraction is dropped.
		return (int) (60 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && handler != null
				&& content() != null && ev.getY() - downY > 20
				&& handler.checkCanDoRefresh(this, content(), header)) {
			pulling = true;
		}
		// Once this returns true the content gets a cancel and the rest of the gesture goes to
		// onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		boolean far = ev.getY() - downY > distance();
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			header.setVisibility(VISIBLE);
			header.setText(far ? "松开刷新" : "下拉刷新");
		} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			// Only a release beyond the distance refreshes; a cancel, or a release closer than 60
			// dp, just hides the header.
			if (far && ev.getAction() == MotionEvent.ACTION_UP) {
				refreshing = true;
				header.setText("正在刷新...");
				handler.onRefreshBegin(this);
			} else {
				header.setVisibility(GONE);
			}
		}
		return true;
	}
}
