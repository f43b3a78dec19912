/*
 * Caps the field at 13 characters, enough for 11 digits plus the two spaces of a 3-4-4 layout, and
 * hides the keyboard once the cap is reached. It then regroups the text whenever
 * CardNumberFormatter.isFormatNeeded reports a different layout.
 */
package com.dallanex.mcharge;

import android.text.Editable;
import android.text.TextWatcher;

class CardNumberWatcher
  implements TextWatcher
{
  final CardNumberFormatter formatter;

  CardNumberWatcher(CardNumberFormatter f)
  {
    formatter = f;
  }

  public void afterTextChanged(Editable s)
  {
    if (s.length() >= 13)
    {
      s.delete(13, s.length());
      UiUtils.hideKeyboard(formatter.activity);
    }
    if (formatter.isFormatNeeded(s.toString()))
    {
      String formatted = CardNumberFormatter.formatWithSpaces(s.toString());
      // The replacement re-enters afterTextChanged, where the regrouped text makes isFormatNeeded
      // return false.
      s.replace(0, s.length(), formatted);
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
