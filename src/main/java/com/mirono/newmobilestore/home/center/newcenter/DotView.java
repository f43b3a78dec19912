/*
 * A bare View used as a carousel page dot.
 */
package com.mirono.newmobilestore.home.center.newcenter;

import android.content.Context;
import android.view.View;

/**
 * One page dot of a carousel; its drawable marks the current page or another.
 */
public class DotView extends View {

	public DotView(Context context) {
		super(context);
	}

	/**
	 * The resource id goes straight to setBackgroundResource, so the last call wins.
	 */
	public void setDotBackground(int resId) {
		setBackgroundResource(resId);
	}
}
