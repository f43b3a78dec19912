/*
 * In edit mode only, shows a row's move highlight and delete button when the row gains focus, and
 * hides them when it loses focus.
 */
package com.dallanex.mcharge;

import android.view.View;

class RecordItemFocusListener
  implements View.OnFocusChangeListener
{
  final RecordItemView owner;

  RecordItemFocusListener(RecordItemView o)
  {
    owner = o;
  }

  public void onFocusChange(View v, boolean hasFocus)
  {
    if (owner.editMode)
    {
      if (hasFocus)
        owner.showActions(v);
      else
        owner.hideActions(v);
    }
  }
}
