/* Stand-in for the Android-PullToRefresh library (not served as a jar): the pull-to-refresh container
 * over a ScrollView; the wrapped view is a ScrollViewExtend, as the app's pages cast it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.extras.ScrollViewExtend;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// attrs are not passed on, while the library builds its ScrollView with them.
		return new ScrollViewExtend(context);
	}
}
