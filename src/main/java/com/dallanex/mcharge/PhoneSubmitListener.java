/*
 * Takes the phone number typed on the main charge screen, removes the display spaces and, if
 * Validator accepts it, asks MobileChargeActivity to look up that number.
 */
package com.dallanex.mcharge;

import android.view.View;

class PhoneSubmitListener
  implements View.OnClickListener
{
  final MobileChargeActivity activity;

  PhoneSubmitListener(MobileChargeActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    String phone = activity.phoneInput.getText().toString();
    phone = phone.replace(" ", "");
    if (Validator.isValidPhone(activity, phone))
      activity.queryPhoneInfo(phone);
  }
}
