/*
 * Opens the charge-record history when clicked, or shows an alert saying there are no charge
 * records yet when MobileChargeActivity is not ready.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.view.View;

class RecordsClickListener
  implements View.OnClickListener
{
  final MobileChargeActivity activity;

  RecordsClickListener(MobileChargeActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    if (!activity.isReady())
		UiUtils.showAlert(activity, "提示", "暂时没有充值记录！");
	else
	{
		Intent intent = new Intent();
	    intent.setClass(activity, ChargeRecordActivity.class);
	    // 0x40000000 is FLAG_ACTIVITY_NO_HISTORY, so the record screen is not kept on the back
	    // stack once left.
	    intent.setFlags(0x40000000);
	    activity.startActivity(intent);
	}
  }
}
