/*
 * Events an icon reports to its host: destroyed, clicked at a centre point, flung away, or moved.
 */
package com.mirono.newmobilestore.home.unew.flow;

import android.view.View;

public interface IconCallback {

	public void onIconDestroyed();

	public void onIconClick(View target, float centerX, float centerY);

	public void onFlingAway();

	public void onMove(float y, float velY);

}
