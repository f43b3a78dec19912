/*
 * Closes SelectAmountActivity when its close control is clicked, with no other state change.
 */
package com.dallanex.mcharge;

import android.view.View;

class CloseClickListener
  implements View.OnClickListener
{
  final SelectAmountActivity activity;

  CloseClickListener(SelectAmountActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    activity.finish();
  }
}
