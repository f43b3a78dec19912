/*
 * Hides the soft keyboard and then finishes PayActivity when the control is clicked.
 */
package com.dallanex.mcharge;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final PayActivity activity;

  FinishClickListener(PayActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    UiUtils.hideKeyboard(activity);
    activity.finish();
  }
}
