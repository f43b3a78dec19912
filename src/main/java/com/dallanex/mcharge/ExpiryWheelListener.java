/*
 * Links both wheels of ExpiryDatePickerDialog to its callback: after either wheel stops, it passes
 * the month wheel's 0-based index and the year wheel's offset from startYear, whichever wheel
 * moved.
 */
package com.dallanex.mcharge;

import com.dallanex.mcharge.view.WheelView;

class ExpiryWheelListener
  implements OnWheelChangedListener
{
  final ExpiryDatePickerDialog owner;

  ExpiryWheelListener(ExpiryDatePickerDialog o)
  {
    owner = o;
  }

  @Override
  public void onScrollingFinished(WheelView w)
  {
    int startMonth = owner.monthWheel.getCurrentItem();
    int endYear = owner.yearWheel.getCurrentItem();
    owner.callback.onAmountSelected(startMonth, endYear);
  }

  @Override
  public void onScrollingStarted(WheelView w)
  {
  }
}
