/*
 * Handles a tap on an amount in SelectAmountActivity's list. It stores the tapped item's text as
 * the amount in yuan and checks the stored phone number. If card information is needed, it starts
 * a history query with a loading message and a timeout; otherwise it goes straight to the pay
 * screen.
 */
package com.dallanex.mcharge;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectAmountActivity activity;

  BankItemClickListener(SelectAmountActivity a)
  {
    activity = a;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    activity.amountYuan = parent.getAdapter().getItem(position).toString();
    String phone = activity.phoneNumber;
    phone = phone.replace(" ", "");
    if (Validator.isValidPhone(activity, phone))
    {
      if (activity.needsCardInfo)
      {
        activity.showLoading("正在查询历史支付信息...");
        activity.cancelled = false;
        activity.startHistoryQuery(activity);
        activity.startTimeout();
      }
      else
      {
        // Converts yuan to the integer amount passed on, so "50" gives 5000; the int cast drops
        // any fraction left after multiplying.
        int amountFen = (int)(Double.parseDouble(activity.amountYuan) * 100.0D);
        String amount = amountFen + "";
        activity.startPayActivity(activity.phoneNumber.replaceAll(" ", ""), amount, activity.cardIdLast, activity.bankName, activity.provinceName);
      }
    }
  }
}
