/*
 * Groups text into blocks of 3, 4 and the rest, separated by spaces. isFormatNeeded checks whether
 * the current text already has spaces in those places, and formatWithSpaces rebuilds it.
 * createTextWatcher hands back a CardNumberWatcher that runs both on every edit and uses this
 * object's activity to hide the keyboard.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter
{
  Activity activity;
  private EditText editText;

  public CardNumberFormatter(Activity a, EditText v)
  {
    activity = a;
    editText = v;
  }

  public static String formatWithSpaces(String format)
  {
    format = format.replace(" ", "");
    char[] chars = format.toCharArray();
    StringBuffer buffer = new StringBuffer();
    // Eight or more characters get spaces before indexes 3 and 7, so "12345678" becomes "123 4567
    // 8"; four to seven get one space, "12345" becoming "123 45"; anything shorter appends nothing
    // and returns an empty string.
    if (format.length() >= 8)
    {
      for (int i = 0; i < chars.length; i++)
      {
        if (i == 3 || i == 7)
        {
          buffer.append(" ");
        }
        buffer.append(chars[i]);
      }
    }
    else if (format.length() >= 4)
    {
      for (int i = 0; i < chars.length; i++)
      {
        if (i == 3)
        {
          buffer.append(" ");
        }
        buffer.append(chars[i]);
      }
    }
    return buffer.toString();
  }

  final boolean isFormatNeeded(String input)
  {
    boolean need;
    if (!TextUtils.isEmpty(input) && input.length() >= 4)
    {
      int i = input.indexOf(" ");
      int j;
      // j is measured from just after the first space, so "123 4567 8" gives i = 3 and j = 4, the
      // layout the check below accepts as already formatted; "12345" has no space and needs
      // formatting.
      if (i > 0)
        j = input.substring(i + 1).indexOf(" ");
      else
        j = 0;
      if ((input.length() >= 4 && input.length() <= 8 && i == 3)
          || (input.length() > 8 && i == 3 && j == 4))
      {
        need = false;
      }
      else
      {
        need = true;
      }
    }
    else
    {
      need = false;
    }
    return need;
  }

  public TextWatcher createTextWatcher()
  {
    return new CardNumberWatcher(this);
  }
}
