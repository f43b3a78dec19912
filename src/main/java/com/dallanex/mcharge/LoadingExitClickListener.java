/*
 * Dialog button handler that dismisses the dialog and then finishes the UmpLoadingActivity, so
 * that button leaves the loading screen.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class LoadingExitClickListener implements DialogInterface.OnClickListener {
    final UmpLoadingActivity activity;
    
    LoadingExitClickListener(UmpLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
