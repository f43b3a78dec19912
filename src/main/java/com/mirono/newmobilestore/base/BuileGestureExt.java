/*
 * Turns flings into one of four direction codes passed to an OnGestureResult. The caller builds
 * the detector once with Buile() and passes its touch events in. Only moves of at least
 * minDistance pixels count, and the direction is taken from whichever axis moved further.
 */
package com.mirono.newmobilestore.base;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Builds a GestureDetector that reports flings by direction: GESTURE_UP, GESTURE_DOWN,
 * GESTURE_LEFT or GESTURE_RIGHT, along the longer axis of the move.
 */
public class BuileGestureExt {

	public static final int GESTURE_UP = 0;
	public static final int GESTURE_DOWN = 1;
	public static final int GESTURE_LEFT = 2;
	public static final int GESTURE_RIGHT = 3;

	public interface OnGestureResult {
		void onGestureResult(int direction);
	}

	private final Context context;
	private final OnGestureResult result;
	/**
	 * The threshold in pixels, measured on the longer axis only.
	 */
	private int minDistance = 100;

	public BuileGestureExt(Context context, OnGestureResult result) {
		this.context = context;
		this.result = result;
	}

	public GestureDetector Buile() {
		return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
				// The platform may pass a null start event, so such a fling is left unhandled.
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX(), dy = e2.getY() - e1.getY();
				// Example: dx = 60 and dy = -90 gives a longer axis of 90, which is under 100, so
				// the fling is ignored.
				if (Math.max(Math.abs(dx), Math.abs(dy)) < minDistance) {
					return false;
				}
				// Screen Y grows downward, so a negative dy is up. A tie goes to the horizontal
				// axis. Example: dx = 150 and dy = -80 gives GESTURE_RIGHT.
				result.onGestureResult(Math.abs(dy) > Math.abs(dx) ? (dy < 0 ? GESTURE_UP
						: GESTURE_DOWN) : (dx < 0 ? GESTURE_LEFT : GESTURE_RIGHT));
				return true;
			}
		});
	}
}
