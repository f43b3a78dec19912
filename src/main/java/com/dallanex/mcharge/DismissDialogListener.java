/*
 * Click handler that dismisses the AlertDialog it was constructed with, leaving PayActivity's
 * state unchanged.
 */
package com.dallanex.mcharge;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener
  implements View.OnClickListener
{
  final PayActivity activity;
  final AlertDialog dialog;

  DismissDialogListener(PayActivity a, AlertDialog d)
  {
    activity = a;
    dialog = d;
  }

  public void onClick(View v)
  {
    dialog.dismiss();
  }
}
