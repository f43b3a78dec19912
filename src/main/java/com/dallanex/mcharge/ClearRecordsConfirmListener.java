/*
 * Carries out the clear-all-records confirmation. It deletes every stored record, then loadRecords
 * empties and refills the owner's records list, which is the list the adapter was built with. The
 * adapter is refreshed and the list view hidden.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class ClearRecordsConfirmListener
  implements DialogInterface.OnClickListener
{
  final RecordListView owner;

  ClearRecordsConfirmListener(RecordListView o)
  {
    owner = o;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    RecordDatabase database = RecordDatabase.getInstance(owner.activity);
    database.deleteAll();
    owner.loadRecords();
    owner.adapter.notifyDataSetChanged();
    if (owner.listView != null && owner.listView.getVisibility() != 8)
      owner.listView.setVisibility(8);
  }
}
