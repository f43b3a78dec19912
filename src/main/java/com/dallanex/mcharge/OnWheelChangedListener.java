/*
 * Callbacks for when a wheel starts and stops scrolling.
 */
package com.dallanex.mcharge;

import com.dallanex.mcharge.view.WheelView;

public interface OnWheelChangedListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
