/*
 * Receives the expiry picker's two wheel indices and stores them on PayActivity, turning the
 * 0-based month index into a month from 1 to 12 and the year index into startYear plus that
 * offset.
 */
package com.dallanex.mcharge;

class AmountSelectedListener
  implements OnAmountSelectedListener
{
  final PayActivity activity;

  AmountSelectedListener(PayActivity a)
  {
    activity = a;
  }

  @Override
  public void onAmountSelected(int startMonth, int endYear)
  {
    activity.startMonth = (startMonth + 1);
    activity.endYear = (activity.startYear + endYear);
  }
}
