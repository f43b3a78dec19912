/*
 * When the expiry picker closes, writes the chosen expiry into PayActivity's field as a two-digit
 * month, a slash and the last two digits of endYear, and blanks the field again if Validator
 * rejects it.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class ExpiryDismissListener
  implements DialogInterface.OnDismissListener
{
  final PayActivity activity;

  ExpiryDismissListener(PayActivity a)
  {
    activity = a;
  }

  public void onDismiss(DialogInterface dialog)
  {
    String year = String.valueOf(activity.endYear);
    year = year.subSequence(year.length() - 2, year.length()).toString();
    // Zero-pads the month, so month 3 yields "03".
    String month = String.format("%02d", activity.startMonth);
    String combined = month + "/" + year;
    activity.expiryInput.setText(combined);
    if (!Validator.isValidExpiry(activity, combined))
      activity.expiryInput.setText("");
  }
}
