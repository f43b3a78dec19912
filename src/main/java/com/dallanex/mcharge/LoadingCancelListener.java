/*
 * Handles dialog cancellation, such as a back-key press, by dismissing the dialog and then
 * finishing the owning UmpLoadingActivity.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
    final UmpLoadingActivity activity;
    
    LoadingCancelListener(UmpLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.finish();
    }

}
