/*
 * Returns from the result screen to MobileChargeActivity with a "result" extra of "success", then
 * finishes the result screen.
 */
package com.dallanex.mcharge;

import android.content.Intent;
import android.view.View;

class ResultHomeClickListener
  implements View.OnClickListener
{
  final ResultActivity activity;

  ResultHomeClickListener(ResultActivity a)
  {
    activity = a;
  }

  public void onClick(View v)
  {
    Intent intent = new Intent(activity, MobileChargeActivity.class);
    // 0x4000000 is FLAG_ACTIVITY_CLEAR_TOP, clearing activities above an existing
    // MobileChargeActivity in the task.
    intent.setFlags(0x4000000);
    intent.putExtra("result", "success");
    activity.startActivity(intent);
    activity.finish();
  }
}
