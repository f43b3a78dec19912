/* Stand-in for the pull-to-refresh extras ScrollViewExtend (not served): a ScrollView that reports
 * its scroll changes to one listener. */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	public interface ScrollViewListener {
		void onScrollChanged(ScrollViewExtend scrollView, int x, int y, int oldx, int oldy);
	}

	private ScrollViewListener mListener;

	public ScrollViewExtend(Context context) {
		super(context);
	}

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mListener != null)
			mListener.onScrollChanged(this, x, y, oldx, oldy);
	}
}
