/*
 * Detects a mostly vertical downward swipe: it reports a fling only when horizontal travel is
 * under 50 px and downward travel exceeds 50 px, ignoring the velocities.
 */
package com.mirono.newmobilestore.home.unew.flow;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {

    // ********静态变量********
    /**
     * 可移动距离
     */
    private static final float FLING_THRESHOLD_VELOCITY = 50.0f;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                    float velocityX, float velocityY) {

        // Example: from (100,100) to (120,180) gives deltaX 20 and deltaY 80, a fling; an upward
        // swipe gives a negative deltaY and never counts.
        float deltaX = Math.abs(e2.getX() - e1.getX());
        float deltaY = e2.getY() - e1.getY();
        //为了便于手势，水平方向可允许一定的偏移
        boolean isFling = deltaX < FLING_THRESHOLD_VELOCITY && deltaY > FLING_THRESHOLD_VELOCITY;

        return isFling;
    }
}
