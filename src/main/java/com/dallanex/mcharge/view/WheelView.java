/*
 * Drawn as a three-line TextView, not as a scrolling wheel. Every setter redraws through show,
 * which asks the adapter for the items around current. A touch changes current by one step and
 * wraps that change in started and finished calls to each listener.
 */
package com.dallanex.mcharge.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dallanex.mcharge.NumericWheelAdapter;
import com.dallanex.mcharge.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of values showing the one before, the current one and the one after; a touch on the
 * upper half turns it back one step, on the lower half forward one step.
 */
public class WheelView extends TextView {
	private NumericWheelAdapter adapter;
	private String label = "";
	private boolean cyclic;
	private int current;
	private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(20);
		setLineSpacing(0, 1.4f);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		show();
	}

	public void setLabel(String label) {
		this.label = label;
		show();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		show();
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int index) {
		int n = adapter.getItemsCount();
		// Cyclic mode wraps: index -1 with 12 items gives (-1%12+12)%12 = 11. Otherwise the index
		// is clamped to 0..n-1. An adapter must be set first.
		current = cyclic ? (index % n + n) % n : Math.max(0, Math.min(n - 1, index));
		show();
	}

	public void addScrollingListener(OnWheelChangedListener l) {
		listeners.add(l);
	}

	private String item(int i) {
		int n = adapter.getItemsCount();
		if (cyclic)
			i = (i % n + n) % n;
		// Outside the range in non-cyclic mode the line is empty, so the first and last items show
		// a blank neighbour.
		return i < 0 || i >= n ? "" : adapter.getItem(i);
	}

	private void show() {
		// Nothing is drawn until an adapter is set; a label or cyclic flag set earlier is only
		// stored.
		if (adapter != null)
			setText(item(current - 1) + "\n" + item(current) + " " + label + "\n" + item(current + 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Acts only on release; returning true for every event claims the DOWN, so the UP is
		// delivered.
		if (e.getAction() == MotionEvent.ACTION_UP && adapter != null) {
			for (OnWheelChangedListener l : listeners)
				l.onScrollingStarted(this);
			// The release point decides: above the middle goes back one, otherwise forward one.
			// The finished calls then see the new current item.
			setCurrentItem(current + (e.getY() < getHeight() / 2 ? -1 : 1));
			for (OnWheelChangedListener l : listeners)
				l.onScrollingFinished(this);
		}
		return true;
	}
}
