/*
 * Timer task that re-enables verification-code requests on PayActivity by setting canSendSms, the
 * flag SendCodeClickListener checks before sending.
 */
package com.dallanex.mcharge;

import java.util.TimerTask;

class CooldownTask extends TimerTask
{
  final PayActivity activity;

  CooldownTask(PayActivity a)
  {
    activity = a;
  }

  public void run()
  {
    if (!activity.canSendSms)
      activity.canSendSms = true;
  }
}
