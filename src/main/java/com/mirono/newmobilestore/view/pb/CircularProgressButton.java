/*
 * Shows progress by swapping the button's label; the label from the layout, read once at
 * construction, comes back whenever progress is at or past either end.
 */
package com.mirono.newmobilestore.view.pb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that shows a progress: its own text at 0 and at 100 (done), "加载中..." in between in
 * indeterminate mode, else the percentage.
 */
public class CircularProgressButton extends Button {

	private int progress;
	private boolean indeterminate;
	private final CharSequence text;

	public CircularProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getText();
	}

	public void setIndeterminateProgressMode(boolean indeterminate) {
		this.indeterminate = indeterminate;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// E.g. 45 shows "45%", or the loading text in indeterminate mode; 0, 100, -5 or 120 all
		// show the original label, and the stored value is not clamped.
		setText(progress <= 0 || progress >= 100 ? text : indeterminate ? "加载中..." : progress + "%");
	}
}
