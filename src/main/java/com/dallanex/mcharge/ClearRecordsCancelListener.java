/*
 * Serves as the cancel action of RecordListView's clear-all-records confirmation, closing the
 * dialog and leaving the stored records as they are.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class ClearRecordsCancelListener
  implements DialogInterface.OnClickListener
{
  final RecordListView owner;

  ClearRecordsCancelListener(RecordListView o)
  {
    owner = o;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
