/*
 * Timer task that finishes an amount selection: it prepares the activity, marks it cancelled, then
 * starts payment.
 */
package com.dallanex.mcharge;

import java.util.TimerTask;

class AmountSubmitTask extends TimerTask {
    final SelectAmountActivity activity;
    
     AmountSubmitTask(SelectAmountActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.prepareSubmit();
        activity.cancelled = true;
        // Scales yuan by 100 and truncates, so "12.5" is sent as "1250"; non-numeric text throws
        // NumberFormatException.
        activity.startPayActivity(activity.phoneNumber, 
                "" + (int)(Double.parseDouble(activity.amountYuan) * 100), "", "", activity.provinceName);
    }
}
