/*
 * Switches PayActivity to the full card-entry form by clearing useBankCard and rebuilding the
 * whole layout.
 */
package com.dallanex.mcharge;

import android.view.View;

class ResetPayViewListener
  implements View.OnClickListener
{
  final PayActivity activity;

  ResetPayViewListener(PayActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    activity.useBankCard = false;
    PayLayoutBuilder builder = new PayLayoutBuilder(activity);
    View layout = builder.createView(activity.phoneNumber, UiUtils.formatAmount(activity.amount), activity.useBankCard, null, null);
    activity.setContentView(layout);
    // Views are looked up from the new layout before listeners are attached to them.
    activity.initViews();
    activity.bindListeners();
  }
}
