/*
 * Opens SupportedBankActivity on top of PayActivity when clicked, without finishing the pay
 * screen.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.view.View;

class SupportedBankClickListener
  implements View.OnClickListener
{
  final PayActivity activity;

  SupportedBankClickListener(PayActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(activity, SupportedBankActivity.class);
    activity.startActivity(intent);
  }
}
