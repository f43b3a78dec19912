/*
 * Runnable that calls the activity's requestChargeInfo when run, on whatever thread executes it.
 */
package com.dallanex.mcharge;

class LoadingTask implements Runnable {
    final UmpLoadingActivity activity;
    
    LoadingTask(UmpLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestChargeInfo();
    }
}
