/*
 * Dialog button handler that closes only the dialog, leaving the UmpLoadingActivity running,
 * unlike the exit handler, which also finishes it.
 */
package com.dallanex.mcharge;

import android.content.DialogInterface;

class LoadingDismissClickListener implements DialogInterface.OnClickListener {
    final UmpLoadingActivity activity;
    
    LoadingDismissClickListener(UmpLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
