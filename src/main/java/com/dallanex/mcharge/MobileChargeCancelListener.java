/*
 * Dismisses the dialog and then finishes MobileChargeActivity, ending the top-up.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

/** Cancel after a failure leaves the top-up. */
class MobileChargeCancelListener implements DialogInterface.OnClickListener {
	final MobileChargeActivity activity;

	MobileChargeCancelListener(MobileChargeActivity a) {
		activity = a;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
