/*
 * Opens PayActivity's expiry date picker when a touch on the view is released.
 */
package com.dallanex.mcharge;

import android.view.MotionEvent;
import android.view.View;

class ReleaseTouchListener
  implements View.OnTouchListener
{
  final PayActivity activity;

  ReleaseTouchListener(PayActivity a)
  {
    activity = a;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // Action 1 is ACTION_UP; returning false leaves the touch to the view's own handling.
    if (event.getAction() == 1)
      activity.showDatePicker();
    return false;
  }
}
