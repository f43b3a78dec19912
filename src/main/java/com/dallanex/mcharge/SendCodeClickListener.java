/*
 * Requests an SMS verification code on PayActivity, refusing with an alert while canSendSms is
 * false, until CooldownTask sets it again.
 */
package com.dallanex.mcharge;

import android.view.View;

class SendCodeClickListener
  implements View.OnClickListener
{
  final PayActivity activity;

  SendCodeClickListener(PayActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    if (!activity.canSendSms)
    {
      DialogUtils2.showAlert(activity, "提示", "同一笔交易一分钟内只能获取一次验证码");
      return;
    }
    String phone = activity.phoneInput.getText().toString();
    phone = phone.replaceAll(" ", "");
    // Sends the stored charge phone, the typed phone with spaces removed and the amount, once the
    // typed phone passes Validator.
    if (Validator.isValidPhone(activity, phone))
      activity.sendSmsCode(activity.phoneNumber, activity.phoneInput.getText().toString().replaceAll(" ", ""), activity.amount);
  }
}
