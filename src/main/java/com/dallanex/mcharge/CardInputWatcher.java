/*
 * Keeps a card-number field grouped as the user types. onTextChanged notes when an insertion lands
 * on a group boundary. afterTextChanged trims the text to the formatter's maxLength, rebuilds it
 * with a space before every groupSize-th character, and then moves the cursor past the new space
 * if one was noted. It shares state with its CardInputFormatter through maxLength, cursorPosition,
 * cursorPending and the static formatNeeded flag.
 */
package com.dallanex.mcharge;

import android.text.Editable;
import android.text.TextWatcher;

class CardInputWatcher
  implements TextWatcher
{
  final CardInputFormatter formatter;

  CardInputWatcher(CardInputFormatter f)
  {
    formatter = f;
  }

  public void afterTextChanged(Editable e)
  {
    int length = e.length();
    // Reaching the limit hides the keyboard and cancels any pending cursor move.
    if (length >= formatter.maxLength)
    {
      if (length > formatter.maxLength)
        e.delete(formatter.maxLength, length);
      UiUtils.hideKeyboard(formatter.activity);
      formatter.cursorPending = false;
    }
    String s = new String(e.toString());
    CardInputFormatter.formatNeeded = CardInputFormatter.isFormatNeeded(s);
    if (CardInputFormatter.formatNeeded)
    {
      String formatted = s.replaceAll(" ", "");
      char[] chars = formatted.toCharArray();
      StringBuffer buffer = new StringBuffer();
      if (formatted.length() > 0)
      {
        buffer.append(chars[0]);
        for (int i = 1; i < formatted.length(); i++)
        {
          // With a groupSize of 4, "12345678" becomes "1234 5678"; spaces are stripped first so
          // existing separators never double up.
          if (i % CardInputFormatter.groupSize == 0)
            buffer.append(" ");
          buffer.append(chars[i]);
        }
      }
      // Replacing the Editable from inside afterTextChanged calls this watcher again with the
      // regrouped text.
      e.replace(0, e.length(), buffer.toString());
      if (formatter.cursorPending)
      {
        formatter.editText.setSelection(formatter.cursorPosition);
        formatter.cursorPending = false;
      }
    }
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // position among the digits only, ignoring the inserted separators
    int pos = start - start / (CardInputFormatter.groupSize + 1);
    // Only insertions after the start count; with groupSize 4, typing at start 4 gives pos 4, so
    // the cursor target is 4 + 1 + 1 = 6, just after the character that follows the new space.
    if ((before == 0) && (start > 0) && (pos % CardInputFormatter.groupSize == 0))
    {
      formatter.cursorPosition = (start + count + 1);
      formatter.cursorPending = true;
    }
  }
}
